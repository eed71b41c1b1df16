package com.solvilin.client.data.response

/**
 * The sign-up form: primary fields and policies.
 */
data class SignUpDataInfo(
    val primaryInfo: ArrayList<PropertiesValue>?,
    val policies: ArrayList<PoliciesInfo>
)
