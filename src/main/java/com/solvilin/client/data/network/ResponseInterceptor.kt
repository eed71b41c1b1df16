/*
 * Adds the stored bearer token to outgoing calls and hands 401 replies to a token renewal.
 */
package com.solvilin.client.data.network

import android.app.Application
import android.content.SharedPreferences
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the stored access token on every call. The platform answers a call made with an expired
 * token with 401; the token is then renewed once through RestApiService.retryWithFreshToken and
 * the call sent again. A 401 on the renewal call itself is passed on.
 */
class ResponseInterceptor(private val application: Application) : Interceptor {

    private val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(application)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Read by getNetworkErrorInfo when it logs a failed call
        prefs["apiEndPoint"] = request.url.encodedPath
        val token: String? = prefs["accessToken"]
        val authorised =
            if (token == null) request else request.newBuilder().header("Authorization", "Bearer $token").build()
        val response = chain.proceed(authorised)
        // Excluding the renewal path keeps a 401 from the refresh call from starting another
        // renewal, which would loop.
        if (response.code != 401 || request.url.encodedPath.endsWith("/refreshToken")) return response
        // The 401 response is closed before the retry so its connection is released.
        response.close()
        return RestApiService.retryWithFreshToken(authorised, chain, application)
    }
}
