/*
 * Stores the Application in a static field during onCreate so code without a context can reach it;
 * getContext throws if called before onCreate.
 */
package com.solvilin.client

import android.app.Application
import android.content.Context

/**
 * The application: keeps itself reachable for code that has no context at hand.
 */
class OFSApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        @get:JvmName("getAppContext")
        var context: Context? = null

        fun getContext(): Context = context!!
    }
}
