/*
 * Callbacks from a payment-method menu: pick a card for today's or recurring payment, set default
 * or delete a method by id and type, or report an error.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.ClientPaymentMethodInfo

interface MultiplePaymentMenuOptionListener {
    fun payTodayChangeCardMethod(clientPaymentMethodInfo: ClientPaymentMethodInfo)
    fun recurringPaymentChangeCardMethod(clientPaymentMethodInfo: ClientPaymentMethodInfo)
    fun setDefaultOrDeletePaymentMethod(paymentMethodId: String, type: String)
    fun paymentMethodErrorMessage()
}
