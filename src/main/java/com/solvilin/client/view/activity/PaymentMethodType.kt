/*
 * Maps eight payment kinds, card brands among them, to lowercase string identifiers.
 */
package com.solvilin.client.view.activity

enum class PaymentMethodType(val paymentMethodType: String) {
    Visa("visa"),
    Mastercard("mastercard"),
    Amex("amex"),
    Bank("bank"),
    Discover("discover"),
    Card("card"),
    Cash("cash"),
    Eftpos("eftpos")
}
