package com.solvilin.client.data.response

/**
 * A bought package, written as JSON for the CMS.
 */
data class CmsPackages(
    val packageId: String,
    val name: String,
    val siteName: String,
    val category: String,
    val status: String
)
