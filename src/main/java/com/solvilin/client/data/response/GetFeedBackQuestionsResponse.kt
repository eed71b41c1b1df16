package com.solvilin.client.data.response

/**
 * One feedback question.
 */
data class GetFeedBackQuestionsResponse(
    val fieldID: String
)
