package com.solvilin.client.data.firebase

/** A pod site as kept in the realtime database; colours are keyed by name ("primaryColor" ...). */
data class PodSiteData(
    val siteName: String = "",
    val podCode: String = "",
    val regionName: String = "",
    val darkMode: Boolean = false,
    val colors: Map<String, String> = emptyMap(),
    val darkColors: Map<String, String> = emptyMap()
)
