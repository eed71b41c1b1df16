/*
 * Request body holding a single device id, sent as is.
 */
package com.solvilin.client.data.network

data class AccruoFitDeviceIdRequest(
    var deviceId: String
)
