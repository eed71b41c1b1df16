/*
 * Names one metric variable with its last-updated text, and is serializable.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class MetricVariable(
    var title: String,
    var lastUpdated: String,
) : Serializable
