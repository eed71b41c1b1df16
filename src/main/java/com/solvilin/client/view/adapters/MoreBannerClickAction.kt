/*
 * Runs when a banner is tapped. It first logs a "CMS Banner" view event with the banner title,
 * then routes on the link. A link containing "spivihome" opens a fixed external app if that app is
 * installed, or otherwise its store listing. Any other link goes to DeepLinkManager with the link
 * and title, using the adapter's mContext to start activities.
 */
package com.solvilin.client.view.adapters

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.solvilin.client.data.response.MoreBannerInfo
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.onesignal.DeepLinkManager

internal class MoreBannerClickAction(
    private val adapter: MoreBannerAdapter,
    private val moreBannerInfo: MoreBannerInfo
) : () -> Unit {
    override fun invoke() {
        GTMLogger.logBannerEvent(
            adapter.mContext,
            "CMS Banner",
            "view",
            moreBannerInfo.title,
            "MoreBanner"
        )
        // This is a substring test, so the token anywhere in the link selects this branch.
        if (moreBannerInfo.bannerLink.contains("spivihome")) {
            if (MethodHelper.appInstalledOrNot(adapter.mContext, "com.spivitech.Spivi.Home")) {
                val launchIntent = adapter.mContext.packageManager.getLaunchIntentForPackage(
                    "com.spivitech.Spivi.Home"
                )
                // getLaunchIntentForPackage returns null when the package has no launcher entry;
                // in that case the tap does nothing more after logging.
                if (launchIntent != null) adapter.mContext.startActivity(launchIntent)
            } else {
                // The market: scheme needs a store app to handle it; without one,
                // ActivityNotFoundException falls through to the https store page, and a failure
                // there propagates.
                try {
                    adapter.mContext.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.spivitech.Spivi.Home")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    adapter.mContext.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.spivitech.Spivi.Home")
                        )
                    )
                }
            }
        } else {
            DeepLinkManager.handleContentfulDeepLink(
                adapter.mContext, moreBannerInfo.bannerLink, moreBannerInfo
                    .title
            )
        }
    }
}
