/*
 * Shared helpers for the check-in tests. They sign in through the app's own view models and open
 * More-tab screens, waiting on the values those view models write to the default preferences
 * rather than on any screen.
 */
package com.solvilin.client.checkin

import android.app.Activity
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.TestSupport
import com.solvilin.client.follow
import com.solvilin.client.tab
import com.solvilin.client.tapRow
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import com.solvilin.client.viewmodel.start.LoginViewModel

/** Signs the seed member in through the app's login, as the sign-in screen does. */
fun signIn(email: String = TestSupport.EMAIL, password: String = TestSupport.PASSWORD) {
    val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
    login(email, password)
    // then the site details, as NavigateActivity fetches them after a sign-in
    SiteDetailsViewModel(OFSApplication.context as android.app.Application).getSiteDetails()
    // The stored site-details response marks the end of the fetch.
    TestSupport.waitUntil { prefs.getString("siteDetailsResponse", null) != null }
}

/** The app's login alone; with [clientID], it waits for that member (another may be signed in already). */
fun login(email: String = TestSupport.EMAIL, password: String = TestSupport.PASSWORD, clientID: String? = null) {
    LoginViewModel(OFSApplication.context as android.app.Application).postLogin(email, password)
    // Without clientID, any stored ID ends the wait. With it, an ID left by an earlier member
    // keeps the wait going until the expected one is stored.
    TestSupport.waitUntil {
        PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null).let { it != null && (clientID == null || it == clientID) }
    }
}

/** The screen that an entry of the dashboard's More tab opens, as a tap on it does. */
fun more(dashboard: Activity, entry: Int): Activity {
    tab(dashboard, R.id.nav_more)
    tapRow(dashboard, dashboard.getString(entry))
    // Returns the screen that the tap started.
    return follow(dashboard)
}
