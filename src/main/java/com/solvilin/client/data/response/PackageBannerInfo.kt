package com.solvilin.client.data.response

/**
 * A banner of the buy-packages screen.
 */
data class PackageBannerInfo(
    val title: String,
    val image: String,
    val bannerLink: String,
    val bannerType: String
)
