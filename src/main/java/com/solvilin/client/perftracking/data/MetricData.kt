/*
 * Holds one tracked metric definition for a client, with Gson mapping each property to its
 * snake_case JSON key; lastUpdated may be absent and defaults to null.
 */
package com.solvilin.client.perftracking.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MetricData(
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("metric_id")
    val metricId: String,
    @SerializedName("metric_name")
    val metricName: String,
    @SerializedName("last_updated")
    val lastUpdated: String? = null,
    @SerializedName("metric_variable")
    val metricVariable: String
) : Serializable
