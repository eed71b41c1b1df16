/*
 * Serializable value pairing a package and its owner with one sharing user; unlike the integer
 * counts elsewhere, usedCredits is a Double.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class SharedPackageInfo(
    val isSharedPackage: Boolean,
    val packageName: String,
    val packageOwnerName: String,
    val packageOwnerID: String,
    val sharedUserID: String,
    val sharedUserName: String,
    val usedCredits: Double
): Serializable
