package com.solvilin.client.extensions

import android.util.Log

/**
 * The app's logger. A null message is logged as "null".
 */
object LogEx {
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }

    fun e(tag: String, msg: String?, tr: Throwable? = null) {
        Log.e(tag, msg.toString(), tr)
    }
}
