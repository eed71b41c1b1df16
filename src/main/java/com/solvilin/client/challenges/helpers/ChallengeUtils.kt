/*
 * Writes challenge analytics to the log under one tag, one line per record, instead of sending
 * them to a service.
 */
package com.solvilin.client.challenges.helpers

import android.util.Log

/** Challenge analytics; no challenge service is reachable from here, so records go to the log. */
object ChallengeUtils {
    private const val TAG = "ChallengeUtils"

    fun logChallenge(action: String, screen: String, packageName: String?, details: String) {
        Log.i(TAG, "action=$action screen=$screen package=$packageName details=$details")
    }

    /** Records the package bought for a challenge, then calls onRecorded. */
    fun logPackageDetails(
        clientID: String, siteTitle: String?, packageID: String?, packageName: String?,
        type: String?, challengeID: String, sourceType: String, onRecorded: () -> Unit
    ) {
        Log.i(
            TAG, "client=$clientID site=$siteTitle package=$packageID ($packageName, $type) " +
                "challenge=$challengeID source=$sourceType"
        )
        // Called on the caller's thread right after the log line, with nothing awaited, so the
        // caller's next step follows at once.
        onRecorded()
    }
}
