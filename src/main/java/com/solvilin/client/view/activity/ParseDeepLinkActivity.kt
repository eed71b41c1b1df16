/*
 * Receives a link intent and rebuilds it as an https URL from its host, path and encoded query. It
 * passes that URL to DeepLinkManager, then finishes without showing any UI.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.onesignal.DeepLinkManager

class ParseDeepLinkActivity : AppCompatActivity() {

    companion object {
        const val TAG = "ParseDeepLinkActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d(TAG, "onCreate ParseDeepLinkActivity ")

        getDeepLinkMessage(this)
    }

    private fun getDeepLinkMessage(activity: Activity) {
         // With no intent or no data, nothing is dispatched and the activity simply finishes.
         intent?.let {
            it.data?.let { data ->
                LogEx.d(TAG, "Scheme ${data.scheme}")
                LogEx.d(TAG, "Host ${data.host}")
                LogEx.d(TAG, "Path ${data.path}")
                val domain = data.host.orEmpty() //Domain
                val deepLinkPath = data.path.orEmpty() //DeepLink Path

                if (domain.isEmpty().not() || deepLinkPath.isEmpty().not()) {
                    // the query carries a link's data (a shared package's invitation)
                    val deepLink = "https://$domain$deepLinkPath" + data.encodedQuery?.let { "?$it" }.orEmpty()
                    LogEx.d(TAG, deepLink)
                    DeepLinkManager.handleContentfulDeepLink(activity, deepLink, "")
                }
            }
        }
        // Runs in every case, so the activity never stays on screen.
        finish()
    }

}
