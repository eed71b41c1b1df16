package com.solvilin.client.data.response

/**
 * A location a shared package can be used at (ViewLocationsAdapter shows its name and address).
 */
data class SharedSitesInfo(
    val siteID: String = "",
    val siteName: String = "",
    val address: String = "",
    val city: String = ""
)
