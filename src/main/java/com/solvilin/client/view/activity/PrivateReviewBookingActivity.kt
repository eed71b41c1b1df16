/*
 * Shows a review screen for a private session booking and carries the user from policy acceptance,
 * through a credit check, to a payment choice and the final booking request. onCreate reads the
 * booking details from intent extras first, because setUpUI and every payment call read those
 * fields. It then registers LiveData observers on three view models and requests the policies.
 * Every network step sets privateSessionError to the stage it starts, so the NoData handlers in
 * both error observers can move the chain forward: from policies to credits, and from credits to
 * bookSession. Payment calls go through SessionBottomSheetsDialogFragment callbacks or
 * PkgAgreementActivity, and a successful booking goes back to BottomMenuTabsActivity.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.BookingInfo
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.data.response.SessionDetailPolicy
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.ActivityPrivateReviewBookingBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.getInstructorShortName
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.view.fragment.SessionBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.SessionModelType
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.ValidCreditViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel
import com.solvilin.client.viewmodel.start.PolicyViewModel

class PrivateReviewBookingActivity : AppCompatActivity(), SessionCheckoutListener {

    private lateinit var binding: ActivityPrivateReviewBookingBinding
    /**
     * Holds the raw "skipInstructorActivity" extra; setUpUI compares it with the string "true" to
     * pick the step counter label.
     */
    private var skipActivity = ""
    private lateinit var privateSessionTypeInfo: PrivateSessionTypeInfo
    /**
     * Compared as the string "true"; when it matches, the instructor profile block is hidden and
     * privateInstructorsInfo is not read by setUpUI.
     */
    private var anyAvailableInstructor = ""
    private lateinit var privateInstructorsInfo: InstructorInfo
    /**
     * Raw date string from the intent, in DateFormat2 form; it is reformatted only for display and
     * passed unchanged to the credit check and payment calls.
     */
    private var selectedDate = ""
    /**
     * Expected to look like "start - end"; getSessionTime sends the text before the first " - " as
     * the session start time.
     */
    private var slotDuration = ""
    private lateinit var policyViewModel: PolicyViewModel
    /**
     * Ordinal of PrivateSessionError for the request in flight, and -1 until setUpCall runs. The
     * error observers index PrivateSessionError entries with it, so each request must set it
     * before it is sent.
     */
    private var privateSessionError = -1
    /**
     * Filled by renderPrivatePolicyData; while it is non-empty and policiesAccepted is false, the
     * confirm button opens the policy sheet instead of checking credits.
     */
    private var policesList = ArrayList<SessionDetailPolicy>()
    private lateinit var privateValidCreditViewModel: ValidCreditViewModel
    private lateinit var bookingViewModel: BookingViewModel
    /**
     * The last sheet shown by the three show helpers; it is kept so onNewIntent and joinPayLater
     * can dismiss it.
     */
    private var sessionBottomSheetsDialogFragment: SessionBottomSheetsDialogFragment? = null

    companion object {
        const val TAG = "PrivateReviewActivity"
    }

    /**
     * Order matters: setUpIntent fills the fields setUpUI reads, and setUpViewModel must register
     * the observers before setUpCall starts the first request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivateReviewBookingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpIntent()
        setUpUI()
        setUpViewModel()
        setUpCall()
    }

    /**
     * Each extra is read only if present, so a missing string keeps the field's default; the JSON
     * extras are parsed with Gson into the lateinit models.
     */
    private fun setUpIntent() {
        if (intent.getStringExtra("privateSessionTypeInfo") != null) {
            val privateSessionTypeInfoType = object : TypeToken<PrivateSessionTypeInfo?>() {}.type
            privateSessionTypeInfo = Gson().fromJson(
                intent.getStringExtra("privateSessionTypeInfo"),
                privateSessionTypeInfoType
            )
        }
        if (intent.getStringExtra("anyAvailableInstructor") != null) {
            anyAvailableInstructor = intent.getStringExtra("anyAvailableInstructor").toString()
        }
        if (intent.getStringExtra("instructorInfoData") != null) {
            val typeToken = object : TypeToken<InstructorInfo?>() {}.type
            privateInstructorsInfo = Gson().fromJson(
                intent.getStringExtra("instructorInfoData"),
                typeToken
            )
        }
        if (intent.getStringExtra("selectedDate") != null) {
            selectedDate = intent.getStringExtra("selectedDate").toString()
        }
        if (intent.getStringExtra("slotDuration") != null) {
            slotDuration = intent.getStringExtra("slotDuration").toString()
        }
        if (intent.getStringExtra("skipInstructorActivity") != null) {
            skipActivity = intent.getStringExtra("skipInstructorActivity").toString()
        }

        val apiMessage = intent.getStringExtra("apiMessage")
        // The snackbar is only shown for a non-empty message; binding is already inflated at this
        // point because onCreate sets it before calling here.
        apiMessage?.let {
            if (it.isNotEmpty()) {
                MethodHelper.snackBarShortMessage(binding.root, it)
            }
        }
    }

    private fun setUpUI() {
        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.newPrivateTitle)
        binding.instructorTitle.text = resources.getString(R.string.labelInstructor)
        setSupportActionBar(binding.toolbar)
        // When the instructor step was skipped the flow has one step fewer, so this screen is
        // labelled third of four instead of fourth of four.
        if (skipActivity == "true") {
            binding.reviewBookingHeaderValue.text = resources.getString(R.string.labelThreeOfFour)
        } else {
            binding.reviewBookingHeaderValue.text = resources.getString(R.string.labelFourOfFour)
        }
        setContainedButton(this, binding.btnConfirmAndBook)
        // Converts the stored date from DateFormat2 to DateFormat6 for display only; selectedDate
        // itself keeps its original format.
        binding.reviewBookingSelectedDateValue.text = convertDate(
            selectedDate,
            DateFormat.DateFormat2.value,
            DateFormat.DateFormat6.value,
        )
        binding.reviewBookingSlotDurationValue.text = slotDuration

        if (anyAvailableInstructor == "true") {
            binding.privateProfileLayout.visibility = View.GONE
        } else {
            binding.privateProfileLayout.visibility = View.VISIBLE
            binding.instructorName.text = privateInstructorsInfo.instructorName

            // A non-empty profile URL is loaded with Glide; otherwise a coloured circle with the
            // short name from getInstructorShortName stands in for the photo.
            if (privateInstructorsInfo.instructorProfile.isNotEmpty()) {
                binding.circleLayout.visibility = View.GONE
                binding.instructorImage.visibility = View.VISIBLE
                Glide.with(this)
                    .load(privateInstructorsInfo.instructorProfile)
                    .placeholder(R.drawable.no_img)
                    .into(binding.instructorImage)
            } else {
                binding.circleLayout.visibility = View.VISIBLE
                setCircleContainedDrawable(
                    binding.circleLayout,
                    Color.parseColor(ColorHelper.secondaryColor)
                )
                binding.instructorImage.visibility = View.GONE
                binding.instructorShortName.text =
                    getInstructorShortName(privateInstructorsInfo.instructorName)
            }
        }
        binding.sessionTypeName.text = privateSessionTypeInfo.sessionName
        // Adds the room in brackets when there is one, for example siteName "Main" and roomName
        // "Studio 2" give "Main (Studio 2)"; otherwise only the site name is shown.
        if (privateSessionTypeInfo.roomName.isNotEmpty()) {
            binding.locationName.text =
                privateSessionTypeInfo.siteName + " (" + privateSessionTypeInfo.roomName + ")"
        } else {
            binding.locationName.text = privateSessionTypeInfo.siteName.toString()
        }
        setUpClickEvents()
    }

    /**
     * All three view models come from the same factory and share isViewLoadingObserver. The credit
     * view model reports NetworkResponseErrorInfo, so it gets its own error observer, while the
     * policy and booking view models share onMessageErrorObserver.
     */
    private fun setUpViewModel() {
        policyViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(
                application
            )
        )[(PolicyViewModel::class.java)]
        policyViewModel.privatePolicyLiveData.observe(this, renderPrivatePolicyData)
        policyViewModel.isViewLoading().observe(this, isViewLoadingObserver)
        policyViewModel.onMessageError.observe(this, onMessageErrorObserver)

        privateValidCreditViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(
                application
            )
        )[(ValidCreditViewModel::class.java)]
        privateValidCreditViewModel.verifyCreditsDataPrivate.observe(this, renderVerifyCreditsData)
        privateValidCreditViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        privateValidCreditViewModel.onMessageError.observe(
            this,
            onMessageErrorObserverPrivate
        )

        bookingViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(
                application
            )
        )[(BookingViewModel::class.java)]
        bookingViewModel.onSessionBookingSuccess.observe(this, renderOnSuccess)
        bookingViewModel.onPolicySuccess.observe(this, renderOnPolicySuccess)
        bookingViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        bookingViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * Dismisses any open sheet and runs the credit check again. The extras of the new intent are
     * not read, so the fields from the original launch are reused.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogEx.d(TAG, "Private Review Activity onNewIntent called")
        sessionBottomSheetsDialogFragment?.dismiss()
        privateSessionError = PrivateSessionError.ValidCredits.ordinal
        (privateValidCreditViewModel).getVerifyCreditsPrivate(
            privateSessionTypeInfo.sessionTypeID,
            selectedDate
        )
    }

    private fun setUpClickEvents() {

        // Booking needs a stored "timezone" preference; without one only a snackbar is shown.
        binding.btnConfirmAndBook.setOnSingleClickListener {
            val timeZone: String? = PreferenceHelper.defaultPrefs(this)["timezone"]
            if (!timeZone.isNullOrEmpty()) {
                // Policies exist and are not yet accepted, so the policy sheet opens with an empty
                // credit list; submitPolicy continues the flow from there.
                if (policesList.size > 0 && !policiesAccepted) {
                    showPoliciesModal(ArrayList())
                } else {
                    // The stage is set to ValidCredits before the request, so an empty credit
                    // response is read as "no credits" and not as a policy result.
                    privateSessionError = PrivateSessionError.ValidCredits.ordinal
                    (privateValidCreditViewModel).getVerifyCreditsPrivate(
                        privateSessionTypeInfo.sessionTypeID,
                        selectedDate
                    )
                }
            } else {
                MethodHelper.snackBarShortMessage(
                    binding.root,
                    resources.getString(R.string.labelNoTimeZoneConfigured)
                )
            }
        }
    }

    /**
     * Marks the Policy stage so that an empty policy response moves straight on to the credit
     * check.
     */
    private fun setUpCall() {
        privateSessionError = PrivateSessionError.Policy.ordinal
        policyViewModel.getPrivatePolicies()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Called from both the toolbar home button and onBackPressed; it finishes with the reverse
     * slide animation.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    // Observers -------------------------------------------------------------------------------------------

    private val renderPrivatePolicyData = Observer { value: ArrayList<SessionDetailPolicy>? ->
        if (value != null) {
            policesList = value
        }
    }

    /**
     * Runs after submitPolicy succeeds. The flag stops later taps from reopening the policy sheet,
     * and the flow goes straight on to the credit check. The value itself is not used.
     */
    private val renderOnPolicySuccess = Observer { value: String? ->
        policiesAccepted = true
        privateSessionError = PrivateSessionError.ValidCredits.ordinal
        (privateValidCreditViewModel).getVerifyCreditsPrivate(
            privateSessionTypeInfo.sessionTypeID,
            selectedDate
        )
    }

    /**
     * Moves the stage to CheckOut before bookSession, so a later NoData error is shown as a
     * message instead of starting the chain again.
     */
    private val renderVerifyCreditsData = Observer { value: ArrayList<ValidCredit>? ->
        if (value != null) {
            LogEx.d("SessionDetailActivity", "VerifyCreditsData $value")
            privateSessionError = PrivateSessionError.CheckOut.ordinal
            bookSession(value)
        }
    }

    private val renderOnSuccess = Observer { value: BookingInfo? ->
        if (value != null) {
            postBtnAction(value)
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE blocks all touches on the window while any of the three view models
     * reports loading. Whichever reports false first clears the flag.
     */
    private val isViewLoadingObserver = Observer { value: Boolean ->
        if (value) {
            binding.progressBar.visibility =
                View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility =
                View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * errorType is an index into NetworkResponseErrorType entries, so a value outside that range
     * would throw here.
     */
    private val onMessageErrorObserverPrivate = Observer { value: NetworkResponseErrorInfo ->

        when (NetworkResponseErrorType.entries[value.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                MethodHelper.snackBarShortMessage(
                    binding.root,
                    resources.getString(R.string.noInternetLongText)
                )
            }

            NetworkResponseErrorType.LogOut -> {
                MethodHelper.logoutDialog(
                    this, value.errorDescription
                )
            }

            NetworkResponseErrorType.LogicalError -> {
                MethodHelper.snackBarShortMessage(
                    binding.root, value.errorDescription
                )
            }

            // An empty result is not treated as a failure; it moves to the next stage. After
            // Policy the credits are requested. After ValidCredits bookSession runs with no
            // credits, which books for free when the session costs nothing and otherwise opens the
            // payment method sheet.
            NetworkResponseErrorType.NoData -> {
                when (PrivateSessionError.entries[privateSessionError]) {
                    PrivateSessionError.Policy -> {
                        privateSessionError = PrivateSessionError.ValidCredits.ordinal

                        (privateValidCreditViewModel).getVerifyCreditsPrivate(
                            privateSessionTypeInfo.sessionTypeID,
                            selectedDate
                        )
                    }

                    PrivateSessionError.ValidCredits -> {
                        privateSessionError = PrivateSessionError.CheckOut.ordinal
                        bookSession(ArrayList())
                    }

                    PrivateSessionError.CheckOut -> {
                        MethodHelper.snackBarShortMessage(
                            binding.root, value.errorDescription.toString()
                        )
                    }
                }
            }

            else -> {
                // Ignored
            }
        }
    }

    /**
     * Shared by the policy and booking view models; errorType indexes NetworkErrorType values.
     */
    private val onMessageErrorObserver = Observer { value: NetworkErrorInfo ->

        when (NetworkErrorType.values()[value.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                MethodHelper.snackBarShortMessage(
                    binding.root,
                    resources.getString(R.string.noInternetLongText)
                )
            }

            NetworkErrorType.NoInternetLayout -> {
                MethodHelper.snackBarShortMessage(
                    binding.root,
                    resources.getString(R.string.noInternetLongText)
                )
            }

            // The payment paths disable the confirm button before the request, so it is enabled
            // again here to allow a retry.
            NetworkErrorType.NoResponse -> {
                MethodHelper.snackBarShortMessage(
                    binding.root, value.msg.toString()
                )
                setContainedButton(this, binding.btnConfirmAndBook)
            }

            // Same stage chain as the NoData case of onMessageErrorObserverPrivate, because an
            // empty policy list arrives through this observer.
            NetworkErrorType.NoDataMessage -> {
                when (PrivateSessionError.values()[privateSessionError]) {
                    PrivateSessionError.Policy -> {
                        privateSessionError = PrivateSessionError.ValidCredits.ordinal
                        (privateValidCreditViewModel)
                            .getVerifyCreditsPrivate(
                                privateSessionTypeInfo.sessionTypeID,
                                selectedDate
                            )
                    }

                    PrivateSessionError.ValidCredits -> {
                        privateSessionError = PrivateSessionError.CheckOut.ordinal
                        bookSession(ArrayList())
                    }

                    PrivateSessionError.CheckOut -> {
                        MethodHelper.snackBarShortMessage(
                            binding.root, value.msg.toString()
                        )
                    }
                }
            }

            NetworkErrorType.NoDataLayout -> {
                LogEx.d(TAG, "This case is not applicable ")
            }

            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }

            NetworkErrorType.LogicError -> {
                MethodHelper.snackBarShortMessage(
                    binding.root,
                    value.msg.toString()
                )
            }

            else ->
                LogEx.d(TAG, "else")
        }
    }

    /**
     * Called by the sheet with the accepted policies; success arrives in renderOnPolicySuccess.
     */
    override fun submitPolicy(policyString: String) {
        (bookingViewModel).postSessionPolicies(policyString)
    }

    /**
     * Only renderOnPolicySuccess sets this, so it lasts for this activity instance only.
     */
    private var policiesAccepted = false

    /**
     * Opens the policy text for the tapped ID with the stored recent site ID, or an empty string
     * if none is stored.
     */
    override fun getPolicy(policyID: String) {
        val storedSiteID: String? = PreferenceHelper.defaultPrefs(this)["recentSiteID"]
        val siteID = storedSiteID ?: ""
        val intent = Intent(this, PolicyDetailsActivity::class.java)
        intent.putExtra("policyID", policyID)
        intent.putExtra("siteID", siteID)
        startActivity(intent)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    /**
     * Receives the result of PkgAgreementActivity started from payWithCredits. On RESULT_OK it
     * parses the returned "packageValidCredit" JSON and pays with it; parse failures are caught
     * and only printed.
     */
    private val privateReviewBookingActivity =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            try {
                if (result.resultCode == RESULT_OK) {
                    if (result.data != null) {
                        if (result.data?.getStringExtra("packageValidCredit") != null) {
                            val sessionUsePackage: ValidCredit =
                                Gson().fromJson(
                                    result.data?.getStringExtra("packageValidCredit"),
                                    ValidCredit::class.java
                                )
                            payWithValidCredits(sessionUsePackage)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

    /**
     * Handles the same "packageValidCredit" result for the older request code path, matching only
     * code 3001 with RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 3001) {
                try {
                    if (data != null) {
                        if (data.getStringExtra("packageValidCredit") != null) {
                            val sessionUsePackage =
                                Gson().fromJson(
                                    data.getStringExtra("packageValidCredit"),
                                    ValidCredit::class.java
                                )
                            payWithValidCredits(sessionUsePackage)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Stores the Private NavigatePackageType ordinal under "parentBuyPackage" before opening
     * BuyPackageActivity for this session type.
     */
    override fun buyPackage() {
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
        prefs["parentBuyPackage"] = NavigatePackageType.Private.ordinal
        val intent = Intent(this, BuyPackageActivity::class.java)
        intent.putExtra("sessionTypeID", privateSessionTypeInfo.sessionTypeID)
        startActivity(intent)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    /**
     * Stores the session name and passes template ID, casual rate, date, instructor and start time
     * to PaymentActivity as a RequestBooking payment.
     */
    override fun payCasualRate() {
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
        prefs["sessionStatusName"] = privateSessionTypeInfo.sessionName
        val intent = Intent(this, PaymentActivity::class.java)
        intent.putExtra("checkoutID", privateSessionTypeInfo.templateID)
        intent.putExtra("CheckoutPrice", privateSessionTypeInfo.casualRate)
        intent.putExtra("paymentType", PaymentType.RequestBooking.ordinal)
        intent.putExtra("sessionDate", selectedDate)
        intent.putExtra("instructorID", privateInstructorsInfo.instructorID)
        intent.putExtra("sessionTime", getSessionTime())
        startActivity(intent)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    override fun payWithPackageCredits(packageData: ValidCredit) {
    }

    /**
     * The sheet supplies the chosen subscription and shared owner IDs, which are passed on as they
     * are.
     */
    override fun payWithVerifyCredits(
        selectedPkgSubscriptionIDString: String,
        selectedSharedPackageOwnerIDString: String
    ) {
        payWithSubscriptionID(selectedPkgSubscriptionIDString, selectedSharedPackageOwnerIDString)
    }

    override fun payMultipleBookingWithVerifyCredits(
        selectedValidCredit: ArrayList<ValidCredit>,
        clientCanBookedDates: ArrayList<String>,
        clientCanNotBookedDates: ArrayList<String>
    ) {
    }

    /**
     * Disables the button and closes the sheet, then sends a RequestBooking with JoinPayLater
     * mode. Amount, credit and unused ID fields are sent as 0, false and empty strings.
     */
    override fun joinPayLater() {
        setDisabledButton(this, binding.btnConfirmAndBook)
        val storedSiteID: String? = PreferenceHelper.defaultPrefs(this)["recentSiteID"]
        val siteID = storedSiteID ?: ""
        sessionBottomSheetsDialogFragment?.dismiss()
        (bookingViewModel).makePayment(
            PaymentType.RequestBooking,
            privateSessionTypeInfo.templateID,
            PaymentModeType.JoinPayLater.value,
            selectedDate,
            false,
            0,
            "",
            "",
            siteID,
            "",
            "",
            getSessionTime(),
            privateInstructorsInfo.instructorID
        )
    }

    override fun payWithCasualRate(fragment: Fragment) = payCasualRate()

    /**
     * The class, time and date arguments are ignored; the booking uses this activity's own
     * session, date and instructor.
     */
    override fun noCreditBookNowPayLater(classId: String, startTime: String, endTime: String, sessionDate: String, sessionType: Int) =
        joinPayLater()

    override fun showBuddyList() {
        // ignored
    }

    override fun bookWithBuddyCredits(
        selectedPkgSubscriptionIDString: String,
        buddyID: String
    ) {
        // ignored
    }

    /**
     * The first argument of newInstancePrivateSession tells the three sheets apart: this helper
     * passes 0, selectPaymentMethod passes 1 and selectPackages passes 2. The other arguments are
     * the same in all three.
     */
    private fun showPoliciesModal(validCredits: ArrayList<ValidCredit>) {
        sessionBottomSheetsDialogFragment = SessionBottomSheetsDialogFragment.newInstancePrivateSession(
            0,
            privateSessionTypeInfo,
            privateInstructorsInfo,
            selectedDate,
            slotDuration,
            policesList,
            validCredits,
            SessionModelType.PrivateSession.ordinal
        )
        sessionBottomSheetsDialogFragment!!.show(
            supportFragmentManager,
            sessionBottomSheetsDialogFragment!!.tag
        )
    }

    private fun selectPaymentMethod(validCredits: ArrayList<ValidCredit>) {
        sessionBottomSheetsDialogFragment = SessionBottomSheetsDialogFragment.newInstancePrivateSession(
            1,
            privateSessionTypeInfo,
            privateInstructorsInfo,
            selectedDate,
            slotDuration,
            policesList,
            validCredits,
            SessionModelType.PrivateSession.ordinal
        )
        sessionBottomSheetsDialogFragment!!.show(
            supportFragmentManager,
            sessionBottomSheetsDialogFragment!!.tag
        )
    }

    private fun selectPackages(validCredits: ArrayList<ValidCredit>) {
        sessionBottomSheetsDialogFragment = SessionBottomSheetsDialogFragment.newInstancePrivateSession(
            2,
            privateSessionTypeInfo,
            privateInstructorsInfo,
            selectedDate,
            slotDuration,
            policesList,
            validCredits,
            SessionModelType.PrivateSession.ordinal
        )
        sessionBottomSheetsDialogFragment!!.show(
            supportFragmentManager,
            sessionBottomSheetsDialogFragment!!.tag
        )
    }

    /**
     * Filters the verified credits down to those that can pay for this session, then picks free
     * booking, direct payment with one credit, the package picker or the payment method sheet.
     * Shared packages must each cover creditsRequired on their own, while the user's own packages
     * count only when their combined remaining credits cover it.
     */
    private fun bookSession(allValidCredits: ArrayList<ValidCredit>) {
        val creditsRequired = privateSessionTypeInfo.creditsRequired
        val casualRate = privateSessionTypeInfo.casualRate
        privateSessionTypeInfo.paymentRequired

        var eligibleCredits = ArrayList<ValidCredit>()
        eligibleCredits.addAll(allValidCredits)

        val sharedPackages = eligibleCredits.filter { it.sharedPackage }
        val otherPackages = eligibleCredits.filter { !it.sharedPackage }

        // Only shared packages came back, so only those that alone cover the required credits are
        // kept.
        if (otherPackages.isEmpty() && sharedPackages.isNotEmpty()) {
            eligibleCredits.clear()
            eligibleCredits.addAll(sharedPackages.filter { it.creditsRemaining >= creditsRequired })
        }

        val finalSharedPackages = eligibleCredits.filter { it.sharedPackage }
        val finalOtherPackages = eligibleCredits.filter { !it.sharedPackage }
        // Only own packages remain: they stay only if their combined total is enough. For example,
        // 1 and 2 remaining against 4 required total 3, so the list is cleared.
        if (finalOtherPackages.isNotEmpty() && finalSharedPackages.isEmpty()) {
            var totalCredits = 0
            finalOtherPackages.forEach {
                totalCredits += it.creditsRemaining
            }
            if (totalCredits < creditsRequired) {
                eligibleCredits.clear()
            }
        } else if (finalOtherPackages.isEmpty() && finalSharedPackages.isNotEmpty()) {
            val filteredList =
                finalSharedPackages.filter { it.creditsRemaining >= creditsRequired }
            if (filteredList.isEmpty()) {
                eligibleCredits.clear()
            }
        } else if (finalOtherPackages.isNotEmpty() && finalSharedPackages.isNotEmpty()) {
            eligibleCredits.clear()
            eligibleCredits.addAll(finalSharedPackages.filter { it.creditsRemaining >= creditsRequired })

            var totalCredits = 0
            finalOtherPackages.forEach {
                totalCredits += it.creditsRemaining
            }
            if (totalCredits >= creditsRequired) {
                eligibleCredits.addAll(finalOtherPackages)
            }
        }

        val elgibleCreditsSize = eligibleCredits.size
        // If price == 0 then free booking
        if (creditsRequired == 0 && casualRate == 0.0) {
            bookFreeSession()
        } else {
            // Exactly one usable credit means no choice is needed, so it pays straight away, going
            // through the agreement screen if the package needs it.
            if (elgibleCreditsSize == 1 && (creditsRequired > 0)) {
                payWithCredits(eligibleCredits.first())
            } else {
                // Several usable credits open the package picker; no credits, or a session needing
                // no credits, opens the payment method sheet.
                if ((creditsRequired > 0) && (elgibleCreditsSize > 1)) {
                    selectPackages(eligibleCredits)
                } else {
                    selectPaymentMethod(eligibleCredits)
                }
            }
        }
    }

    /**
     * Sends a RequestBooking with FreeSession mode; the button stays disabled until an error
     * re-enables it or the booking succeeds.
     */
    private fun bookFreeSession() {
        setDisabledButton(this, binding.btnConfirmAndBook)
        val storedSiteID: String? = PreferenceHelper.defaultPrefs(this)["recentSiteID"]
        val siteID = storedSiteID ?: ""
        (bookingViewModel).makePayment(
            PaymentType.RequestBooking,
            privateSessionTypeInfo.templateID,
            PaymentModeType.FreeSession.value,
            selectedDate,
            false,
            0,
            "",
            "",
            siteID,
            "",
            "",
            getSessionTime(),
            privateInstructorsInfo.instructorID
        )
    }

    /**
     * Books with a subscription chosen in the sheet; the shared owner ID comes from the sheet
     * instead of from a ValidCredit.
     */
    private fun payWithSubscriptionID(pkgSubscriptionID: String, sharedPackageOwnerID: String) {
        val storedSiteID: String? = PreferenceHelper.defaultPrefs(this)["recentSiteID"]
        val siteID = storedSiteID ?: ""
        (bookingViewModel).makePaymentUsingCredits(
            PaymentType.RequestBooking.value,
            privateSessionTypeInfo.templateID,
            PaymentModeType.ValidCredits.value,
            selectedDate,
            siteID,
            pkgSubscriptionID,
            sharedPackageOwnerID,
            "",
            "",
            "",
            getSessionTime(),
            privateInstructorsInfo.instructorID,
        )
    }

    /**
     * A package whose agreement is not yet accepted goes to PkgAgreementActivity first. The
     * package is serialized into the intent so the result handler can pay with it.
     */
    private fun payWithCredits(sessionPackage: ValidCredit) {

        if (sessionPackage.packageAgreementAccepted) {
            payWithValidCredits(sessionPackage)
        } else {
            val storedSiteID: String? = PreferenceHelper.defaultPrefs(this)["recentSiteID"]
            val siteID = storedSiteID ?: ""
            val mode = PackageAgreementMode.Session.ordinal
            val intent = Intent(this, PkgAgreementActivity::class.java)
            intent.putExtra("packageID", sessionPackage.packageID)
            intent.putExtra(
                "packageSubscriptionID",
                sessionPackage.packageSubscriptionID
            )
            intent.putExtra("siteID", siteID)
            intent.putExtra("pkgScreenMode", mode)
            intent.putExtra("packageValidCredit", Gson().toJson(sessionPackage))
            privateReviewBookingActivity.launch(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * The owner ID is sent only for shared packages; for the user's own packages it is an empty
     * string.
     */
    private fun payWithValidCredits(sessionPackage: ValidCredit) {
        setDisabledButton(this, binding.btnConfirmAndBook)
        val sharedPackageOwnerID =
            if (sessionPackage.sharedPackage) sessionPackage.packageOwnerID else ""
        val storedSiteID: String? = PreferenceHelper.defaultPrefs(this)["recentSiteID"]
        val siteID = storedSiteID ?: ""
        (bookingViewModel).makePaymentUsingCredits(
            PaymentType.RequestBooking.value,
            privateSessionTypeInfo.templateID,
            PaymentModeType.ValidCredits.value,
            selectedDate,
            siteID,
            sessionPackage.packageSubscriptionID,
            sharedPackageOwnerID,
            "",
            "",
            "",
            getSessionTime(),
            privateInstructorsInfo.instructorID,
        )
    }

    /**
     * Takes the start of slotDuration, for example "9:00 AM" from "9:00 AM - 10:00 AM". A string
     * with no " - " gives the whole string. Unless the 24-hour preference is true, with null
     * counting as false, the start is converted from TimeFormat4 to TimeFormat5.
     */
    private fun getSessionTime(): String {
        val prefs = PreferenceHelper.defaultPrefs(this)
        val is24hourFormat: Boolean? = prefs["is24hourFormat"]
        val sessionTime: String =
            if (slotDuration.split(" - ").isNotEmpty()) slotDuration.split(" - ")[0] else ""
        return if (is24hourFormat != true) {
            convertTime(
                sessionTime,
                DateFormat.TimeFormat4.value,
                DateFormat.TimeFormat5.value
            )
        } else {
            sessionTime
        }
    }

    /**
     * Sets reload flags for the bookings, explore and home screens and stores a confirmation
     * message. CLEAR_TOP with SINGLE_TOP brings back an existing BottomMenuTabsActivity and
     * removes the activities above it, including this one.
     */
    private fun postBtnAction(res: BookingInfo) {
        val sessionName = privateSessionTypeInfo.sessionName
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
        prefs["reloadMyBooking"] = true
        prefs["reloadExplore"] = true
        prefs["reloadHome"] = true
        prefs["sessionStatusMsg"] = "$sessionName booking confirmed"
        val intent = Intent(this, BottomMenuTabsActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))
        startActivity(intent)
    }
}
