/*
 * Holds one list row, header or entry, with an expanded flag and optional banner or
 * package-purchase data.
 */
package com.solvilin.client.data.response

data class Items(
    val title: String,
    val isHeader: Boolean,
    val isExpanded: Boolean = true,
    val type: Int = 1,
    val bannerInfo: PackageBannerInfo? = null,
    val buyPackagesInfo: BuyPackagesInfo? = null,
) {

    // item type 2 marks a banner row
    val isBanner: Boolean get() = type == 2
}
