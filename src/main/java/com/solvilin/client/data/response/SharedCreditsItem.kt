/*
 * Immutable record of credits a user spent on one activity, with value-based equality.
 */
package com.solvilin.client.data.response

data class SharedCreditsItem(
    val id: String,
    val activityName: String,
    val dateTime: String,
    val userName: String,
    val creditsUsed: Int
)
