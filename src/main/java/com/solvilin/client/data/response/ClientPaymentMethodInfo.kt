/*
 * Describes one stored client payment method; being Serializable, an instance can be passed whole.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ClientPaymentMethodInfo(
    var dbPaymentMethodID: String,
    var isDefault: Boolean,
    var paymentMethodType: String,
    var paymentMethodLast4: String,
    var paymentMethodExpiry: String
) : Serializable
