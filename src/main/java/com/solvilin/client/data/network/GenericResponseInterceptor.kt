/*
 * Adds authentication headers to outgoing OkHttp requests, picking the scheme from the API type
 * string given at construction, then logs the response and returns it with a rebuilt body. The
 * AccuroFit type gets a fixed header, Infinity and all other types get Basic auth built from
 * string resources, and PerfTracking stores the endpoint path and an access ID in shared
 * preferences before setting device headers. Any failure is logged and rethrown unchanged.
 */
package com.solvilin.client.data.network

import android.app.Application
import android.content.SharedPreferences
import android.util.Base64
import com.solvilin.client.R
import com.solvilin.client.data.providers.AuthProvider
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.GenericAPIType
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.ResponseBody

class GenericResponseInterceptor(application: Application, private val genericApiType: String) :
    Interceptor {

    private val app: Application = application

    /**
     * Shared by every request through this interceptor; the PerfTracking branch keeps
     * "apiEndPoint" and "accessID" here between calls.
     */
    private val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(this.app)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {

        try {
            val originalRequest = chain.request()
            LogEx.d("Original REQUEST", originalRequest.toString())
            val requestBuilder = originalRequest.newBuilder()
            val credentials: String?
            when {
                genericApiType == GenericAPIType.AccuroFit.value -> requestBuilder.header(
                    "X-AUTHORIZATION", "YOUR_X_AUTHORIZATION_KEY"
                )
                genericApiType == GenericAPIType.Infinity.value -> {
                    val userName =
                        app.resources.getString(R.string.infinityEvoltUserName)
                    val password =
                        app.resources.getString(R.string.infinityEvoltPassword)
                    credentials = "$userName:$password"
                    // Basic auth is "Basic " plus Base64 of "user:password"; NO_WRAP keeps the
                    // encoded value on one line so the header value stays valid.
                    val auth = "Basic " + Base64.encodeToString(
                        credentials.toByteArray(Charsets.UTF_8),
                        Base64.NO_WRAP
                    )
                    requestBuilder.header("Authorization", auth)
                }
                genericApiType == GenericAPIType.PerfTracking.value -> {
                    // Remember the endpoint path after "/api/" (without query) for later use
                    val request = requestBuilder.build()
                    val end = request.url.toString()
                    val index = end.split("/api/").lastOrNull()
                    val stripVal = index?.split("?")?.firstOrNull()
                    val newvalue = if ((stripVal?.length ?: 0) > 0) stripVal else null
                    PreferenceHelper[prefs, "apiEndPoint"] = newvalue

                    // The access ID is made once with getSalt(), saved, and reused by later
                    // requests; it is trimmed when sent.
                    var accessID: String? = PreferenceHelper[prefs, "accessID", null]
                    if (accessID == null) {
                        accessID = AuthProvider().getSalt()
                        PreferenceHelper[prefs, "accessID"] = accessID
                    }
                    requestBuilder.header("deviceos", "android")
                    requestBuilder.header("appversion", "10")
                    requestBuilder.header("accessid", accessID!!.trim())
                }
                else -> {
                    val userName = app.resources.getString(R.string.eVoltUser)
                    val password = app.resources.getString(R.string.eVoltKey)
                    credentials = "$userName:$password"
                    val auth = "Basic " + Base64.encodeToString(
                        credentials.toByteArray(Charsets.UTF_8),
                        Base64.NO_WRAP
                    )
                    requestBuilder.header("Authorization", auth)
                }
            }

            requestBuilder.method(originalRequest.method, originalRequest.body)
            val final = requestBuilder.build()
            val response = chain.proceed(final)
            LogEx.d("response code", " ${response.code}")
            val bytes = (response.body!!).bytes()     //Consume Response stream.
            val responseString = String(bytes, Charsets.UTF_8)
            LogEx.d("RESPONSE : ", responseString)
            val newResBod = ResponseBody.create(response.body!!.contentType(), responseString)
            return response.newBuilder().body(
                newResBod
            ).build()

        } catch (e: Exception) {
            LogEx.e("ResponseInterceptor", e.localizedMessage, e)
            throw e
        }

    }

}
