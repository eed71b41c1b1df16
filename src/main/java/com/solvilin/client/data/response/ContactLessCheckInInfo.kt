package com.solvilin.client.data.response

/**
 * Questions and policies of the contactless check-in.
 */
data class ContactLessCheckInInfo(
    val contactlessForm: ArrayList<ContactLessFormInfo>,
    val policies: ArrayList<PoliciesInfo>,
    val noQuestionnaireCheckin: Boolean
)
