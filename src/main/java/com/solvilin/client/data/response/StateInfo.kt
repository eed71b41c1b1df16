package com.solvilin.client.data.response

/**
 * A state of the address form.
 */
data class StateInfo(
    val stateID: String,
    val stateName: String
)
