package com.solvilin.client.data.response

/**
 * Reply of cancelMembership.
 */
data class CancelMembershipInfo(
    val cancellationDate: String
)
