/*
 * Holds shared constants and rewrites content-service URLs to a host kept in preferences, so a
 * stored base-URL host redirects every client built with hostUrl.
 */
package com.solvilin.client.helpers

import com.solvilin.client.OFSApplication
import okhttp3.HttpUrl.Companion.toHttpUrl

object Constants {
    const val PACKAGES = "Packages"

    /** Contentful's delivery and preview hosts, the java-sdk's defaults. */
    const val CONTENT_URL = "https://cdn.contentful.com/"
    const val CONTENT_PREVIEW_URL = "https://preview.contentful.com/"

    /**
     * Gives url with scheme, host and port taken from the preference PrefConstants.BASE_URL_HOST
     * (e.g. "http://127.0.0.1:8080"), keeping url's path and query. Unset, url is returned as is.
     */
    fun hostUrl(url: String): String {
        val host = OFSApplication.context?.let {
            PreferenceHelper.defaultPrefs(it).getString(PrefConstants.BASE_URL_HOST, null)
        }
        if (host.isNullOrEmpty()) return url
        // A stored host without a port gets its scheme's default, so an "https" host gets 443; a
        // stored host that is not a valid URL makes toHttpUrl throw.
        val target = host.toHttpUrl()
        return url.toHttpUrl().newBuilder().scheme(target.scheme).host(target.host).port(target.port)
            .build().toString()
    }
}
