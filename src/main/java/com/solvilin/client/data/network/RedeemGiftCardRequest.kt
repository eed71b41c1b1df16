/*
 * Body with a gift card code to redeem for a client at a site.
 */
package com.solvilin.client.data.network

data class RedeemGiftCardRequest(
    var giftCardCode: String,
    var siteID: String,
    var clientID: String
)
