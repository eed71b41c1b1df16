/*
 * Callback for accepting a shared package request by owner, site and subscription IDs.
 */
package com.solvilin.client.view.callbacks

interface AcceptSharePkgRequestListener {
    fun acceptButtonClick(
        packageOwnerID: String,
        packageOwnerSiteID: String,
        sharedPackageSubscriptionID: String
    )

}
