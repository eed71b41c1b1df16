/*
 * Fetches one pod site from the realtime database's REST endpoint with OkHttp and parses the JSON
 * into PodSiteData with Gson. The request runs asynchronously, and both outcomes are posted to the
 * main thread. onResult therefore runs on the UI thread and gets null for a network failure, a
 * non-2xx reply or unparsable JSON.
 */
package com.solvilin.client.data.firebase

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.helpers.Constants
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** Reads pod sites from the project's realtime database through its REST form. */
class FirebaseRepository {

    private val client = OkHttpClient()

    /**
     * The host is built from the project_id string; if the application context isn't set yet, the
     * host contains the text "null".
     */
    private fun databaseUrl(): String =
        "https://${OFSApplication.context?.getString(R.string.project_id)}-default-rtdb.firebaseio.com/"

    /** GET <database>/sites/<siteId>.json; onResult gets null when the site can't be read. */
    fun getSiteDataFromFirebase(siteId: String, onResult: (PodSiteData?) -> Unit) {
        val request = Request.Builder().url(Constants.hostUrl(databaseUrl() + "sites/$siteId.json")).build()
        val main = Handler(Looper.getMainLooper())
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { onResult(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response; the body is read only for a 2xx code.
                val body = response.use { if (it.isSuccessful) it.body?.string() else null }
                // A null body makes fromJson return null; malformed JSON throws and becomes null
                // here.
                val site = runCatching { Gson().fromJson(body, PodSiteData::class.java) }.getOrNull()
                main.post { onResult(site) }
            }
        })
    }
}
