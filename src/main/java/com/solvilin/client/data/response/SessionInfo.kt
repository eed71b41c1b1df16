package com.solvilin.client.data.response

/**
 * Element of getSessions: a class session as the classes tab lists it.
 */
data class SessionInfo(
    val sessionID: String = "",
    val sessionName: String = "",
    val sessionDate: String = "",
    val startTime: String = "",
    val siteID: String = ""
)
