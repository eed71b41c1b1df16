package com.solvilin.client.data.response

/**
 * One feedback question.
 */
data class GetFeedBackQuestionsResponse(
    val fieldID: String,
    val fieldLabel: String,
    val fieldType: String
)
