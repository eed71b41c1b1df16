/*
 * Body of one metric reading with its unit and site; notes default to an empty string.
 */
package com.solvilin.client.data.network

data class SubmitMetricDataRequestOne(
    var clientId: String,
    var metricId: String,
    var metricName: String,
    var metricValue: Double,
    var metricUnit: String,
    var metricNotes: String = "",
    var siteId: String,
    var siteName: String
)
