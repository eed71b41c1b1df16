/*
 * Click actions a challenge record can name, each with its string value.
 */
package com.solvilin.client.challenges.data.network

enum class Actions(val value: String) {
    ActivateClick("activateClick"),
    CheckoutClick("checkoutClick"),
    ContinueClick("continueClick"),
    PackageClick("packageClick")
}
