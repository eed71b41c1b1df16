/*
 * Holds one recorded value of a metric, with its unit, notes and time.
 */
package com.solvilin.client.perftracking.data

import java.io.Serializable

data class MetricItem(
    val metricTrackingId: String,
    val metricValue: Double,
    val metricUnit: String,
    val metricNotes: String,
    val metricTime: String
) : Serializable
