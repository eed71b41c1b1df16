/*
 * Shows the help screen, which loads FAQ HTML from HelpViewModel into a WebView and swaps in an
 * error panel when the request fails. onCreate inflates the layout, binds the shared no-internet
 * and no-data layout against the same root, sets up the toolbar, then starts observing and
 * requesting. Three LiveData observers drive the screen: one renders the HTML, one shows a
 * progress bar and blocks touches while loading, and one picks an error panel by error type. A
 * WebChromeClient moves page video into a full-screen container on the window's decor view. Back
 * navigation first closes that view, then steps back through WebView history, then finishes the
 * activity.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.data.response.FaqInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.databinding.ActivityHelpScreenBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.more.HelpViewModel

//Help
class HelpActivity : AppCompatActivity() {
    /**
     * Assigned in setupViewModel, so setupCall must not run before it or the lateinit access
     * throws.
     */
    private lateinit var viewModel: HelpViewModel
    /**
     * Also handed to MyWebViewClient so it can hide the progress bar when a page finishes.
     */
    lateinit var binding: ActivityHelpScreenBinding
    private var helpList: ArrayList<FaqInfo>? = null
    /**
     * Bound from binding.root, so the error views share a hierarchy with the WebView and the code
     * only toggles visibility between them.
     */
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    /**
     * Holds the callback from the latest onShowCustomView; onHideCustomView notifies it but never
     * resets it to null.
     */
    var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Non-null while a full-screen custom view is on screen; onShowCustomView, onHideCustomView
     * and onBackPressed all branch on it.
     */
    var customView: View? = null
    /**
     * Created anew on each accepted onShowCustomView and removed from the decor view in
     * onHideCustomView.
     */
    lateinit var fullScreenContainer: RelativeLayout
    private lateinit var webSettings: WebSettings

    companion object {
        const val TAG = "HelpActivity"
    }

    /**
     *rendering the FAQ html in the web view
     */
    private val renderFinalHTML = Observer<String> {
        // A null emission is ignored and leaves whichever view is visible unchanged.
        if (it != null) {
            binding.webView.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            // The WebView is reconfigured and given new clients on every emission, not only the
            // first one.
            webSettings = binding.webView.settings

            webSettings.apply {
                javaScriptEnabled = true

                domStorageEnabled = true
                databaseEnabled = true
            }
            // Clearing history before the load means canGoBack is false on the freshly rendered
            // FAQ page, so back leaves the screen until a link is followed.
            binding.webView.clearHistory()
            binding.webView.clearCache(true)
            // Lets page media start playing without a tap.
            binding.webView.settings.mediaPlaybackRequiresUserGesture = false
            binding.webView.settings.apply {
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            binding.webView.webViewClient = MyWebViewClient(this, binding)
            binding.webView.webChromeClient = object : WebChromeClient() {
                override fun onShowCustomView(
                    view: View,
                    callback: CustomViewCallback
                ) {
                    // if a view already exists then immediately terminate the new one
                    if (customView != null) {
                        callback.onCustomViewHidden()
                        return
                    }
                    customView = view
                    customViewCallback = callback
                    // The container fills the window and is added to the decor view, so it covers
                    // the toolbar and the rest of the activity content.
                    fullScreenContainer = RelativeLayout(this@HelpActivity)
                    val layoutParameters = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )
                    fullScreenContainer.layoutParams = layoutParameters
                    fullScreenContainer.addView(view)
                    window.decorView.let {
                        (it as ViewGroup).addView(fullScreenContainer)
                    }
                    // The WebView stays hidden while the custom view is shown and becomes visible
                    // again in onHideCustomView.
                    binding.webView.visibility = View.GONE
                    setFullscreen(true)
                }

                // Called by the WebView or directly from onBackPressed. Clearing customView lets
                // the next onShowCustomView be accepted instead of rejected.
                override fun onHideCustomView() {
                    window.decorView.let {
                        (it as ViewGroup).removeView(fullScreenContainer)
                    }
                    customView = null
                    customViewCallback?.onCustomViewHidden()
                    binding.webView.visibility = View.VISIBLE
                    setFullscreen(false)
                }
            }
            // The HTML string itself is loaded as UTF-8 text/html, with no base URL and no history
            // URL.
            binding.webView.loadDataWithBaseURL(
                null,
                it,
                "text/html",
                "utf-8",
                null
            )
        }
    }

    /**
     *handling progress dialog show and Hide by observing isViewLoading
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            // FLAG_NOT_TOUCHABLE blocks every touch on the window while loading. It is cleared
            // here and also in MyWebViewClient.onPageFinished.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     *handling exception error
     * showNoInternet()-No Internet Exception
     *showNoData()-No Data Exception
     */
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        // errorType is used as an index into entries, so it must lie between 0 and the entry count
        // minus one, or the lookup throws.
        when (NetworkResponseErrorType.entries[it.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                showNoInternet()
            }
            NetworkResponseErrorType.NoData -> {
                showNoData()
            }
            NetworkResponseErrorType.LogicalError -> {
                // Both logical errors and log-out use the same panel. The flag selects between a
                // retry button and a log-out button.
                logicalErrorAndLogOut(true, it.errorDescription)
            }
            NetworkResponseErrorType.LogOut -> {
                logicalErrorAndLogOut(false, it.errorDescription)
            }
            else -> {}
        }
    }

    /**
     * on create
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpScreenBinding.inflate(layoutInflater)
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // setupViewModel must come before setupCall, because setupCall uses the lateinit
        // viewModel.
        setupUI()
        setupViewModel()
        setupCall()
    }

    /**
     * set up toolbar
     * set click listener
     */
    private fun setupUI() {
        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = this.resources.getString(R.string.helpTitle)
        setSupportActionBar(binding.toolbar)
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        // Hides the error panel and repeats the FAQ request. The log-out path in
        // logicalErrorAndLogOut replaces this listener.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            setupCall()
        }
    }

    /**
     * perform API call
     */
    private fun setupCall() {
        viewModel.getFaq(this)
    }

    /**
     * view Model set up
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application, *arrayOf())
        ).get(HelpViewModel::class.java)
        viewModel.finalHtmlFaqData.observe(this, renderFinalHTML)
        viewModel.faqViewLoading.observe(this, isViewLoadingObserver)
        viewModel.faqMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * button click on perform action
     * @param logicalError :boolean for state
     * @param msg :String message from server service
     */
    private fun logicalErrorAndLogOut(logicalError: Boolean, msg: String = "") {
        // Also sets btnTryagain visible, because showNoData may have hidden it earlier.
        binding.webView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        // The logo is forced to 300 by 300 pixels and stretched to fit, which matches the
        // showNoData layout rather than showNoInternet.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_alert_img_error)
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)

        if (logicalError) {
            // The server message is shown as-is, even if empty. The button keeps the retry
            // listener from setupUI.
            noInternetNoDataLayoutBinding.noInternetTitle.text = msg
            noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        } else {
            var message = ""
            message = msg
            // For example, an empty msg from the LogOut path shows the errorSessionExpired string
            // instead.
            if (message.isEmpty())
                message = resources.getString(R.string.errorSessionExpired)
            noInternetNoDataLayoutBinding.noInternetTitle.text = message
            noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnLogOut)
            // This replaces the retry listener from setupUI. The text check means a tap logs out
            // only while the label still reads the log-out string.
            noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
                if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.btnLogOut)) {
                    MethodHelper.logOutView(this)
                }
            }
        }
    }

    /**
     * showing no internet view
     */
    private fun showNoInternet() {
        // Resets the logo, title, description text and button text that other error panels may
        // have changed. It does not change the description or button visibility.
        binding.webView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text =
            resources.getString(R.string.noInternetLongText)
        noInternetNoDataLayoutBinding.btnTryagain.setBackgroundResource(R.drawable.buttonenablewithsolid)
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.btnTryagain.text =
            resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * showing no data view
     */
    private fun showNoData() {
        // The retry button is hidden here, so from this panel the user can only leave through the
        // back button or the toolbar.
        binding.webView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)

        noInternetNoDataLayoutBinding.noInternetTitle.text =
            resources.getString(R.string.recordNotFound)
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * on options item selected
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow goes through backPressed, which either steps back in WebView
        // history or finishes the screen.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // A full-screen custom view is closed first, before any history navigation or leaving the
        // screen.
        if (customView != null) {
            (binding.webView.webChromeClient as WebChromeClient).onHideCustomView()
        } else {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                super.onBackPressed()
                backPressed()
            }
        }
    }

    /**
     * go back in the web view or close the screen
     */
    fun backPressed() {
        // Steps back within the WebView while it has history. Otherwise it finishes with the
        // reverse transition animations.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
            overridePendingTransition(
                R.anim.activity_back_in,
                R.anim.activity_back_out
            )
        }
    }
    /**
     * Sets FLAG_FULLSCREEN and FLAG_FORCE_NOT_FULLSCREEN as opposites, so only one of the two
     * flags is ever set after each call.
     */
    internal fun setFullscreen(enabled: Boolean) {
        if (enabled) {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
        } else {
            window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
        }
    }
    /**
     * Nested rather than inner, so it gets the activity and binding through its constructor
     * instead of holding an outer reference.
     */
    class MyWebViewClient(private val activity: Activity, private val  binding: ActivityHelpScreenBinding) : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Handle the URL and decide how to treat it
            val url = request?.url.toString()
            // Links containing "app.link" go to DeepLinkManager; other http or https links are
            // loaded in this same WebView. Other links are left to the WebView.
            if (url.contains("app.link")) {
                // Returning true stops the WebView from loading the link itself after
                // DeepLinkManager receives it.
                DeepLinkManager.handleContentfulDeepLink(activity, url, "")
                return true
            } else if (url.contains("https://") || url.contains("http://")) {
                // The link is loaded explicitly in this WebView, and true is returned so the
                // WebView does not start a second load.
                view?.loadUrl(url)
                return true
            }
            return false
        }
        /**
         * The String overload used by older WebView versions. It loads every URL in this WebView
         * with no deep-link check.
         */
        override fun shouldOverrideUrlLoading(
            webView: WebView,
            url: String
        ): Boolean {
            webView.loadUrl(url)
            return false
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            // Load errors are only logged; no error panel is shown for them.
            Log.d("Hello", error.toString())
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The page can finish rendering after the ViewModel reports loading done, so the touch
            // block and progress bar are cleared here as well.
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            binding.progressBar.visibility = View.GONE
        }
    }
}
