package com.solvilin.client.data.response

/**
 * A CMS headline with its button link.
 */
data class HeadlineInfo(
    val title: String,
    val buttonLink: String
)
