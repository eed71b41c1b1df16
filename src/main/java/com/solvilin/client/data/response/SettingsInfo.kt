package com.solvilin.client.data.response

/**
 * App settings; the colors are applied by ColorHelper.
 */
data class SettingsInfo(
    val primaryColor: String,
    val primaryTextColor: String,
    val secondaryColor: String,
    val secondaryTextColor: String,
    val backgroundColor: String
)
