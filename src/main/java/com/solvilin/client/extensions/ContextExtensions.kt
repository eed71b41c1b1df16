/*
 * Context helpers for colours, fonts, the status bar and tab navigation, each Kotlin extension
 * paired with a @JvmName twin that Java calls as a static function. setupNestedNavigation drives
 * the tab host: it records the requested tab in the activity's intent, then selects the bottom tab
 * and pushes a fragment, or reopens the dashboard when no tab bar is on screen.
 */
package com.solvilin.client.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.Window
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solvilin.client.R
import com.solvilin.client.view.activity.BottomMenuTabsActivity

fun Context.getColorCompat(@ColorRes resColor: Int): Int = ContextCompat.getColor(this, resColor)

/**
 * The !! makes a null mContext throw NullPointerException.
 */
@JvmName("getColorCompatOf")
fun getColorCompat(mContext: Context?, @ColorRes resColor: Int): Int = ContextCompat.getColor(mContext!!, resColor)

fun Context.getAvertaRegularFont(): Typeface = Typeface.createFromAsset(assets, "fonts/averta_regular.otf")

fun Context.getAvertaSemiBoldFont(): Typeface = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")

@JvmName("getAvertaSemiBoldFontOf")
fun getAvertaSemiBoldFont(context: Context): Typeface = context.getAvertaSemiBoldFont()

/**
 * Nullable because ResourcesCompat.getFont is declared to return a nullable Typeface.
 */
fun Context.getCircularStdBold(): Typeface? = ResourcesCompat.getFont(this, R.font.circularstd_bold)

/** Paints the status bar in the brand's primary colour. */
fun statusBarColor(activity: Activity, window: Window) {
    window.statusBarColor = Color.parseColor(ColorHelper.primaryColor)
}

@JvmName("statusBarColorOf")
fun Activity.statusBarColor(window: Window) = statusBarColor(this, window)

/**
 * Switches the tab host's bottom navigation to navId and, when the last extra is a Fragment,
 * shows it in the host's fragmentContainer under the back-stack name title. tab and title are
 * left in the host's intent ("nestedTab", "nestedTitle") for the opened tab to read. A screen
 * without the tab bar (a review screen) opens the dashboard on the Shop tab for nav_shop.
 */
fun Context.setupNestedNavigation(navId: Int, tab: Int, vararg extras: Any?, title: String = "") {
    // Does nothing when the context is not a FragmentActivity, for example an application context.
    val activity = this as? FragmentActivity ?: return
    activity.intent.putExtra("nestedTab", tab).putExtra("nestedTitle", title)
    val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
    // With CLEAR_TOP and SINGLE_TOP, an existing BottomMenuTabsActivity in the task is brought
    // back with the activities above it closed, and receives the new intent.
    if (tabs == null && navId == R.id.nav_shop) return startActivity(Intent(this, BottomMenuTabsActivity::class.java)
        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("reload_screen", getString(R.string.tabPurchase)))
    // Setting selectedItemId fires the bottom navigation's selection listener, as a tap would.
    tabs?.selectedItemId = navId
    (extras.lastOrNull() as? Fragment)?.let {
        // Only the last extra is checked: setupNestedNavigation(id, 1, "x", fragment) shows
        // fragment, while setupNestedNavigation(id, 1, fragment, "x") shows nothing. commit
        // schedules the transaction rather than running it before return.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, it).addToBackStack(title).commit()
    }
}
