package com.solvilin.client.data.response

/**
 * Reply of cancelMembership.
 */
data class CancelMembershipInfo(
    val packageName: String,
    val cancellationDate: String
)
