/*
 * Turns incoming links into screen launches, and builds share links on the same host. Both link
 * handlers go through route. route compares the link's host with the one derived from
 * R.string.deepLink and picks an activity by the first path segment. For shared packages and PT
 * approvals, it first stores the query in preferences for the opened screen to read.
 */
package com.solvilin.client.onesignal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.view.activity.ChallengeDetailActivity
import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.helpers.PrefConstants
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.perftracking.view.activity.PerfTrackingActivity
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.view.activity.ContactLessCheckInActivity
import com.solvilin.client.view.activity.MyPackageDetailActivity
import com.solvilin.client.view.activity.RedeemGiftCardActivity

/**
 * App links are plain https links on the app's link host (R.string.deepLink). The first path
 * segment names the screen and the second the item: /package/<packageID>, /packages,
 * /challenge/<challengeID>, /checkin/<siteID>, /performancemetrics, /giftcard, /sharePackage
 * (its query is the shared package) and /ptAuth (its query is the PT session's siteID and
 * bookingID, for the member's approval). Other links on the link host open the home tabs; links on
 * other hosts open in the browser.
 */
object DeepLinkManager {

    private fun linkHost(context: Context): String {
        val value = context.getString(R.string.deepLink)
        // The resource may hold a bare host or a full URL. A missing scheme is added so Uri.parse
        // yields a host, and a value with no host gives an empty string.
        return Uri.parse(if ("://" in value) value else "https://$value").host.orEmpty()
    }

    private fun route(
        context: Context, link: String?, buyPackagesList: List<BuyPackagesInfo>?, siteId: String, checkInType: String?
    ) {
        if (link.isNullOrEmpty()) return
        val uri = Uri.parse(link)
        // A missing second segment gives an empty id, so /challenge opens the challenge screen
        // with id "".
        val id = uri.pathSegments.getOrNull(1).orEmpty()
        // takeIf turns the segment into null on any other host, so only the else branch can match,
        // and the link opens in a browser.
        val intent = when (uri.pathSegments.firstOrNull().takeIf { uri.host == linkHost(context) }) {
            "package" ->
                if (buyPackagesList == null || buyPackagesList.any { it.packageID == id })
                    // A null list, as from notifications, always opens the package. A given list
                    // opens it only when the list contains the id; otherwise the package list
                    // opens.
                    Intent(context, BuyPackageDetailActivity::class.java).putExtra("packageID", id)
                        .putExtra("siteID", uri.getQueryParameter("siteID") ?: siteId.ifEmpty {
                            // siteID comes from the query, else from the siteId argument, else
                            // from the stored recentSiteID, which may be null. For example,
                            // /package/42?siteID=7 gives packageID 42 and siteID 7.
                            PreferenceHelper.defaultPrefs(context).getString("recentSiteID", null)
                        })
                else Intent(context, BuyPackageActivity::class.java)
            "packages" -> Intent(context, BuyPackageActivity::class.java)
            "challenge" -> Intent(context, ChallengeDetailActivity::class.java)
                .putExtra("challengesFromDeeplink", true).putExtra("challengeId", id)
            "checkin" -> Intent(context, ContactLessCheckInActivity::class.java)
                .putExtra("siteID", id).putExtra("checkInType", checkInType)
            "performancemetrics" -> Intent(context, PerfTrackingActivity::class.java)
            "giftcard" -> Intent(context, RedeemGiftCardActivity::class.java)
            "sharePackage" -> {
                // Read by MyPackageDetailActivity, which asks the member to accept the shared package
                PreferenceHelper.defaultPrefs(context)["acceptSharePkgHashMap"] =
                    Gson().toJson(uri.queryParameterNames.associateWith { uri.getQueryParameter(it) })
                // The JSON saved above maps each query name to its value, so ?a=1&b=2 gives
                // {"a":"1","b":"2"}, and a repeated name keeps its first value. apply updates
                // memory at once, so the started screen sees the map.
                Intent(context, MyPackageDetailActivity::class.java).putExtra("acceptShareCredit", true)
            }
            "ptAuth" -> {
                // Read by the dashboard, which asks the member to approve the PT session's check-in
                val prefs = PreferenceHelper.defaultPrefs(context)
                // Builds the same query-to-JSON map as sharePackage; PT_AUTH_CHECK_IN tells the
                // dashboard to act on it.
                prefs[PrefConstants.PT_AUTH_HASH_MAP] = Gson().toJson(uri.queryParameterNames.associateWith { uri.getQueryParameter(it) })
                prefs[PrefConstants.PT_AUTH_CHECK_IN] = true
                Intent(context, BottomMenuTabsActivity::class.java)
            }
            else -> if (uri.host == linkHost(context)) Intent(context, BottomMenuTabsActivity::class.java)
            else Intent(Intent.ACTION_VIEW, uri)
        }
        // A non-activity context, such as the application, needs NEW_TASK to start an activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Opens a link from the content service (banners, headlines, help pages, app links). */
    fun handleContentfulDeepLink(
        context: Context, link: String?, title: String?,
        buyPackagesList: List<BuyPackagesInfo>? = null, siteId: String = ""
    ) = route(context, link, buyPackagesList, siteId, null)

    /** Opens a link from a notification or a scanned code; checkInType goes to the check-in. */
    fun handlePushNotificationDynamicLink(context: Context, link: String?, checkInType: String? = null) =
        route(context, link, null, "", checkInType)

    private fun shareLink(context: Context, path: String, params: Map<String, Any>): String {
        val builder = Uri.Builder().scheme("https").authority(linkHost(context)).path(path)
        // Values go through toString, and appendQueryParameter encodes them, so mapOf("id" to 5)
        // adds ?id=5.
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value.toString()) }
        return builder.build().toString()
    }

    /** A link on the app's link host carrying params. */
    fun createDeepLink(context: Context, params: Map<String, Any>, onLink: (String) -> Unit) =
        onLink(shareLink(context, "/", params))

    /** A link on the app's link host whose path is feature, carrying params. */
    fun createBranchDeepLink(params: Map<String, Any>, feature: String, onLink: (String) -> Unit) {
        // Without an app context, onLink is never called.
        val context = OFSApplication.context ?: return
        onLink(shareLink(context, "/$feature", params))
    }
}
