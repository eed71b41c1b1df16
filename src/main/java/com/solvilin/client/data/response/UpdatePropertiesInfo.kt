package com.solvilin.client.data.response

/**
 * Reply of updateProperties.
 */
data class UpdatePropertiesInfo(
    val message: String? = null
)
