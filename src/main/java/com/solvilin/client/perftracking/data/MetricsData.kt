/*
 * Groups a metric's recorded entries with its name, variable and personal best.
 */
package com.solvilin.client.perftracking.data

import java.io.Serializable

data class MetricsData(
    val metricName: String,
    val metricVariable: String,
    val personalBest: Double,
    val metrics: ArrayList<MetricItem>
) : Serializable
