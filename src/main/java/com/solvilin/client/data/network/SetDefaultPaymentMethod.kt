/*
 * Wraps a single payment-method ID string as a request body.
 */
package com.solvilin.client.data.network

data class SetDefaultPaymentMethod (
    var dbPaymentMethodID: String
)
