/*
 * Body pairing a referral id with a client id, nothing else.
 */
package com.solvilin.client.data.network

data class AddReferralBonusRequest(
    var referralID: String,
    var clientID: String
)
