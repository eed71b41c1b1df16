/*
 * Builds a WebView in code as the whole screen and loads the URL passed as "bannerLink"; the plain
 * WebViewClient keeps links the page follows inside this view.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/** Shows the page of a banner or text link ("bannerLink"). */
class BannerDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("bannerLink") ?: "")
    }
}
