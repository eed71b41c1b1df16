package com.solvilin.client.data.response

/**
 * Packages of the buy-packages screen, with intro offers and section names.
 */
data class BuyPackageFilterInfo(
    val buyPackagesList: ArrayList<BuyPackagesInfo>,
    val introOfferList: ArrayList<BuyPackagesInfo>,
    val sectionsList: ArrayList<String>
)
