package com.solvilin.client

import android.app.Application
import android.content.Context

class OFSApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    companion object {
        /** The application context, set in onCreate; null before the app has started. */
        var context: Context? = null

        @JvmStatic
        fun getContext(): Context? = context
    }
}
