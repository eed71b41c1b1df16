/*
 * Loads the category entries, or the meal entries for ArticleType2, and makes each a FilterGroup
 * of its title and linked articles; only one side of Filters is ever filled.
 */
package com.solvilin.client.helpers

import android.app.Activity
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentfulType

/** Groups content for the CMS lists by the categories (meals for recipes) that link it. */
class CMSHelper(private val activity: Activity) {

    class FilterGroup(val categoryTitle: String, val articles: List<ArticleInfo>?)

    class Filters(val categories: List<FilterGroup>?, val meals: List<FilterGroup>?)

    /**
     * Reads the category entries, or the meal entries for ArticleType2, each with its "title" and
     * the "articles" it links. Null when the content service can't be read.
     */
    fun groupFilters(contentType: String): Filters? {
        val isMeals = contentType == ContentfulType.ArticleType2.value
        val type = if (isMeals) ContentfulType.Meals.value else ContentfulType.Category.value
        /**
         * Any failure in building the client or fetching becomes null, and the elvis then returns
         * null; an entry without a title gets an empty title, and one without articles gets a null
         * list.
         */
        val groups = runCatching { createClient(activity).fetchAll(type) }.getOrNull()?.map { entry ->
            FilterGroup(
                entry.getField<String>("title") ?: "",
                entry.getField<List<CDAEntry>>("articles")?.map { ArticleInfo(it, it.id(), it.contentType().id()) }
            )
        } ?: return null
        return if (isMeals) Filters(null, groups) else Filters(groups, null)
    }
}
