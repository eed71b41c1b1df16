/*
 * Body of a booking's feedback: answers as a string map, plus comments.
 */
package com.solvilin.client.data.network

data class PostFeedBackRequest(
    var siteID: String,
    var clientID: String,
    var bookingID: String,
    var feedback: HashMap<String, String>,
    var comments: String
)
