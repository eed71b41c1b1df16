package com.solvilin.client.data.response

/**
 * Reply of postRefreshToken.
 */
data class RefreshTokenInfo(
    val accessToken: String? = null
)
