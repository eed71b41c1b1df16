/*
 * Screens a challenge record can name, each with its string value.
 */
package com.solvilin.client.challenges.data.network

enum class AppScreen(val value: String) {
    BuyPackage("buyPackage"),
    PackageDetail("packageDetail"),
    Payment("payment")
}
