/*
 * Six fixed error kinds, each carrying its display text in the errorType property.
 */
package com.solvilin.client.data.response

enum class ServerErrorType(val errorType: String) {
    RequestTimeOut("The request timed out."),
    JsonParsingError("Something went wrong. Please try again later."),
    Cancelled("Cancelled"),
    UnknownError("Unknown error"),
    ServerNotResponding("Server not responding"),
    NetWorkFailure("Network Failure")
}
