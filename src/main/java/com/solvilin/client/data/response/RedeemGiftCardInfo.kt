package com.solvilin.client.data.response

/**
 * Reply of redeemGiftCard.
 */
data class RedeemGiftCardInfo(
    val giftCardValue: String
)
