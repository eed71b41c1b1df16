/*
 * Callers pass true to show the host's progress indicator and false to hide it.
 */
package com.solvilin.client.view.callbacks

/**
 * Implemented by the host activity, which shows or hides its progress indicator.
 */
interface IsProgressLoadingListener {
    fun isProgressLoading(isLoading: Boolean)
}
