/*
 * Copies a linked category entry's title and list fields into a Serializable object, read once at
 * construction.
 */
package com.solvilin.client.data.response

import com.contentful.java.cda.CDAEntry
import java.io.Serializable

/**
 * A Contentful category entry linked from an article. Missing fields keep their defaults.
 */
class CategoryInfo(entry: CDAEntry) : Serializable {

    var title: String = ""
    var packageNameArray: ArrayList<String>? = null
    var tagsArray: ArrayList<String>? = null
    var region: ArrayList<String>? = null

    init {
        title = entry.getField<String?>("title") ?: ""
        // Lists are unchecked casts; a missing or non-list field gives null, not an empty list.
        packageNameArray = entry.getField<Any?>("packageName") as? ArrayList<String>
        tagsArray = entry.getField<Any?>("tags") as? ArrayList<String>
        region = entry.getField<Any?>("region") as? ArrayList<String>
    }
}
