package com.solvilin.client.data.response

import java.io.Serializable

/**
 * A spot of a room map; the spot screen writes its position and status.
 */
data class Spot(
    val spotID: String? = null,
    val spotLabel: String? = null,
    var spotTop: String? = null,
    var spotLeft: String? = null,
    var spotWidth: String? = null,
    var spotHeight: String? = null,
    val spotPosition: String,
    var spotTag: Int,
    var status: String? = null
) : Serializable
