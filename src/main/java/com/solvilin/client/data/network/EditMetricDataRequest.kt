/*
 * Carries an edited value, notes and unit for one metric record.
 */
package com.solvilin.client.data.network

data class EditMetricDataRequest(
    var clientId: String,
    var metricTrackingId:String,
    var metricValue: Double,
    var metricNotes: String,
    var metricUnit: String
    )
