package com.solvilin.client.data.response

/**
 * A site of the club.
 */
data class Sites(
    val siteID: String,
    val siteName: String
)
