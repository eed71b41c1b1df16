package com.solvilin.client.data.response

import java.io.Serializable

/**
 * The room map of a session: its image and spots.
 */
data class ResourceMapInfo(
    val resourceImage: String? = null,
    val spots: ArrayList<Spot>? = null
) : Serializable
