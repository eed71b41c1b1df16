package com.solvilin.client.data.response

/**
 * One item of the user's content list.
 */
data class ContentAddedInfo(
    val contentID: String,
    val contentType: String,
    val contentName: String,
    val contentImageUrl: String,
    val contentInfo: String
)
