/*
 * Records one use of shared credits: who spent how many, at which site and session.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SharedCredit(
    val fullName: String,
    val siteName: String,
    val imageUrl: String,
    val sessionName: String,
    val sessionDate: String,
    val sessionTime: String,
    val usedCredits: Int,
    ): Serializable
