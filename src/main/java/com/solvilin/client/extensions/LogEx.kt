/*
 * Gates Android Log calls behind a boolean resource.
 */
package com.solvilin.client.extensions

import android.util.Log
import com.solvilin.client.OFSApplication
import com.solvilin.client.R

/**
 * The app's logger. It writes only when the build's R.bool.isLogEnable is set; a null message is
 * logged as "null".
 */
object LogEx {
    /**
     * Read on every call; with no application context the chain yields null, which is not true, so
     * nothing is logged.
     */
    private val enabled: Boolean
        get() = OFSApplication.context?.resources?.getBoolean(R.bool.isLogEnable) == true

    fun d(tag: String, msg: String?) {
        if (enabled) Log.d(tag, msg.toString())
    }

    fun e(tag: String, msg: String?, tr: Throwable? = null) {
        if (enabled) Log.e(tag, msg.toString(), tr)
    }
}
