/*
 * Pairs a result message with a client database id, serializable.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class MetricInfoDBId(
    var message: String,
    var clientDbId: String,
) : Serializable
