package com.solvilin.client.database

/** A received notification; a non-empty pushType is the link it opens. */
data class NotificationData(
    val pushType: String = "",
    val title: String = "",
    val message: String = ""
)
