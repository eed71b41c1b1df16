package com.solvilin.client.data.response

/**
 * Reply of uploadProfileImage.
 */
data class UpdateProfileImageInfo(
    val message: String
)
