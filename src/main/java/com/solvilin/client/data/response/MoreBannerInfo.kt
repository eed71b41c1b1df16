package com.solvilin.client.data.response

/**
 * A banner of the More screen.
 */
data class MoreBannerInfo(
    val title: String,
    val bannerLink: String
)
