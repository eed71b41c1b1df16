/*
 * Shows a hosted payment-method web page in a WebView so the client can add or update a card, then
 * reports the outcome to the screen that opened it. onCreate runs setupIntent before setupUI,
 * because setupUI reads the extras stored in fields to pick the toolbar title and the query string
 * of baseUrl. MyWebViewClient inspects each navigation. A success marker finishes with RESULT_OK
 * and the card context, a cancel marker reloads baseUrl, and an error marker shows a snackbar.
 * backPressed also returns RESULT_OK, but only when the screen was opened from the change-card
 * bottom sheet.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityGenerateTokenBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.Constants
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get

class GenerateTokenActivity : AppCompatActivity() {

    companion object {
        const val TAG = "GenerateTokenActivity"
    }

    var IS_GENERIC: Boolean = false
    var IS_DEV: Boolean = false

    private lateinit var binding : ActivityGenerateTokenBinding
    private val CLIENTREG = "https://app.studio-platform.example/index.php?route=rest/clientreg/"
    val GENERATE_TOKEN = "$CLIENTREG" + "addezypaymenttoken&"

    private lateinit var  baseUrl: String
    private lateinit var tokenTitle: String

    private lateinit var webSettings: WebSettings
    private var siteID: String = ""
    private var dbPaymentMethodID: String = ""
    private var cardScreenType: String = ""
    /**
     * Only controls whether backPressed sets a result; the success path in MyWebViewClient returns
     * one either way.
     */
    private var changeCardBottomSheet = false
    /**
     * Starts at -1, but setupIntent always replaces it, with 0 when the extra is absent.
     */
    private var changeCardType = -1
    private var screenType = 0
    private var paymentModeType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGenerateTokenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must precede setupUI, which builds baseUrl from the fields filled here.
        setupIntent()
        setupUI()
    }

    /**
     * this function setup the setupIntent
     */
    private fun setupIntent() {
        intent.getStringExtra("siteID")?.let { siteID = it }
        intent.getStringExtra("dbPaymentMethodID ")?.let { dbPaymentMethodID = it }
        // Compared in setupUI against PaymentMethod values, "Add" or "Edit".
        intent.getStringExtra("addEditCard")?.let { cardScreenType = it }
        changeCardBottomSheet = intent.getBooleanExtra("changeBottomSheet",false)
        changeCardType = intent.getIntExtra("changeCardPayTodayORecurring",0)
        paymentModeType = intent.getIntExtra("paymentModeType", 0)

    }

    /**
     * this function setup the UI
     */
    private fun setupUI() {
        statusBarColor(this,window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        val mPrefs = PreferenceHelper.defaultPrefs(OFSApplication.context!!)
        val clientID: String? = mPrefs.get<String>("clientID")

        // For example, with addEditCard "Add" and siteID "12", the URL carries clientID, siteID=12
        // and paymentModeType; no dbPaymentMethodID is sent.
        if (cardScreenType == PaymentMethod.AddCard.value)
        {
            binding.toolbarTitle.text = resources.getString(R.string.LabelAddPaymentsMethod)

            baseUrl = "https://app.studio-platform.example/v2/client/addPaymentMethod?&clientID=${clientID}" +
                    "&siteID=${siteID}" + "&paymentModeType=${paymentModeType}"

        } else if (cardScreenType == PaymentMethod.EditCard.value && dbPaymentMethodID.length > 0) {
            // Edit takes this branch only with a non-empty payment method ID, and adds that ID to
            // the query.
            binding.toolbarTitle.text = resources.getString(R.string.updateCardTitle)

            baseUrl = "https://app.studio-platform.example/v2/client/addPaymentMethod?&clientID=${clientID}" +
                    "&siteID=${siteID}" + "&dbPaymentMethodID=${dbPaymentMethodID}" + "&paymentModeType=${paymentModeType}"
        } else {
            // Reached for any other value, including an absent extra or an Edit without an ID; the
            // query then has only clientID and siteID, with no paymentModeType.
            binding.toolbarTitle.text = resources.getString(R.string.updateCardTitle)

            baseUrl = "https://app.studio-platform.example/v2/client/addPaymentMethod?&clientID=${clientID}" +
                    "&siteID=${siteID}"
        }

        /* Load WebView Client*/
        webSettings = binding.webContainer.getSettings()
        // Every later navigation of the page goes through MyWebViewClient, set on the next line.
        webSettings.javaScriptEnabled = true
        binding.webContainer.webViewClient = MyWebViewClient()
        LogEx.d(TAG,baseUrl)
        // Stays visible until onPageFinished, or a plain navigation in the else branch, hides it.
        binding.progressBar.visibility = View.VISIBLE
        // setAlgorithmicDarkeningAllowed exists only from API 33, so older devices keep the
        // WebView's default rendering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Resource value 0 forces light, 1 forces dark, and 2 follows the system night mode;
            // any other value leaves darkening unset.
            when (resources.getInteger(R.integer.isDarkLightTheme)) {
                0 -> {
                    LogEx.d("SocialWebViewActivity", "Force Light Theme")
                    webSettings.setAlgorithmicDarkeningAllowed(false)
                }
                1 -> {
                    LogEx.d("SocialWebViewActivity", "Force Dark Theme")
                    webSettings.setAlgorithmicDarkeningAllowed(true)
                }
                2 -> {
                    LogEx.d("SocialWebViewActivity", "Default System Theme")
                    // If the night mode is undefined, neither branch matches and darkening stays
                    // at its default.
                    when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                        Configuration.UI_MODE_NIGHT_YES -> webSettings.setAlgorithmicDarkeningAllowed(
                            true
                        )
                        Configuration.UI_MODE_NIGHT_NO -> webSettings.setAlgorithmicDarkeningAllowed(
                            false
                        )
                    }
                }
            }
        }
        // The cancel path reloads through the same Constants.hostUrl call, returning the user to
        // this starting page.
        binding.webContainer.loadUrl(Constants.hostUrl(baseUrl))
        binding.webContainer.setBackgroundColor(getColorCompat(this, R.color.bgColor1))

    }

    /**
     * The home arrow finishes through backPressed, and the superclass result is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Routes system back through backPressed so the bottom-sheet result is set before the default
     * handling.
     */
    override fun onBackPressed() {
        backPressed()
        super.onBackPressed()
    }

    /**
     * this function handle the backPressed
     */
    fun backPressed(){
        if (changeCardBottomSheet) {
            val returnIntent = Intent()
            // Uses the EDIT_CARD request code, as the success path does.
            returnIntent.putExtra("requestCode",IntentsConstants.EDIT_CARD)
            // Uses the key changeBottomSheetBackHandle, which differs from the changeBottomSheet
            // key set on success.
            returnIntent.putExtra("changeBottomSheetBackHandle",changeCardBottomSheet)
            returnIntent.putExtra("changeCardPayTodayORecurring",changeCardType)
            setResult(Activity.RESULT_OK,returnIntent)
        }
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * this function handle the Webview page load successful and Error callback
     */
    private inner class MyWebViewClient : WebViewClient() {
        /**
         * The framework's default request-based overload forwards to this String overload, so it
         * also sees navigations on newer API levels.
         */
        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Checks are plain substring tests in this order, so a URL holding both success=true
            // and error=true counts as success.
            when {
                url.contains("success=true") -> {
                    val returnIntent = Intent()
                    returnIntent.putExtra("requestCode",IntentsConstants.EDIT_CARD)
                    returnIntent.putExtra("changeBottomSheet",changeCardBottomSheet)
                    returnIntent.putExtra("changeCardPayTodayORecurring",changeCardType)
                    setResult(Activity.RESULT_OK,returnIntent)
                    finish()
                    overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
                }
                url.contains("cancel=true") -> {
                    view.loadUrl(Constants.hostUrl(baseUrl))
                }
                // Leaves the current page in place so the user can correct the details.
                url.contains("error=true") -> {
                    MethodHelper.snackBarShortMessage(binding.root,"Problem in Updating Card. Please Check Details Again")
                }
                // Any URL containing "pdf" anywhere is handed to an external viewer through
                // ACTION_VIEW instead of the WebView.
                url.contains("pdf") -> {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

                }
                else -> {
                    binding.progressBar.visibility = View.GONE
                    // Because the method returns true, the WebView does not navigate by itself, so
                    // this explicit load is what follows the link.
                    view.loadUrl(url)
                }
            }
            return true
        }

        /**
         * Runs after every page load, so the bar is hidden and the background reset even after
         * cancel reloads.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding.progressBar.visibility = View.GONE
            binding.webContainer.setBackgroundColor(getColorCompat(this@GenerateTokenActivity, R.color.bgColor1))
        }

    }
}
