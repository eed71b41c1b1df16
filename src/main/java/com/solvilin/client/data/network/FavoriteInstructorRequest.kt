/*
 * Body marking an instructor as favorite or not, per site and client.
 */
package com.solvilin.client.data.network

data class FavoriteInstructorRequest(
    var siteID: String,
    var clientID: String,
    var instructorID: String,
    var isFavorite: Boolean
)
