/*
 * Assigns each of six payment gateways a fixed integer code from 1 to 6.
 */
package com.solvilin.client.view.activity

enum class PaymentGateway(val code: Int) {
    EzeePay(1),
    Stripe(2),
    MidTrans(3),
    FatZebra(4),
    Sphere(5),
    StripeExpress(6);
}
