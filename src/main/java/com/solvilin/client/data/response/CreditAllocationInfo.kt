package com.solvilin.client.data.response

import java.io.Serializable

/**
 * A credit allocation period of a package; Serializable with the package types that hold it.
 */
data class CreditAllocationInfo(
    val creditValidityStartDate: String,
    val creditValidityEndDate: String,
    val sessionTypeDetails: ArrayList<SessionTypeDetail>
) : Serializable
