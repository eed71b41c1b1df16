package com.solvilin.client.data.response

/**
 * A session of a series; digitalSessionDate is set by the view model.
 */
data class SessionSeriesInfo(
    val sessionDate: String,
    var digitalSessionDate: String? = null
)
