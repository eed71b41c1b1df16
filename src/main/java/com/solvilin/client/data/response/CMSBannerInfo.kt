package com.solvilin.client.data.response

/**
 * A CMS banner row.
 */
data class CMSBannerInfo(
    val title: String,
    val image: String,
    val bannerLink: String,
    val displayCaption: Boolean
)
