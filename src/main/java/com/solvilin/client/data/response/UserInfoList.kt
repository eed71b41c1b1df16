/*
 * Serializable, immutable record of one user's ID, email, full name and image URL.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class UserInfoList(
    val clientID: String,
    val email: String,
    val fullName: String,
    val imageUrl: String
): Serializable
