package com.solvilin.client.data.network

/**
 * Data holder for a Metrics Client Info
 */
data class MetricClientInfo(var clientId: String, var clientFname: String, var clientLname: String, var clientEmail:String)
