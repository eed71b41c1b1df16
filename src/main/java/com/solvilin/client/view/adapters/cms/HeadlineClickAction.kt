/*
 * Handles a tap on a CMS headline item. If the item's button link contains the marker string, it
 * launches a fixed companion app package when that app is installed. When the app is not
 * installed, it opens the app's store listing, and falls back to the web listing if no store app
 * can open it. Any other link goes to DeepLinkManager along with the item's title.
 */
package com.solvilin.client.view.adapters.cms

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.solvilin.client.data.response.HeadlineInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.onesignal.DeepLinkManager

/**
 * Implementing () -> Unit lets an instance be passed anywhere a click lambda is expected; the
 * adapter is used only for its context.
 */
internal class HeadlineClickAction(private val item: HeadlineInfo, private val adapter: CMSHomeHeadlineAdapter) : () -> Unit {
        override fun invoke() {
            handleClick()
        }

        fun handleClick() {
            // This is a substring test, so the marker anywhere in the link selects the
            // companion-app branch.
            if (item.buttonLink.contains("spivihome")) {
                if (MethodHelper.appInstalledOrNot(adapter.context, "com.spivitech.Spivi.Home")) {
                    val launchIntentForPackage = adapter.context.packageManager.getLaunchIntentForPackage("com.spivitech.Spivi.Home")
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity, and then the tap does nothing.
                    if (launchIntentForPackage != null) {
                        adapter.context.startActivity(launchIntentForPackage)
                    }
                } else {
                    LogEx.d("", "App is not installed om your phone")
                    try {
                        // The market URI throws ActivityNotFoundException when no store app
                        // handles it, which triggers the web listing below.
                        adapter.context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse("market://details?id=com.spivitech.Spivi.Home")
                            )
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        // No store app available, fall back to the web listing
                        adapter.context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.spivitech.Spivi.Home")
                            )
                        )
                    }
                }
            } else {
                DeepLinkManager.handleContentfulDeepLink(adapter.context, item.buttonLink, item.title)
            }
        }
    }
