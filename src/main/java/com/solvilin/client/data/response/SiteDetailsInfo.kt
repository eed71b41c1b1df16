package com.solvilin.client.data.response

/**
 * The site's details; stored as JSON and read back.
 */
data class SiteDetailsInfo(
    val editProfile: Boolean,
    val pendingProperties: Boolean,
    val redeemGiftCard: Boolean,
    val siteCountry: String? = null,
    val daysToDisplayPrivate: Int = 0,
    val siteCurrencySymbol: String = "",
    val siteDecimalFormat: Boolean = false
)
