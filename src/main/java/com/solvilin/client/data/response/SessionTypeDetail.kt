/*
 * Serializable credit counts for one named session type: remaining, used and total.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SessionTypeDetail(
    val sessionTypeName: String,
    val creditRemaining: Int,
    val usedCredits: Int,
    val totalCredits: Int
) : Serializable
