package com.solvilin.client.data.response

/**
 * A gift card type.
 */
data class GiftCards(
    val soldOnline: Boolean
)
