/*
 * Request body passed to confirmWaitlist; the spot and buddy fields default to empty and can be
 * set after construction.
 */
package com.solvilin.client.data.network

data class PostConfirmWaitlistRequest(
    val clientID: String,
    val waitlistID: String,
    val packageSubscriptionID: String,
    val packageOwnerID: String,
    val action: String,
    var spotID: String="",
    var spotName: String="",
    var buddyBookedBy: String = ""



)
