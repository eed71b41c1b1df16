package com.solvilin.client.data.response

import com.contentful.java.cda.CDAEntry

/**
 * An article entry of a block module, with its id and content type; no field of it is read yet.
 */
class BlockArticleInfo(
    val article: CDAEntry,
    val id: String?,
    val contentType: String?
)
