package com.solvilin.client.data.response

/**
 * One image of a stacked image row, with its name.
 */
data class ImageInfo(
    val image: String,
    val name: String
)
