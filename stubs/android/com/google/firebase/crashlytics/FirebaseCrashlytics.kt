// Stand-in for Firebase Crashlytics' FirebaseCrashlytics: recordException writes the exception to
// the log instead of sending it; only the members this app calls.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "Recorded exception", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        /**
         * Needs no FirebaseApp; the real getInstance throws without one.
         */
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
