package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Element of SharedCreditsDetailsResponse.activeCreditAllocationDetails; Serializable with it. No
 * field is read.
 */
class ActiveCreditAllocationDetail : Serializable
