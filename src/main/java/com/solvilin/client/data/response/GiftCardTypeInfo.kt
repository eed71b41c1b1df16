package com.solvilin.client.data.response

/**
 * Gift cards for sale and their designs.
 */
data class GiftCardTypeInfo(
    val giftCards: ArrayList<GiftCards>,
    val designs: ArrayList<CardDesigns>
)
