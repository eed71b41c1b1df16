/*
 * URL span that routes a tap by its URL. Links containing app.link go to DeepLinkManager, and any
 * other URL opens BannerDetailActivity with the URL in the bannerLink extra. It also draws the
 * link blue and underlined.
 */
package com.solvilin.client.view.widgets

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.activity.BannerDetailActivity

class LinkSpan(url: String, val mContext: Activity? = null) : URLSpan(url) {
    override fun onClick(view: View) {
        url?.let {url ->
            if(url.contains("app.link")) {
                // With no Activity passed to the constructor, a tap on an app.link URL does
                // nothing.
                mContext?.let{ DeepLinkManager.handleContentfulDeepLink(it, url, "") }
            } else {
                val intent = Intent(view.context, BannerDetailActivity::class.java)
                intent.putExtra("bannerLink", url)
                intent.putExtra("screenType", "")
                view.context.startActivity(intent)
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#2196F3")
        ds.isUnderlineText = true
    }
}
