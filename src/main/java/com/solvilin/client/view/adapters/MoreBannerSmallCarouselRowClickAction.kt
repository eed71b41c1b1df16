/*
 * Click handler for small carousel banner rows. Each tap logs a "CMS Banner" view event tagged
 * "MoreBanner" with the title. Links containing "spivihome" launch a fixed external app when it is
 * installed, or its store page when it is not. All other links are passed with the title to
 * DeepLinkManager, and every activity is started from the adapter's mContext.
 */
package com.solvilin.client.view.adapters

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.solvilin.client.data.response.MoreBannerInfo
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.onesignal.DeepLinkManager

internal class MoreBannerSmallCarouselRowClickAction(
    private val adapter: MoreBannerSmallCarouselRowAdapter,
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
        // The match is on any substring, not the whole link, so a link that merely contains the
        // token also goes this way.
        if (moreBannerInfo.bannerLink.contains("spivihome")) {
            if (MethodHelper.appInstalledOrNot(adapter.mContext, "com.spivitech.Spivi.Home")) {
                val launchIntent = adapter.mContext.packageManager.getLaunchIntentForPackage(
                    "com.spivitech.Spivi.Home"
                )
                // A null launch intent means the installed package exposes nothing to launch, so
                // the tap ends silently here.
                if (launchIntent != null) adapter.mContext.startActivity(launchIntent)
            } else {
                // If no store app handles market: links, the catch opens the same listing over
                // https instead; an exception from that second attempt is not caught.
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
