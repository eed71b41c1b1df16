package com.solvilin.client.data.response

/**
 * One FAQ entry.
 */
data class FaqInfo(
    val faqLabel: String? = null,
    val faqContent: String? = null
)
