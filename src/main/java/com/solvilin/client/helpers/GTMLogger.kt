/*
 * Writes analytics events to the Android log at info level. Each line is the event kind followed
 * by its named parameters in braces.
 */
package com.solvilin.client.helpers

import android.content.Context
import android.util.Log

/** Analytics events; no tag-manager SDK is at hand, so each event is written to the log. */
object GTMLogger {
    private const val TAG = "GTMLogger"

    private fun log(event: String, vararg params: Pair<String, Any?>) {
        // For example, logEvent(ctx, "Home", "Tap", null) logs "event {category=Home, action=Tap,
        // label=null}"; null values print as null, and pairs are joined with ", ".
        Log.i(TAG, event + params.joinToString(prefix = " {", postfix = "}") { "${it.first}=${it.second}" })
    }

    fun logEvent(context: Context, category: String, action: String, label: String?) =
        log("event", "category" to category, "action" to action, "label" to label)

    fun logBannerEvent(context: Context, category: String, action: String, label: String?, bannerType: String) =
        log("banner", "category" to category, "action" to action, "label" to label, "bannerType" to bannerType)

    fun logPackageEvent(context: Context, category: String, action: String, label: String?, packageType: String?) =
        log("package", "category" to category, "action" to action, "label" to label, "packageType" to packageType)

    /**
     * Amounts print through Double's toString, so 10 shows as 10.0.
     */
    fun logPurchaseEvent(
        context: Context, name: String?, type: String, currency: String,
        checkoutAmount: Double, amount: Double, itemID: String?
    ) = log(
        "purchase", "name" to name, "type" to type, "currency" to currency,
        "checkoutAmount" to checkoutAmount, "amount" to amount, "itemID" to itemID
    )

    /**
     * Here the caller's event name, not a fixed kind, starts the log line.
     */
    fun logErrorEvent(context: Context, event: String, errorCode: Int, message: String, apiEndPoint: String) =
        log(event, "errorCode" to errorCode, "message" to message, "apiEndPoint" to apiEndPoint)
}
