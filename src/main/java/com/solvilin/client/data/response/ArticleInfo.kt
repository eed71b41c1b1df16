/*
 * Maps a Contentful entry to a Serializable article so it can travel in intents. init reads every
 * field once. The CDAEntry itself isn't kept, so a changed entry needs a new ArticleInfo.
 */
package com.solvilin.client.data.response

import com.contentful.java.cda.CDAEntry
import java.io.Serializable

/**
 * A Contentful article entry with its id and content type. Missing fields keep their defaults;
 * locked is set by the list view model.
 */
class ArticleInfo(
    article: CDAEntry,
    val id: String?,
    val contentType: String?
) : Serializable {

    var title: String = ""
    var entryTitle: String = ""
    var category: CategoryInfo? = null
    var duration: Double = 0.0
    var intensity: String = ""
    var instructorSlug: String? = null
    var equipment: ArrayList<String>? = null
    var focus: ArrayList<String>? = null
    var mealType: ArrayList<String>? = null
    var slugArray: ArrayList<String>? = null
    var region: ArrayList<String>? = null
    var previewLocked: Boolean = false
    var locked: Boolean = false
    var sys: Sys? = null

    /** The entry's system attributes; updatedAt is an ISO date-time string. */
    class Sys(val updatedAt: String?) : Serializable

    init {
        // Missing text fields become empty strings, so views can show them without null checks.
        title = article.getField<String?>("title") ?: ""
        entryTitle = article.getField<String?>("entryTitle") ?: ""
        // A category that isn't a resolved entry gives null.
        category = (article.getField<Any?>("category") as? CDAEntry)?.let { CategoryInfo(it) }
        // Any numeric type is accepted; an integer 30 becomes 30.0, and a missing value 0.0.
        duration = (article.getField<Any?>("duration") as? Number)?.toDouble() ?: 0.0
        intensity = article.getField<String?>("intensity") ?: ""
        instructorSlug = article.getField<String?>("instructorSlug")
        // List fields are cast without checking their element type; a missing value or one that
        // isn't an ArrayList gives null.
        equipment = article.getField<Any?>("equipment") as? ArrayList<String>
        focus = article.getField<Any?>("focus") as? ArrayList<String>
        mealType = article.getField<Any?>("mealType") as? ArrayList<String>
        // The entry's field is named "slug" but is kept as slugArray.
        slugArray = article.getField<Any?>("slug") as? ArrayList<String>
        region = article.getField<Any?>("region") as? ArrayList<String>
        previewLocked = article.getField<Boolean?>("previewLocked") ?: false
        // updatedAt comes from the entry's system attributes, not from its fields.
        sys = Sys(article.getAttribute<String?>("updatedAt"))
    }
}
