/*
 * Tags that are already set hold ordinals, so the order of the constants must not change.
 */
package com.solvilin.client.view.activity

/**
 * Stored as an ordinal in the pay button's tag and read back with values()[tag].
 */
enum class BuyButtonType {
    Activate,
    BuyPackage,
    Book,
    BuyGiftCard,
    BookPrivate,
    AcceptInvite,
    PaySecurely
}
