/*
 * Builds a Contentful client from string and boolean resources and wraps it in ContentClient,
 * whose methods run entry queries capped at 1000 results. Every createClient call builds a new
 * client. Its endpoint passes through Constants.hostUrl, so a stored base-URL host takes effect
 * for both APIs.
 */
package com.solvilin.client.helpers

import android.content.Context
import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.R
import io.reactivex.Flowable

/** The content service's client for the news space, built as MetricsViewModel builds its own. */
class ContentClient(private val client: CDAClient) {

    /** Every entry of the space, up to 1000. */
    fun observeAll(): Flowable<CDAArray> = client.observe(CDAEntry::class.java).where("limit", "1000").all()

    /** The entries of one content type, up to 1000. */
    fun fetchAll(contentType: String): List<CDAEntry> =
        client.fetch(CDAEntry::class.java).withContentType(contentType).where("limit", "1000").all()
            .items().filterIsInstance<CDAEntry>()

    /** The entries with the given ids (comma-separated), or every entry when ids is empty; up to 1000. */
    fun fetchByIds(ids: String): List<CDAEntry> =
        client.fetch(CDAEntry::class.java).apply { if (ids.isNotEmpty()) where("sys.id[in]", ids) }
            .where("limit", "1000").all().items().filterIsInstance<CDAEntry>()
}

/** Sandbox builds read the preview API with the preview token; others the delivery API. */
fun createClient(context: Context): ContentClient {
    val builder = CDAClient.builder().setSpace(context.getString(R.string.newsSpaceID))
    if (context.resources.getBoolean(R.bool.cmsSandbox)) {
        // The preview branch sets no environment, while the delivery branch reads the environment
        // named in resources.
        builder.setToken(context.getString(R.string.newsPreviewToken)).preview()
            .setEndpoint(Constants.hostUrl(Constants.CONTENT_PREVIEW_URL))
    } else {
        builder.setToken(context.getString(R.string.newsToken)).setEnvironment(context.getString(R.string.newsEnvironmentID))
            .setEndpoint(Constants.hostUrl(Constants.CONTENT_URL))
    }
    return ContentClient(builder.build())
}
