package com.solvilin.client.data.response

/**
 * A gift card type.
 */
data class GiftCards(
    val soldOnline: Boolean,
    val giftCardID: String = "",
    val name: String = "",
    val amount: Double = 0.0
)
