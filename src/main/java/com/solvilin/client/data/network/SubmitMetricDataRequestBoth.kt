/*
 * Holds one metric reading as a Double plus site fields; metricVariable and metricNotes default to
 * empty strings.
 */
package com.solvilin.client.data.network

data class SubmitMetricDataRequestBoth(
    var clientId: String,
    var metricId: String,
    var metricName: String,
    var metricVariable: String = "",
    var metricValue: Double,
    var metricUnit: String,
    var metricNotes: String = "",
    var siteId: String,
    var siteName: String
)
