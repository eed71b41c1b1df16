package com.solvilin.client.data.response

import java.io.Serializable

/**
 * One credit period of a ValidCredit; Serializable with it. totalCreditsRemaining is adjusted by
 * the booking sheet.
 */
data class CreditDetails(
    val startDate: String,
    val endDate: String,
    var totalCreditsRemaining: Int
) : Serializable
