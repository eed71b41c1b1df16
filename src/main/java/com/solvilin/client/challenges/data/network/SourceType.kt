/*
 * Where a challenge purchase came from, each with its string value.
 */
package com.solvilin.client.challenges.data.network

enum class SourceType(val value: String) {
    BuyChallenge("buyChallenge"),
    DeepLink("deepLink")
}
