/*
 * Holds a client's ID, name and image URL as a serializable value.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class PackageOwner(
        val clientID: String,
        val name: String,
        val imageUrl: String) : Serializable
