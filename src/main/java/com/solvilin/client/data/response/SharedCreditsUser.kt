package com.solvilin.client.data.response

import java.io.Serializable

/**
 * fullName and name may both be null, so display code needs a fallback.
 */
data class SharedCreditsUser(
    val clientID: String,
    val fullName: String? = null, // Make this field optional
    val name: String? = null,     // Make this field optional
    val imageUrl: String,
    val sharedOn: String
):Serializable
