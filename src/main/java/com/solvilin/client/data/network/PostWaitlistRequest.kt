/*
 * Eight non-null strings make up a request body that Gson serializes.
 */
package com.solvilin.client.data.network

import com.google.gson.annotations.SerializedName

data class PostWaitlistRequest(
    var clientID: String,
    var sessionID: String,
    var sessionDate: String,
    var paymentMethod: String,
    var packageSubscriptionID: String,
    var packageOwnerID: String,
    @SerializedName("bookingID") var bookingId: String,
    @SerializedName("buddyBookedBy") var buddyID: String
)
