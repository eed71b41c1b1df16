/*
 * Turns a failed network call's code, message and optional server error body into a
 * NetworkResponseErrorInfo whose type is an ordinal of NetworkResponseErrorType. If the error body
 * is not empty and parses as ErrorInfo, its code and message replace the given ones. A lost
 * connection then returns NoConnection before any code is checked. Every other outcome branches on
 * the code, and each branch except 4001, 4006 and 4007 first logs an event through GTMLogger,
 * tagged with the stored "apiEndPoint" preference. Descriptions come either from the message or
 * from string resources of the application context.
 */
package com.solvilin.client.data.response

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get

fun getNetworkErrorInfo(
    code: Int = 0,
    message: String = "",
    isInternet: Boolean = true,
    apiType: Int = -1,
    errorBody: String = "",
    // Passed by some callers; NetworkResponseErrorInfo has no field for them.
    cancelable: Boolean = true, showAlert: Boolean = true
): NetworkResponseErrorInfo {
    // These start as the caller's values and are overwritten only when the error body parses to an
    // ErrorInfo.
    var errorMessage: String = message
    var errorCode: Int = code
    val logMsg: String
    // Reads the endpoint that is attached to every logged event, falling back to an empty string
    // when the key is absent.
    val prefs = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
    val apiEndPoint = prefs.get<String>("apiEndPoint") ?: ""

    // A server error payload overrides the given code and message
    if (errorBody.isNotEmpty()) {
        // Parsing runs before the connectivity check; a body Gson cannot read keeps the given
        // code and message.
        val error = try {
            // A null result is handled the same way as a thrown JsonParseException (which covers
            // JsonSyntaxException): the code and message are left unchanged.
            Gson().fromJson(errorBody, ErrorInfo::class.java)
        } catch (e: JsonParseException) {
            null
        }
        if (error != null) {
            errorCode = error.errorCode
            errorMessage = error.message
        }
    }

    // The NoConnection result carries only apiType. It has no description and nothing is logged,
    // even when the body was parsed.
    if (!isInternet) {
        return NetworkResponseErrorInfo(
            NetworkResponseErrorType.NoConnection.ordinal,
            apiType = apiType
        )
    }

    // Dispatch uses the code after parsing, so a call passed 400 whose body holds errorCode 4001
    // takes the 4001 branch.
    return when (errorCode) {
        400 -> {
            logMsg = errorMessage.toString()

            OFSApplication.getContext()?.let {
                GTMLogger.logErrorEvent(it, "bad_request", errorCode, logMsg, apiEndPoint)
            }
            NetworkResponseErrorInfo(
                NetworkResponseErrorType.LogicalError.ordinal,
                errorDescription = errorMessage.toString()
            )
        }
        401 -> {
            logMsg = errorMessage.toString()
            OFSApplication.getContext()?.let {
                GTMLogger.logErrorEvent(
                    it,
                    "unauthorized_error",
                    errorCode,
                    logMsg,
                    apiEndPoint
                )
            }
            NetworkResponseErrorInfo(
                NetworkResponseErrorType.LogOut.ordinal,
                errorDescription = errorMessage.toString()
            )
        }
        404 -> {
            logMsg = errorMessage.toString()
            OFSApplication.getContext()?.let {
                GTMLogger.logErrorEvent(
                    it,
                    "invalid_parameter_error",
                    errorCode,
                    logMsg,
                    apiEndPoint
                )
            }
            NetworkResponseErrorInfo(
                NetworkResponseErrorType.LogicalError.ordinal,
                errorDescription = errorMessage.toString()
            )
        }
        // This branch is not logged and keeps apiType in the result, which the 400, 401 and 404
        // branches do not.
        4001 -> {
            NetworkResponseErrorInfo(
                NetworkResponseErrorType.NoData.ordinal,
                errorDescription = errorMessage.toString(),
                apiType = apiType
            )
        }
        4003 -> {
            logMsg = errorMessage.toString()
            OFSApplication.getContext()?.let {
                GTMLogger.logErrorEvent(it, "unauthorized_error", errorCode, logMsg, apiEndPoint)
            }
            // The server message is ignored here. If the context is null, Kotlin's nullable
            // toString turns the description into the text "null".
            NetworkResponseErrorInfo(
                NetworkResponseErrorType.LogOut.ordinal,
                errorDescription = OFSApplication.getContext()?.resources?.getString(R.string.errorSessionExpired)
                    .toString()
            )
        }
        4006 -> {
            // The message is replaced only when apiType matches ApiType.SignUp's ordinal.
            // Otherwise the server message is kept, and neither this branch nor 4007 is logged.
            val signUpMessage = if (apiType == ApiType.SignUp.ordinal)
                OFSApplication.getContext()?.resources?.getString(R.string.noSignUpError1)
            else errorMessage
            NetworkResponseErrorInfo(
                NetworkResponseErrorType.LogicalError.ordinal,
                errorDescription = signUpMessage.toString()
            )
        }
        4007 -> {
            val signUpMessage = if (apiType == ApiType.SignUp.ordinal)
                OFSApplication.getContext()?.resources?.getString(R.string.noSignUpError2)
            else errorMessage
            NetworkResponseErrorInfo(
                NetworkResponseErrorType.LogicalError.ordinal,
                errorDescription = signUpMessage.toString()
            )
        }
        // 503 logs and shows the server message as a LogicalError, unlike the codes below, which
        // give LogOut.
        503 -> {
            logMsg = errorMessage.toString()
            OFSApplication.getContext()?.let {
                GTMLogger.logErrorEvent(it, "server_error", errorCode, logMsg, apiEndPoint)
            }
            NetworkResponseErrorInfo(
                NetworkResponseErrorType.LogicalError.ordinal,
                errorDescription = errorMessage.toString()
            )
        }
        // For these codes the logged text is a maintenance resource string rather than
        // errorMessage, and the user sees a second maintenance string.
        500, 501, 502, 504 -> {
            OFSApplication.getContext()?.let {
                GTMLogger.logErrorEvent(
                    it,
                    "server_error",
                    errorCode,
                    OFSApplication.getContext()?.resources?.getString(R.string.errorMaintenanceOnlineSoonFB)
                        .toString(),
                    apiEndPoint
                )
            }

            NetworkResponseErrorInfo(
                NetworkResponseErrorType.LogOut.ordinal,
                errorDescription = OFSApplication.getContext()?.resources?.getString(R.string.errorMaintenanceOnlineSoon)
                    .toString()
            )
        }
        else -> {
            // Matches against the original message parameter, not the parsed errorMessage. For
            // example, a message of "java.net.UnknownHostException: Unable to resolve host" falls
            // through to here with code 0 and yields the timed-out description.
            if (message.contains("java.net.SocketTimeoutException") ||
                message.contains("java.net.ConnectException") ||
                message.contains("java.net.UnknownHostException")
            ) {
                OFSApplication.getContext()?.let {
                    GTMLogger.logErrorEvent(
                        it,
                        "server_error",
                        errorCode,
                        OFSApplication.getContext()?.resources?.getString(R.string.errorDownMaintenanceFB)
                            .toString(),
                        apiEndPoint
                    )
                }

                NetworkResponseErrorInfo(
                    NetworkResponseErrorType.LogicalError.ordinal,
                    errorDescription = OFSApplication.getContext()?.resources?.getString(R.string.errorRequestTimedOut)
                        .toString()
                )
            } else if (message.contains("com.google.gson.JsonSyntaxException")) {
                // The event is logged with a fixed code of 200 instead of errorCode.
                OFSApplication.getContext()?.let {
                    GTMLogger.logErrorEvent(
                        it,
                        "json_error",
                        200,
                        it.resources?.getString(R.string.errorJsonParsing)
                            .toString(),
                        apiEndPoint
                    )
                }

                NetworkResponseErrorInfo(
                    NetworkResponseErrorType.LogicalError.ordinal,
                    errorDescription = OFSApplication.getContext()?.resources?.getString(R.string.somethingWentWrong)
                        .toString()
                )
            } else {
                // This is the fallback. For example, code 0 with message "boom" logs
                // "network_error" and returns LogicalError "boom" with apiType.
                logMsg = errorMessage.toString()
                OFSApplication.getContext()?.let {
                    GTMLogger.logErrorEvent(
                        it,
                        "network_error",
                        errorCode,
                        logMsg,
                        apiEndPoint
                    )
                }
                NetworkResponseErrorInfo(
                    NetworkResponseErrorType.LogicalError.ordinal,
                    errorDescription = errorMessage.toString(),
                    apiType = apiType
                )
            }
        }
    }
}
