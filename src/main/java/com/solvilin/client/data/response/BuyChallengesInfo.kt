package com.solvilin.client.data.response

import java.io.Serializable

/**
 * The challenge a package is bought for, passed on as an extra.
 */
data class BuyChallengesInfo(
    val entryID: String? = null,
    val packageName: ArrayList<String>? = null,
    val siteId: String? = null
) : Serializable
