/*
 * One user sharing credits, with the share date; isOwner defaults false.
 */
package com.solvilin.client.data.response

data class SharedCreditUser(
    val id: String,
    val userName: String,
    val sharedDate: String,
    val isOwner: Boolean = false
)
