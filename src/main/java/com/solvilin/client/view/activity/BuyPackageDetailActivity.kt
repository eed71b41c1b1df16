/*
 * Shows the details of one package, fetched by package and site ID, and then sends the user on to
 * buy or activate it. onCreate reads the intent extras, connects the LiveData of the two view
 * models to the observers below, requests the detail and installs the click handlers.
 * renderBuyPackageDetail stores the result in packagesdata and fills the screen through setData.
 * The continue button then takes one of three paths: the agreement screen launched for a result,
 * whose acceptance triggers a payment through bookingViewModel; a direct payment for a free,
 * non-renewing session package; or the payment screen. A successful payment reaches
 * renderOnSuccess, which picks the next screen from the challenge extras or the stored
 * parentBuyPackage preference, while the two error observers replace the content with the shared
 * error layout.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.facebook.FacebookSdk
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.Actions
import com.solvilin.client.challenges.data.network.AppScreen
import com.solvilin.client.challenges.helpers.ChallengeUtils
import com.solvilin.client.challenges.view.activity.ChallengeDetailActivity
import com.solvilin.client.data.response.AutoRenewInfo
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PackageDetailedInfo
import com.solvilin.client.databinding.ActivityBuyapkgdetailScreenBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.FBLogger
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.PackageType
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.PackageDetailViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel

class BuyPackageDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBuyapkgdetailScreenBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var viewModel: PackageDetailViewModel
    private lateinit var bookingViewModel: BookingViewModel
    /**
     * Set only by renderBuyPackageDetail. The continue button, the result launcher, setData's
     * button label and renderOnSuccess all read it, and they depend on btnLayout staying hidden
     * until that first successful load has assigned it.
     */
    private lateinit var packagesdata: PackageDetailedInfo
    /**
     * Filled from the intent by setupIntent and again by onNewIntent. It stays empty when the
     * extra is absent and is sent as is in the detail request and to ViewLocationsActivity.
     */
    private var packageID: String = ""
    private var packageAutoRenew: Boolean = false
    /**
     * Also overwritten locally in the result launcher, where the agreement screen's returned
     * siteID is used for the payment instead of this field.
     */
    private var siteID: String = ""
    /**
     * True while either view model reports loading. onBackPressed ignores the back key while it is
     * set.
     */
    private var progressFlag: Boolean = false
    /**
     * Compared with "fromChallenges" in renderOnSuccess and forwarded unchanged to the agreement
     * and payment screens.
     */
    private var screenType: String = ""
    /**
     * Null unless the launching intent carried a serializable challengeInfo extra. It is forwarded
     * unchanged to the agreement, payment and challenge detail screens.
     */
    private var challengeInfo: BuyChallengesInfo? = null
    /**
     * A non-empty value makes setupUI run the app version check. It is also forwarded to later
     * screens and to the challenge detail after a deep-linked purchase.
     */
    private var challengeId: String = ""
    /**
     * When true, a successful payment opens the challenge detail with challengeId, and backPressed
     * returns to the home tab instead of finishing.
     */
    private var challengesFromDeeplink: Boolean = false

    companion object {
        const val TAG: String = "BuyPkgDetailActivity"
    }

    /**
     * The order matters. Extras must be read before setUpCall sends packageID and siteID, and both
     * lateinit view models must exist before setUpCall uses viewModel and the click handlers
     * reference bookingViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyapkgdetailScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Binds the error layout that is included in the activity's root view, so its views come
        // from the same hierarchy as binding and can be shown or hidden in place of the content.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        statusBarColor(this, window)
        // The title is cleared before the toolbar becomes the action bar, so no default title
        // shows. Its home button is handled in onOptionsItemSelected.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        setupIntent()
        setupViewModel()
        setupUI()
        setUpCall()
        setClickEvents()
    }

    private fun setupIntent() {
        // Each extra overwrites the field only when present, so a missing string keeps the empty
        // default.
        intent.getStringExtra("packageID")?.let {
            packageID = it
        }
        intent.getStringExtra("siteID")?.let {
            siteID = it
        }
        intent.getStringExtra("screenType")?.let {
            screenType = it
        }
        intent.getSerializableExtra("challengeInfo")?.let {
            // The cast assumes the serializable extra is a BuyChallengesInfo; an extra of any
            // other type throws ClassCastException.
            challengeInfo = it as BuyChallengesInfo
        }
        intent.getStringExtra("challengeId")?.let {
            challengeId = it
        }
        // Defaults to false when the extra is missing.
        challengesFromDeeplink = intent.getBooleanExtra("challengesFromDeeplink", false)
    }

    private fun setupUI() {
        // The same contained style is applied again in onResume, which undoes the disabled styling
        // set during a direct activation.
        setContainedButton(this, binding.btnSelectAndContinue)
        binding.btnViewLocations.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        // Runs after every layout pass. While the content still extends below the viewport it
        // shows the down arrow; it never sets the up arrow, which is left to the scroll listener.
        binding.nestedScrollView.viewTreeObserver.addOnGlobalLayoutListener {
            if (binding.nestedScrollView.canScrollVertically(1)) {
                //nestedScrollView not reached bottom and show down arrow
                binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowdown)
            }
        }

        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            //to check nestedscroll reached bottom
            val view: View? =
                binding.nestedScrollView.getChildAt(binding.nestedScrollView.childCount - 1)
            if (view != null) {
                // diff is the largest possible scroll offset, the content height minus the
                // viewport height. For example, a 2000 px child in a 1200 px scroll view gives
                // 800.
                val diff = (view.measuredHeight - binding.nestedScrollView.measuredHeight)
                // The up arrow shows only at or past the bottom while moving down. Any upward
                // scroll, even one starting at the bottom, switches back to the down arrow.
                if (scrollY >= diff && scrollY > oldScrollY) {
                    //bottom reached and show up arrow
                    LogEx.d(TAG, "onScrollChange BOTTOm")
                    binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowup)
                } else {
                    //bottom not reached and show down arrow
                    LogEx.d(TAG, "onScrollChange TOP")
                    binding.arrowPosition.setImageResource(R.drawable.ic_img_arrowdown)
                }
            }
        })

        // The version check runs only when a challengeId was passed in.
        if (challengeId.isNotEmpty()) {/** check for app updates*/
            // versionCheck returns a triple, destructured into whether an update exists, whether
            // it is forced and the message to show. The alert's callback does nothing here.
            val (isUpdateAvailable, isForceUpdate, updateMessage) = MethodHelper.versionCheck()
            if (isUpdateAvailable)
                MethodHelper.showUpdateAlert(this, isForceUpdate, updateMessage) { }

        }
    }

    private fun setClickEvents() {
        // Reads packagesdata, which is assigned only after renderBuyPackageDetail has made the
        // button layout visible.
        binding.btnSelectAndContinue.setOnSingleClickListener {
            // The isChallenge boolean resource decides whether challenge analytics are logged on
            // this click.
            val isChallenge = resources.getBoolean(R.bool.isChallenge)
            // Packages that need an agreement always go through PkgAgreementActivity first,
            // whatever their price.
            if (packagesdata.packageAgreement) {
                if (isChallenge)
                    ChallengeUtils.logChallenge(
                        Actions.ContinueClick.value,
                        AppScreen.PackageDetail.value,
                        packagesdata.packageName,
                        ""
                    )
                var mode = PackageAgreementMode.Package.ordinal
                // mode starts as Package and becomes PackageActivate only when amount and setupFee
                // both give 0 from toInt(). The block below then sets it back to Package when the
                // package auto-renews or is a membership. For example, a free, fee-less,
                // non-renewing session package keeps PackageActivate, while the same package with
                // isAutoRenew true goes back to Package.
                if (packagesdata.amount.toInt() == 0) if (packagesdata.setupFee.toInt() == 0)
                    mode = PackageAgreementMode.PackageActivate.ordinal

                if (packagesdata.amount.toInt() == 0) {
                    if (packagesdata.setupFee.toInt() == 0) {
                        if (!isAutoRenew(packagesdata)) {
                            if (packagesdata.packageType == PackageType.Membership.value) {
                                mode = PackageAgreementMode.Package.ordinal
                            }
                        } else mode = PackageAgreementMode.Package.ordinal
                    }
                }
                /** Package auto renew info*/
                val autoRenewInfo = AutoRenewInfo(
                    packagesdata.autoRenew,
                    packagesdata.autoRenewDescription,
                    packagesdata.autoRenewControl,
                    packagesdata.autoRenewDefault
                )

                val sharedPreferences =
                    PreferenceHelper.defaultPrefs(OFSApplication.context)
                // The agreement text travels through default shared preferences rather than the
                // intent, so it stays there after this screen moves on.
                PreferenceHelper.set(
                    sharedPreferences,
                    "packageAgreementText",
                    packagesdata.packageAgreementText
                )
                val intent = Intent(this, PkgAgreementActivity::class.java)
                intent.putExtra("packageID", packagesdata.packageID)
                intent.putExtra("CheckoutPrice", packagesdata.amount)
                // The agreement screen receives the enum ordinal, so its meaning depends on the
                // declaration order of PackageAgreementMode.
                intent.putExtra("pkgScreenMode", mode)
                intent.putExtra("pkgAutoRenewInfo", autoRenewInfo)
                intent.putExtra("siteID", siteID)
                intent.putExtra("screenType", screenType)
                intent.putExtra("challengeId", challengeId)
                intent.putExtra("challengeInfo", challengeInfo)
                intent.putExtra("challengesFromDeeplink", challengesFromDeeplink)
                intent.putExtra("packageName", packagesdata.packageName)
                intent.putExtra("introOffer", packagesdata.introOffer)
                // Launched for a result. Acceptance comes back through the
                // buyPackageDetailActivity launcher, which makes the payment.
                buyPackageDetailActivity.launch(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                // Without an agreement, a free, non-renewing session package is activated here by
                // paying directly. Every other package falls through to PaymentActivity below.
                if (packagesdata.amount.toInt() == 0) {
                    if (!isAutoRenew(packagesdata)) {
                        if (packagesdata.packageType == PackageType.SessionPackage.value) {
                            // The button is restyled as disabled before the request. onResume
                            // restores the contained style when the screen resumes.
                            setDisabledButton(this, binding.btnSelectAndContinue)
                            //API Call
                            if (isChallenge) {
                                ChallengeUtils.logChallenge(
                                    Actions.ActivateClick.value,
                                    AppScreen.PackageDetail.value,
                                    packagesdata.packageName,
                                    ""
                                )
                            }
                            // The eighth argument, which the agreement path fills with the
                            // signature ID, is empty here because no agreement was signed. The
                            // result arrives through renderOnSuccess or the booking error
                            // observer.
                            bookingViewModel.makePayment(
                                PaymentType.Packages,
                                packagesdata.packageID,
                                PaymentModeType.Card.value,
                                "",
                                packageAutoRenew,
                                0,
                                "",
                                "",
                                siteID
                            )
                            // Returns from the click lambda so the payment screen below is not
                            // opened as well.
                            return@setOnSingleClickListener
                        }
                    }
                }

                if (isChallenge)
                    ChallengeUtils.logChallenge(
                        Actions.ContinueClick.value,
                        AppScreen.PackageDetail.value,
                        packagesdata.packageName,
                        ""
                    )
                /** Package auto renew info*/
                val autoRenewInfo = AutoRenewInfo(
                    packagesdata.autoRenew,
                    packagesdata.autoRenewDescription,
                    packagesdata.autoRenewControl,
                    packagesdata.autoRenewDefault
                )

                // Started without a result callback. Unlike the agreement screen, its outcome is
                // not handled by this activity.
                val intent = Intent(this, PaymentActivity::class.java)
                intent.putExtra("checkoutID", packagesdata.packageID)
                intent.putExtra("CheckoutPrice", packagesdata.amount)
                // The payment type is passed as an ordinal of PaymentType, so it depends on that
                // enum's declaration order.
                intent.putExtra("paymentType", PaymentType.Packages.ordinal)
                intent.putExtra("pkgAutoRenewInfo", autoRenewInfo)
                intent.putExtra("siteID", siteID)
                intent.putExtra("screenType", screenType)
                intent.putExtra("challengeInfo", challengeInfo)
                intent.putExtra("challengeId", challengeId)
                intent.putExtra("challengesFromDeeplink", challengesFromDeeplink)
                intent.putExtra("introOffer", packagesdata.introOffer)

                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
        binding.btnViewLocations.setOnSingleClickListener {
            val intent = Intent(this, ViewLocationsActivity::class.java)
            // Uses the packageID from the intent rather than the one inside the loaded
            // packagesdata.
            intent.putExtra("packageID", packageID)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            // Retry repeats the full detail request. logicalErrorAndLogOut can later replace this
            // listener with a log-out one.
            setUpCall()
        }
    }

    private fun setupViewModel() {
        // Both providers use this activity as owner, so the view models belong to its
        // ViewModelStore and outlive configuration changes, while the observers below follow its
        // lifecycle.
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        )[PackageDetailViewModel::class.java]

        bookingViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        )[BookingViewModel::class.java]


        viewModel.buyPackageDetailedLiveData.observe(this, renderBuyPackageDetail)
        bookingViewModel.onBookingSuccess.observe(this, renderOnSuccess)
        viewModel.isViewLoading().observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
        // Both view models feed the same loading observer, so whichever reports last decides the
        // progress bar and whether touches are blocked.
        bookingViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        // Booking errors arrive as NetworkErrorInfo and get their own observer, which can show a
        // snackbar instead of the full error layout.
        bookingViewModel.onMessageError.observe(this, onMessageErrorObserverBookingViewModel)
    }

    /**
     * Hides the content, the button bar and the error layout before the fetch. Each is shown again
     * only by renderBuyPackageDetail or one of the error views.
     */
    private fun setUpCall() {
        val sharedPreferences =
            PreferenceHelper.defaultPrefs(OFSApplication.context)
        // A missing clientID is sent as an empty string.
        val clientID = sharedPreferences.getString(
            "clientID",
            null
        ) ?: ""
        binding.nestedScrollView.visibility = View.GONE
        binding.btnLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE

        viewModel.getBuyPackageDetail(packageID, siteID, clientID)
    }

    //region: Network Error Codes
    private fun showNoInternetView() {
        // Only the scroll content is hidden here. The error layout gets the no-connection image
        // and texts, and its button keeps whichever click listener is currently installed.
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text =
            resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text =
            resources.getString(R.string.noInternetLongText)
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.btnTryagain.text =
            resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * Hides both the description and the retry button, so this state offers no reload action from
     * the error layout itself.
     */
    private fun showNoDataView() {
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        // LayoutParams sizes are in pixels, so this 400 by 400 logo box does not scale with screen
        // density. FIT_XY stretches the image to fill it.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 400
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 400
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.nodata_package)
        noInternetNoDataLayoutBinding.noInternetTitle.text =
            resources.getString(R.string.noDataFound)
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * Shows the shared error layout with an alert image. logicalError chooses between a retryable
     * error and a forced log-out; msg is the server description.
     */
    private fun logicalErrorAndLogOut(
        logicalError: Boolean,
        msg: String = ""
    ) {
        binding.nestedScrollView.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        // Same pixel-sized logo box as the no-data view, but 300 by 300.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_alert_img_error)
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        // A logical error shows the server message as the title and keeps the retry button with
        // its current listener.
        if (logicalError) {
            noInternetNoDataLayoutBinding.noInternetTitle.text = msg
            noInternetNoDataLayoutBinding.btnTryagain.text =
                resources.getString(R.string.btnTryAgain)
        } else {
            // An empty message falls back to the session-expired text.
            val message =
                if (msg.isEmpty()) resources.getString(R.string.errorSessionExpired) else msg
            noInternetNoDataLayoutBinding.noInternetTitle.text = message
            noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnLogOut)
            // Replaces the retry listener installed in setClickEvents. The click logs out only
            // while the button text still matches the log-out label.
            noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
                if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.btnLogOut))
                    MethodHelper.logOutView(this)
            }
        }
    }


    //registerForActivityResult
    private val buyPackageDetailActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                // The launcher is registered as a property initializer, which runs during
                // construction and so meets the rule that registration happens before the activity
                // is started. Only RESULT_OK results are examined.
                if (result.resultCode == Activity.RESULT_OK) {
                    // A missing data intent gives null, which matches no constant and lands in the
                    // else branch.
                    val requestCode = result.data?.getIntExtra("requestCode", 0)
                    when (requestCode) {
                        IntentsConstants.PKG_AGREEMENT_ACCEPTED -> {
                            val packageSignatureID =
                                result.data?.extras?.getString("packageSignatureID") ?: ""
                            // This local siteID shadows the field and is used for the payment. It
                            // becomes empty if the agreement screen did not return one.
                            val siteID = result.data?.extras?.getString("siteID") ?: ""
                            // The same call as the direct activation, but carrying the signature
                            // ID and the returned site. Success is handled by renderOnSuccess.
                            bookingViewModel.makePayment(
                                PaymentType.Packages,
                                packagesdata.packageID,
                                PaymentModeType.Card.value,
                                "",
                                packageAutoRenew,
                                0,
                                "",
                                packageSignatureID,
                                siteID
                            )
                        }
                        else -> {
                            LogEx.d(TAG, "else")
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception while handling the result is printed and swallowed, so the screen
                // stays as it was.
                e.printStackTrace()
            }
        }
    //endregion

    //region: Observers
    private val renderBuyPackageDetail = Observer<PackageDetailedInfo> {
        LogEx.d(TAG, "Package Detail Info $it")
        // On a non-null detail it shows the content and button bar and hides the error layout. It
        // stores the package before setData, because setData reads this.packagesdata for the
        // button label, and then logs a view event.
        if (it != null) {
            binding.nestedScrollView.visibility = View.VISIBLE
            binding.btnLayout.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            packagesdata = it
            setData(it)
            GTMLogger.logPackageEvent(
                this,
                "Packages",
                "view",
                it.packageName,
                it.packageType
            )
        }
    }

    private val renderOnSuccess = Observer<String> {
        LogEx.d(TAG, "Package Action Info $it")
        // The string payload is only logged; any non-null success moves the user on to the next
        // screen.
        if (it != null) {
            // A deep-linked challenge returns to its detail screen by challengeId, with the bought
            // package's name and site.
            if (challengesFromDeeplink) {
                val intent = Intent(this, ChallengeDetailActivity::class.java)
                intent.putExtra("challengesFromDeeplink", challengesFromDeeplink)
                intent.putExtra("challengeId", challengeId)
                intent.putExtra("packageID", packageID)
                intent.putExtra("matchedPackage", packagesdata.packageName)
                intent.putExtra("siteName", packagesdata.siteName)
                intent.putExtra("fromBuyPackageOrChallenge", true)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
            else if (screenType == "fromChallenges") {
                val intent = Intent(this, ChallengeDetailActivity::class.java)
                intent.putExtra("challengeInfo", challengeInfo)
                intent.putExtra("isMoreClicked", true)
                intent.putExtra("packageID", packageID)
                intent.putExtra("matchedPackage", packagesdata.packageName)
                intent.putExtra("siteName", packagesdata.siteName)
                intent.putExtra("fromBuyPackageOrChallenge", true)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                val sharedPreferences =
                    PreferenceHelper.defaultPrefs(OFSApplication.context)
                // If the stored value is null, the elvis operator gives 0. A stored value outside
                // the enum's ordinals, such as -1, makes values()[...] throw
                // ArrayIndexOutOfBoundsException.
                val parentBuyPackage = PreferenceHelper.get(sharedPreferences, "parentBuyPackage", -1) ?: 0

                when (NavigatePackageType.values()[parentBuyPackage]) {
                    NavigatePackageType.More, NavigatePackageType.Home, NavigatePackageType.PushNotification -> {
                        val feature_flags = resources.getIntArray(R.array.feature_flags)
                        // The flag array must hold exactly three ints. Otherwise the error is
                        // logged and reloadPurchase is skipped, while reloadHome below is still
                        // set.
                        if (feature_flags.size != 3) {
                            Log.e(
                                TAG,
                                "feature_flags array size must be exactly 3! Found: " + feature_flags.size
                            )
                        } else {
                            // Index 1 of the flag array switches on the reloadPurchase preference.
                            if (feature_flags[1] == 1) {
                                val featurePurchaseFlags = "reloadPurchase"
                                PreferenceHelper.set(
                                    sharedPreferences,
                                    featurePurchaseFlags,
                                    true
                                )
                            }
                        }
                        // Sets the reloadHome preference for the More, Home and PushNotification
                        // origins before they open MyPackagesActivity.
                        val featureFlags = "reloadHome"
                        PreferenceHelper.set(sharedPreferences, featureFlags, true)
                        // The purchase event is sent only once the Facebook SDK is initialized. It
                        // uses a zero amount, and intro-offer packages are reported as "Intro
                        // Offer" instead of their package type.
                        if (FacebookSdk.isInitialized()) {
                            FBLogger.purchased(
                                this,
                                0.0.toBigDecimal(),
                                packageName,
                                if (packagesdata.introOffer) "Intro Offer" else packagesdata.packageType
                            )
                        }
                        startActivity(Intent(this, MyPackagesActivity::class.java))
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    }
                    // Digital origins set reloadDigital instead and also land on
                    // MyPackagesActivity.
                    NavigatePackageType.Digital -> {
                        val featureFlags = "reloadDigital"
                        PreferenceHelper.set(sharedPreferences, featureFlags, true)
                        startActivity(Intent(this, MyPackagesActivity::class.java))
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    }
                    NavigatePackageType.Session -> {
                        val intent = Intent(this, SessionDetailActivity::class.java)
                        // CLEAR_TOP with SINGLE_TOP returns to an existing SessionDetailActivity
                        // in the task, closes the screens above it, and delivers the intent to its
                        // onNewIntent instead of recreating it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                    }
                    NavigatePackageType.Private -> {
                        // Same flags, returning to an existing PrivateReviewBookingActivity.
                        val intent = Intent(this, PrivateReviewBookingActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        }
                        startActivity(intent)
                    }
                    else -> {
                    }
                }
            }
        }

    }

    /**
     * While loading, the window ignores all touches and progressFlag blocks back presses. Both are
     * lifted when loading ends.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        val visibility = if (it) View.VISIBLE else View.GONE
        if (it) {
            progressFlag = true
            binding.progressBar.visibility = visibility
            //block touches while loading
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            progressFlag = false
            binding.progressBar.visibility = visibility
            //allow touches again
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used as an ordinal into NetworkResponseErrorType; an out-of-range value
        // throws from values()[...].
        when (NetworkResponseErrorType.values()[it.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                showNoInternetView()
            }
            NetworkResponseErrorType.NoData -> {
                showNoDataView()
            }
            // A logical error keeps retry available; LogOut swaps the button for a log-out action.
            NetworkResponseErrorType.LogicalError -> {
                logicalErrorAndLogOut(true, it.errorDescription)
            }
            NetworkResponseErrorType.LogOut -> {
                logicalErrorAndLogOut(false, it.errorDescription)
            }

        }
    }
    private val onMessageErrorObserverBookingViewModel = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        // Message types show a snackbar and keep the current screen, while layout types replace
        // the content with the error view.
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                MethodHelper.snackBarShortMessage(
                    binding.root,
                    resources.getString(R.string.noInternetLongText)
                )
            }
            NetworkErrorType.NoInternetLayout -> {
                showNoInternetView()
            }
            NetworkErrorType.NoDataMessage -> {
                MethodHelper.snackBarShortMessage(binding.root, "${it.msg}")
            }
            NetworkErrorType.NoDataLayout -> {
                showNoDataView()
            }
            NetworkErrorType.LogicError -> {
                MethodHelper.snackBarShortMessage(binding.root, "${it.msg}")
            }
            // With no response, the user is told and sent to MyPackagesActivity, and this screen
            // stays on the back stack.
            NetworkErrorType.NoResponse -> {
                MethodHelper.snackBarShortMessage(binding.root, "${it.msg}")
                startActivity(Intent(this, MyPackagesActivity::class.java))
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
            NetworkErrorType.ServerError -> {
                // A server error ends in the log-out dialog rather than an inline error.
                MethodHelper.logoutDialog(this)
            }
            else -> {}
        }
    }
    //endregion

    //region: Click Events

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button follows the same route as back. super is still called
            // afterwards, and its result is returned.
            android.R.id.home -> backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only packageID and siteID are refreshed from the new intent. Screen type and challenge
        // extras keep their earlier values when the detail is reloaded.
        intent.getStringExtra("packageID")?.let { packageID = it }
        intent.getStringExtra("siteID")?.let { siteID = it }
        setUpCall()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the contained style each time the screen resumes, undoing setDisabledButton
        // from a direct activation.
        setContainedButton(this, binding.btnSelectAndContinue)
    }

    override fun onBackPressed() {
        // While a request is loading, back presses are ignored. Otherwise default back handling
        // runs first, and then backPressed picks where to go.
        if (!progressFlag) {
            super.onBackPressed()
            backPressed()
        }
    }

    fun backPressed() {
        val sharedPreferences =
            PreferenceHelper.defaultPrefs(this)
        val parentBuyPackage = PreferenceHelper.get(sharedPreferences, "parentBuyPackage", -1) ?: 0
        // When parentBuyPackage equals PushNotification's ordinal, the tab screen is reopened on
        // the More tab, and a deep-linked challenge reopens it on Home. Any other case just
        // finishes with the back animation.
        if (parentBuyPackage == NavigatePackageType.PushNotification.ordinal) {
            val intent = Intent(applicationContext, BottomMenuTabsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("reload_screen", resources.getString(R.string.tabMore))
            startActivity(intent)
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        } else if (challengesFromDeeplink) {
            val intent = Intent(applicationContext, BottomMenuTabsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("reload_screen", resources.getString(R.string.tabHome))
            startActivity(intent)
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        } else {
            finish()
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        }
    }

    //endregion
    //region: Set Data
    private fun setData(buyPackageDetailedInfo: PackageDetailedInfo) {
        val avertaSemiBoldFont = getAvertaSemiBoldFont(this)
        binding.pkgName.text = buyPackageDetailedInfo.packageName
        // Amounts are formatted with the site's currency symbol and decimal format.
        binding.pkgPrice.text = buyPackageDetailedInfo.amount.getPriceText(
            buyPackageDetailedInfo.siteCurrencySymbol,
            buyPackageDetailedInfo.siteDecimalFormat
        )
        binding.pkgPrice.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.location.text = buyPackageDetailedInfo.siteName

        // joining fees
        if (buyPackageDetailedInfo.setupFee.toInt() == 0) {
            binding.pkgJoiningFeesLayout.visibility = View.GONE
            binding.joiningFeesViewLine.visibility = View.GONE
        } else if (buyPackageDetailedInfo.setupFee.toInt() > 0) {
            binding.pkgJoiningFeesLayout.visibility = View.VISIBLE
            binding.joiningFeesViewLine.visibility = View.VISIBLE
            binding.joiningFeeVal.text = buyPackageDetailedInfo.setupFee.getPriceText(
                buyPackageDetailedInfo.siteCurrencySymbol,
                buyPackageDetailedInfo.siteDecimalFormat
            )
        } else {
            binding.pkgJoiningFeesLayout.visibility = View.GONE
            binding.joiningFeesViewLine.visibility = View.GONE
        }

        // The billing row appears only for memberships with a billing cycle. Any other package
        // hides the row and its divider.
        if (buyPackageDetailedInfo.packageType == PackageType.Membership.value && buyPackageDetailedInfo.billingCycle.isNotEmpty()) { // Membership Type with billing cycle
            if (buyPackageDetailedInfo.expirationPeriod.isNotEmpty()) {
                // An "Unlimited" period shows only the cycle; any other period adds the until
                // label and the period.
                if (buyPackageDetailedInfo.expirationPeriod != "Unlimited") {
                    // The text is the every label, the cycle, the until label and the period,
                    // separated by single spaces.
                    val billingText =
                        "${resources.getString(R.string.labelEvery)} ${buyPackageDetailedInfo.billingCycle} ${
                            resources.getString(
                                R.string.labelUntilBilling
                            )
                        } ${buyPackageDetailedInfo.expirationPeriod}"
                    val spannable = SpannableString(billingText)
                    // The span starts are fixed character indexes, so the bold ranges line up only
                    // while the label strings keep their lengths. For a cycle of "Month" (5
                    // characters), the first span covers indexes 6 to 11 and the second runs from
                    // 18 to the end.
                    spannable.setSpan(
                        CustomTypefaceSpan("", avertaSemiBoldFont),
                        6,
                        6 + buyPackageDetailedInfo.billingCycle.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    spannable.setSpan(
                        CustomTypefaceSpan("", avertaSemiBoldFont),
                        13 + buyPackageDetailedInfo.billingCycle.length,
                        billingText.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    binding.billingCycle.text = spannable
                } else {
                    val billingText =
                        "${resources.getString(R.string.labelEvery)} ${buyPackageDetailedInfo.billingCycle}"
                    val spannable = SpannableString(billingText)
                    spannable.setSpan(
                        CustomTypefaceSpan("", avertaSemiBoldFont),
                        6,
                        billingText.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    binding.billingCycle.text = spannable
                }

            } else {
                // With no expiration period, this is the same single-span text as the Unlimited
                // case.
                val billingText =
                    "${resources.getString(R.string.labelEvery)} ${buyPackageDetailedInfo.billingCycle}"
                val spannable = SpannableString(billingText)
                spannable.setSpan(
                    CustomTypefaceSpan("", avertaSemiBoldFont),
                    6,
                    billingText.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                binding.billingCycle.text = spannable
            }
            // minimum commitment
            if (buyPackageDetailedInfo.earliestCancel.isEmpty()) {
                binding.earliestCancel.visibility = View.GONE
            } else {
                // Drops the last 11 characters of earliestCancel before adding the
                // minimum-commitment label. A value shorter than 11 characters would throw
                // StringIndexOutOfBoundsException.
                binding.earliestCancel.text = buyPackageDetailedInfo.earliestCancel.substring(
                    0,
                    buyPackageDetailedInfo.earliestCancel.length - 11
                ) + " ${resources.getString(R.string.labelMinimumCommitment)}"
            }
        } else { // no billing info to show
            binding.billingLayout.visibility = View.GONE
            binding.billingViewLine.visibility = View.GONE
        }

        // A null secondaryRecurringFees leaves the row's visibility untouched. Otherwise the row
        // shows only for memberships with an amount above 0.0.
        buyPackageDetailedInfo.secondaryRecurringFees?.let { secondaryRecurringFees ->
            //membership Secondary Recurring Fee
            if (buyPackageDetailedInfo.packageType == PackageType.Membership.value && secondaryRecurringFees.amount > 0.0) {
                binding.secondaryRecFeeLayout.visibility = View.VISIBLE
                // There are three formats: amount plus due and a reformatted date when isDateSet,
                // amount plus due after and the raw dueDate text when that text is non-empty, or
                // the amount alone.
                val dueAmountString: String =
                    if (secondaryRecurringFees.isDateSet) // due date
                        "${
                            secondaryRecurringFees.amount.getPriceText(
                                buyPackageDetailedInfo.siteCurrencySymbol,
                                buyPackageDetailedInfo.siteDecimalFormat
                            )
                        } \u2022 ${
                            resources.getString(
                                R.string.labelDue
                            )
                        } ${
                            secondaryRecurringFees.dueDate.convertDate(
                                DateFormat.DateFormat2.value,
                                DateFormat.DateFormat31.value
                            )
                        }"
                    else if (secondaryRecurringFees.dueDate.isNotEmpty()) // due after period
                        "${
                            secondaryRecurringFees.amount.getPriceText(
                                buyPackageDetailedInfo.siteCurrencySymbol,
                                buyPackageDetailedInfo.siteDecimalFormat
                            )
                        } \u2022 ${
                            resources.getString(
                                R.string.labelDueAfter
                            )
                        } ${secondaryRecurringFees.dueDate}"
                    else
                        "${
                            secondaryRecurringFees.amount.getPriceText(
                                buyPackageDetailedInfo.siteCurrencySymbol,
                                buyPackageDetailedInfo.siteDecimalFormat
                            )
                        }"
                binding.feesDateTextView.text = dueAmountString
                binding.feesDateTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                // The fee's own billing cycle is shown under the billing-every label.
                binding.billingText.text =
                    "${resources.getString(R.string.labelBillingEvery)} ${secondaryRecurringFees.billingCycle}"
            } else {
                binding.secondaryRecFeeLayout.visibility = View.GONE
            }
        }

        // This matches the click handler's direct-activation test, so free, non-renewing session
        // packages get the Activate label and all others keep the layout's label.
        if (buyPackageDetailedInfo.amount.toInt() == 0) { //Free
            if (!isAutoRenew(buyPackageDetailedInfo)) {
                if (this.packagesdata.packageType == PackageType.SessionPackage.value)
                    binding.btnSelectAndContinue.text =
                        resources.getString(R.string.btnActivate)
            }
        }
        // If description, credit and shared locations are all absent, none of the three layouts is
        // touched and they keep their visibility from the layout.
        if (buyPackageDetailedInfo.packageDescription.isNotEmpty() || buyPackageDetailedInfo.creditApplied.isNotEmpty() || buyPackageDetailedInfo.sharedLocations) {

            // Package Description
            if (buyPackageDetailedInfo.packageDescription.isNotEmpty()) {
                binding.descriptionLayout.visibility = View.VISIBLE
                binding.descriptionString.text = buyPackageDetailedInfo.packageDescription
            } else {
                binding.descriptionLayout.visibility = View.GONE
            }

            // access
            if (buyPackageDetailedInfo.creditApplied.isNotEmpty()) {
                binding.accessLayout.visibility = View.VISIBLE
                if (buyPackageDetailedInfo.packageType != PackageType.Membership.value) {
                    // append adds to whatever text accessString already holds. Non-membership
                    // packages also list a non-empty expiration period on a second bullet line.
                    binding.accessString.append("\u2022 ${buyPackageDetailedInfo.creditApplied}")
                    if (buyPackageDetailedInfo.expirationPeriod.isNotEmpty())
                        binding.accessString.append("\n\u2022 ${buyPackageDetailedInfo.expirationPeriod}")
                } else {
                    binding.accessString.append("\u2022 ${buyPackageDetailedInfo.creditApplied}")
                }
            } else {
                binding.accessLayout.visibility = View.GONE
            }

            // location
            if (buyPackageDetailedInfo.sharedLocations) {
                // Shared locations show the view-locations button, restyled with an outlined,
                // rounded background.
                binding.viewLocationLayout.visibility = View.VISIBLE
                setRectangleOutlinedDrawable(
                    binding.btnViewLocations,
                    4,
                    getColorCompat(
                        this,
                        R.color.borderColor
                    ),
                    getColorCompat(this, R.color.bgColor1),
                    75f
                )
            } else {
                binding.viewLocationLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true when autoRenew is on and either autoRenewDefault is off, or the default is on
     * and autoRenewControl is on. For example, true, true, false for autoRenew, default and
     * control gives false, and autoRenew false always gives false.
     */
    private fun isAutoRenew(buyPackageDetailedInfo: PackageDetailedInfo): Boolean {
        if ((!buyPackageDetailedInfo.autoRenewDefault) && (buyPackageDetailedInfo.autoRenew)) {
            return true
        } else if ((buyPackageDetailedInfo.autoRenewDefault) && (buyPackageDetailedInfo.autoRenew) && (buyPackageDetailedInfo.autoRenewControl)) {
            return true
        }
        return false
    }

}
