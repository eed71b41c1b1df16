package com.solvilin.client.data.response

import java.io.Serializable

/**
 * A linked buddy account; Serializable, passed in bundles.
 */
data class LinkedAccountsInfo(
    val buddyID: String,
    val firstName: String,
    val lastName: String,
    val buddyImageUrl: String
) : Serializable
