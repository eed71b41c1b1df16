package com.solvilin.client.data.response

/**
 * The user's content list, by status.
 */
data class ContentListInfo(
    val contentAdded: ArrayList<ContentAddedInfo>,
    val contentViewed: ArrayList<ContentAddedInfo>,
    val contentCompleted: ArrayList<ContentAddedInfo>,
    val contentProgress: ArrayList<ContentAddedInfo>
)
