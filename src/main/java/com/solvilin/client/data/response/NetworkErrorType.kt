/*
 * Enumerates failure categories, from connectivity and missing data to session capacity, payment
 * retry, inactive users and named external integrations.
 */
package com.solvilin.client.data.response

enum class NetworkErrorType {
    NoInternetMessage,
    NoInternetLayout,
    LogicError,
    NoDataMessage,
    NoDataLayout,
    NoResponse,
    ServerError,
    SessionFullWithWaitlist,
    SessionFullNoWaitlist,
    RetryPaymentUpdateCard,
    EvoltError,
    MosoError,
    InfinityEvoltError,
    AccuroFit,
    EtfPod,
    FitStopError,
    NotActiveUser,
}
