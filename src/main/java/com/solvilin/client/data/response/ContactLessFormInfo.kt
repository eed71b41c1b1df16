package com.solvilin.client.data.response

/**
 * One contactless check-in question; the screen fills in the answer.
 */
data class ContactLessFormInfo(
    var fieldValue: String,
    var isCheckIn: Boolean
)
