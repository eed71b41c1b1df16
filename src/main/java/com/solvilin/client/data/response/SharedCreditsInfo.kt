/*
 * Names one client by ID, with a display name and image URL.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SharedCreditsInfo(
    val clientID: String,
    val name: String,
    val imageUrl: String
): Serializable
