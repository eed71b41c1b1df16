/*
 * Body reporting a client's status and progress on one content item; contentInfo may hold any
 * value or null.
 */
package com.solvilin.client.data.network

data class UpdateContentRequest(
    var clientID: String,
    var contentID: String,
    var contentType: String,
    var contentName: String,
    var contentStatus: String,
    var contentImageUrl: String,
    var contentProgress: Int,
    var contentInfo: Any?,
    var contentDuration: Int
)
