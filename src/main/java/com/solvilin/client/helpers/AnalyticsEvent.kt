/*
 * Holds the fixed snake_case event-name strings for each kind of failure, so every caller reports
 * it under one shared spelling.
 */
package com.solvilin.client.helpers

object AnalyticsEvent {
    const val JSON_ERROR = "json_error"
    const val NETWORK_ERROR = "network_error"
    const val SERVER_ERROR = "server_error"
    const val UNAUTHORIZED_ERROR = "unauthorized_error"
    const val BAD_REQUEST = "bad_request"
    const val REFRESH_TOKEN_ERROR = "refresh_token_error"
    const val INVALID_PARAMETER_ERROR = "invalid_parameter_error"
    const val URL_ERROR = "url_error"
}
