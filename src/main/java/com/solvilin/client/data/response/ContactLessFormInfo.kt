package com.solvilin.client.data.response

/**
 * One contactless check-in question; the screen fills in the answer.
 */
data class ContactLessFormInfo(
    val fieldID: String,
    val fieldLabel: String,
    val options: ArrayList<String>,
    val blockingAnswer: String,
    var fieldValue: String,
    var isCheckIn: Boolean
)
