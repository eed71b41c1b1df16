/*
 * Body marking a site as a client's favorite, or clearing it.
 */
package com.solvilin.client.data.network

data class FavoriteSiteRequest(
    var siteID: String,
    var clientID: String,
    var isFavorite: Boolean
)
