/*
 * Callers hold these as Int ordinals, NoConnection 0 to NoData 3, so reordering changes what each
 * number means.
 */
package com.solvilin.client.data.response

/**
 * Kind of a failed call, passed around as its ordinal.
 */
enum class NetworkResponseErrorType {
    NoConnection,
    LogicalError,
    LogOut,
    NoData
}
