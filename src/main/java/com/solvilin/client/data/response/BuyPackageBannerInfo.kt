package com.solvilin.client.data.response

/**
 * Banners of the buy-packages screen.
 */
data class BuyPackageBannerInfo(
    val buyPackagesBannersList: ArrayList<PackageBannerInfo>,
    val packagesHomeCarouselGroupBanners: ArrayList<ArrayList<PackageBannerInfo>>
)
