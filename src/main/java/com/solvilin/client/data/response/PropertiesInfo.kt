package com.solvilin.client.data.response

/**
 * The client's profile properties, by section.
 */
data class PropertiesInfo(
    val primaryInfo: ArrayList<PropertiesValue>? = null,
    val secondaryInfo: ArrayList<PropertiesValue>? = null,
    val emergencyInfo: ArrayList<PropertiesValue>? = null,
    val additionalProperties: ArrayList<PropertiesValue>? = null,
    val communicationPreferences: ArrayList<PropertiesValue>? = null
)
