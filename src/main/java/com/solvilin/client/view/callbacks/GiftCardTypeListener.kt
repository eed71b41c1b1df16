/*
 * Reports taps in the gift card type and design lists. Each call carries whether the tapped entry
 * is now selected, so a cleared choice can be told apart from a new one.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.CardDesigns
import com.solvilin.client.data.response.GiftCards

/**
 * Selection of a gift card type and of a card design.
 */
interface GiftCardTypeListener {
    fun onGiftCardTypeRecyclerClick(isSelected: Boolean, giftCardInfo: GiftCards)
    fun onGiftCardDesignsRecyclerClick(isSelected: Boolean, giftCardDesignsInfo: CardDesigns)
}
