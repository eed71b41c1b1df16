package com.solvilin.client.data.response

/**
 * Reply of getPrimaryInfoSignUpData.
 */
data class SignUpPrimaryInfo(
    val primaryInfo: ArrayList<PropertiesValue>? = null,
    val policies: ArrayList<PoliciesInfo>
)
