package com.solvilin.client.data.response

/**
 * A policy or agreement row; type is "policy" or "agreement".
 */
data class PolicyAgreementTypeInfo(
    val id: String?,
    val name: String?,
    val date: String?,
    val type: String,
    val signature: String?,
    val siteName: String?,
    val siteId: String?
)
