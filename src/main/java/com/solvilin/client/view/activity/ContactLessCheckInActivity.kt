/*
 * Runs a contactless check-in for one site: it reads the site and check-in kind from the launching
 * intent, fetches a questionnaire and policy list through ContactLessCheckInViewModel, and posts
 * the check-in. onCreate calls its setup steps in a fixed order, so siteID and checkInType are set
 * before the view model, the click handlers and setupCall read them. LiveData observers drive the
 * screen: one renders the fetched form, two switch the check-in button from validation results,
 * one shows progress and blocks touches, one maps network errors onto an error panel, and one
 * records a successful post and opens the status screen. Re-entry kinds skip the form and post at
 * once. Shared state lives in postFields, which the adapters and the check-in button fill before
 * it reaches the view model, and in checkInStatusFlag, which decides whether a tap posts or shows
 * a failed status.
 */
package com.solvilin.client.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.ContactLessCheckInInfo
import com.solvilin.client.data.response.ContactLessCheckInPostInfo
import com.solvilin.client.data.response.ContactLessFormInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PoliciesInfo
import com.solvilin.client.databinding.ActivityContactLessCheckInBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getCurrentDate
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.adapters.ContactLessCheckInFormAdapter
import com.solvilin.client.view.adapters.ContactLessCheckInPoliciesAdapter
import com.solvilin.client.view.fragment.CheckInType
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.home.ContactLessCheckInViewModel
import java.util.Date

class ContactLessCheckInActivity : AppCompatActivity() {
    private lateinit var viewModel: ContactLessCheckInViewModel
    /**
     * Empty until setupIntent copies the "siteID" extra; every fetch and post is keyed by it, and
     * it is stored in preferences after a successful post.
     */
    private var siteID = ""
    /**
     * Holds a CheckInType value, possibly downgraded by setupIntent; comparing it with the two
     * re-entry kinds chooses between an immediate post and the form, and also changes how errors
     * are shown.
     */
    private var checkInType = ""
    private val apiVersion = "2.0"
    private lateinit var binding: ActivityContactLessCheckInBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    /**
     * Answers shared with both adapters and the view model; the check-in button adds the
     * "policies" key just before handing the map on.
     */
    private lateinit var postFields: HashMap<String, Any>
    /**
     * The form and policy lists are owned here and passed to the adapters, then cleared and
     * refilled each time new check-in data arrives.
     */
    private lateinit var contactlessFormArray: ArrayList<ContactLessFormInfo>
    private lateinit var contactlessPoliciesArray: ArrayList<PoliciesInfo>
    private lateinit var contactLessCheckInFromAdapter: ContactLessCheckInFormAdapter
    private lateinit var contactLessCheckInPoliciesAdapter: ContactLessCheckInPoliciesAdapter
    /**
     * True when a check-in tap should post to the server; false makes the tap open the status
     * screen in red without posting. The validation observers and the no-question branch of
     * populateData set it.
     */
    private var checkInStatusFlag = false
    /**
     * Copied from noQuestionnaireCheckin of the latest fetch and passed on both to the post call
     * and to the policy adapter.
     */
    private var noQuestionCheckIn = false

    companion object {
        const val TAG = "ContactLessCheckInActivity"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactLessCheckInBinding.inflate(layoutInflater)
        // The error panel is bound from the same root view, so its views live inside this
        // activity's layout and are shown by toggling visibility rather than by changing screens.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // siteID must be read before setupIntent compares it with the stored site, and both fields
        // must be set before setupUI and setupCall branch on them.
        setupIntent()
        setupViewModel()
        setupUI()
        setupCall()
    }

    private fun setupIntent() {
        intent.getStringExtra("siteID")?.let {
            siteID = it
        }
        intent.getStringExtra("checkInType")?.let {
            // a re-entry is to the site checked in at today; at another site it is a first check-in
            val prefs = PreferenceHelper.defaultPrefs(this)
            // Today's date, formatted with DateFormat2, and this siteID must both match the values
            // stored after the last successful post. For example, stored date today with site "A",
            // launched for site "B" with ReEntry: the pair does not match, so the type becomes
            // GeneralCheckin. A missing preference is null and never equals today's string.
            val checkedInHere = prefs.getString("checkInDate", null) == Date().getCurrentDate(DateFormat.DateFormat2.value) && prefs.getString("checkInSiteID", null) == siteID
            checkInType = if (checkedInHere) it else when (it) {
                CheckInType.ReEntry.value -> CheckInType.GeneralCheckin.value
                CheckInType.DeepLinkReEntry.value -> CheckInType.DeepLink.value
                else -> it
            }
        }
    }

    /**
     * While loading, FLAG_NOT_TOUCHABLE stops every touch from reaching the window, so no button
     * can be tapped twice mid-request; clearing the flag when loading ends restores input.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d("TAG", "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d("TAG", "error $it")
        // errorType is used as an ordinal index into NetworkErrorType.values(), so a value outside
        // that range throws here.
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.ServerError -> {
                // A server error replaces the screen with the log-out panel; the session-expired
                // title is used only when the message is empty.
                logicalErrorAndLogOut(false, it.msg.toString())
            }
            NetworkErrorType.LogicError -> {
                // Re-entry kinds never show the form, so for them a logic error is a snackbar
                // instead of the full error panel.
                if ((checkInType != CheckInType.ReEntry.value) && (checkInType != CheckInType.DeepLinkReEntry.value))
                    logicalErrorAndLogOut(true, it.msg.toString())
                else
                    MethodHelper.showSnackBarMessage(this, it.msg.toString())
            }
            NetworkErrorType.NoInternetMessage -> {
                MethodHelper.snackBarShortMessage(
                    binding.root,
                    resources.getString(R.string.noInternetLongText)
                )
            }
            NetworkErrorType.NoResponse -> {
                // Re-enables the check-in buttons that the click handlers disabled, so the user can
                // submit again after no response.
                if ((checkInType != CheckInType.ReEntry.value) && (checkInType != CheckInType.DeepLinkReEntry.value)) {
                    setContainedButton(
                        this,
                        binding.btnCheckIn
                    )
                    setContainedButton(
                        this,
                        binding.btnNoQuestionNoPolicesCheckIn
                    )
                    MethodHelper.snackBarShortMessage(binding.root, it.msg.toString())
                } else {
                    MethodHelper.showSnackBarMessage(this, it.msg.toString())
                }
            }
            NetworkErrorType.NoDataMessage -> {
                if ((checkInType != CheckInType.ReEntry.value) && (checkInType != CheckInType.DeepLinkReEntry.value))
                    logicalErrorAndLogOut(true, it.msg.toString())
                else
                    MethodHelper.showSnackBarMessage(this, it.msg.toString())
            }
            // Hides the whole form and shows the panel with the try-again button, whose listener
            // from setupUI fetches the check-in data again.
            NetworkErrorType.NoInternetLayout -> {
                binding.mainLayout.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text =
                    resources.getString(R.string.noInternetLongText)
                setSecondaryColorContainedButton(
                    this,
                    noInternetNoDataLayoutBinding.btnTryagain
                )
                noInternetNoDataLayoutBinding.btnTryagain.text =
                    resources.getString(R.string.btnTryAgain)
            }

            NetworkErrorType.NoDataLayout -> {
                binding.mainLayout.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                // Width and height are set on the existing layout params in pixels, and the image
                // is stretched to fit them.
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                noInternetNoDataLayoutBinding.noInternetLogo.scaleType =
                    ImageView.ScaleType.FIT_XY
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.nodata_package)
                noInternetNoDataLayoutBinding.noInternetTitle.text = it.msg
                // When the message equals the configuration-issue string, no try-again button is
                // offered; any other message gets a visible try-again button.
                if (it.msg == resources.getString(R.string.errorMessageConfigurationIssue)) {
                    noInternetNoDataLayoutBinding.btnTryagain.visibility =
                        View.GONE
                } else {
                    setSecondaryColorContainedButton(
                        this,
                        noInternetNoDataLayoutBinding.btnTryagain
                    )
                    noInternetNoDataLayoutBinding.btnTryagain.text =
                        resources.getString(R.string.btnTryAgain)
                    noInternetNoDataLayoutBinding.btnTryagain.visibility =
                        View.VISIBLE
                }
                noInternetNoDataLayoutBinding.noInternetDescription.visibility =
                    View.GONE
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility =
                    View.GONE
            }
            else -> {}
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        ).get(ContactLessCheckInViewModel::class.java)
        // Six LiveData sources are observed with this activity as lifecycle owner; combinedValues
        // and validateButtonWithPoliciesConfigured both write the check-in button, so whichever
        // emits last sets its state.
        viewModel.contactLessCheckInLiveData.observe(this, renderContactLessCheckInData)
        viewModel.contactLessCheckInPostLiveData.observe(
            this,
            renderContactLessCheckInPostData
        )
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
        viewModel.combinedValues.observe(this, onValidateButtonObserver)
        viewModel.validateButtonWithPoliciesConfigured.observe(
            this,
            onValidateButtonWithPoliciesConfigured
        )
    }

    private fun setupUI() {
        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.contactLessCheckinTitle)
        setSupportActionBar(binding.toolbar)
        // Observers deliver values only once the activity is started, after onCreate returns, so
        // these collections already exist when the first render runs.
        postFields = HashMap()
        contactlessFormArray = ArrayList()
        contactlessPoliciesArray = ArrayList()
        if ((checkInType != CheckInType.ReEntry.value) || (checkInType != CheckInType.DeepLinkReEntry.value)) {
            // Both check-in buttons start disabled; they are enabled only by the validation
            // observers, by populateData's no-question branch, or by the NoResponse error branch.
            setDisabledButton(this, binding.btnCheckIn)
            setDisabledButton(this, binding.btnNoQuestionNoPolicesCheckIn)
            binding.recyclerViewContactlessCheckin.layoutManager = LinearLayoutManager(this)
            binding.recyclerViewContactlessCheckin.itemAnimator = DefaultItemAnimator()
            binding.recyclerViewContactlessCheckinPolicies.layoutManager =
                LinearLayoutManager(this)
            binding.recyclerViewContactlessCheckinPolicies.itemAnimator =
                DefaultItemAnimator()
            noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.GONE
                // The main layout is not shown again here; it becomes visible only when
                // populateData renders the newly fetched data.
                viewModel.getContactLessCheckIn(siteID, apiVersion)
            }
            binding.btnCheckIn.setOnClickListener {
                hideKeyBord(it)
                // Every ticked policy ID is sent, joined with commas. For example, IDs "4" and "9"
                // become "4,9".
                val policies = ArrayList<String>()
                contactlessPoliciesArray.filter { it.policyChecked }.forEach { policiesInfo ->
                    policies.add(policiesInfo.policyID)

                }
                val policiesCsv = TextUtils.join(",", policies)
                postFields["policies"] = policiesCsv
                // The view model receives the map only after the policies entry has been added, so
                // it sees the current ticks.
                viewModel.postFields(postFields)
                // The button is disabled only when online, so an offline tap leaves it enabled for
                // another try after the snackbar.
                if (MethodHelper.isConnectingToInternet()) {
                    setDisabledButton(
                        this,
                        binding.btnCheckIn
                    )
                    // With the flag false, nothing is posted: the status screen opens with a red
                    // colour and a false status, and this activity finishes.
                    if (checkInStatusFlag) {
                        viewModel.postContactLessCheckIn(siteID, noQuestionCheckIn)
                    } else {
                        val intent =
                            Intent(this, ContactLessCheckInStatusActivity::class.java)
                        intent.putExtra(
                            "checkInStatusColor",
                            getColorCompat(this, R.color.red)
                        )
                        intent.putExtra("checkInStatus", false)
                        startActivity(intent)
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        finish()
                    }
                } else {
                    MethodHelper.snackBarShortMessage(
                        binding.root,
                        resources.getString(R.string.noInternetLongText)
                    )
                }
            }
            binding.btnNoQuestionNoPolicesCheckIn.setOnClickListener {
                hideKeyBord(it)
                // This button is disabled without a connection check; if the post gets no
                // response, the NoResponse branch enables it again.
                setDisabledButton(
                    this,
                    binding.btnNoQuestionNoPolicesCheckIn
                )
                if (checkInStatusFlag) {
                    viewModel.postContactLessCheckIn(siteID, noQuestionCheckIn)
                } else {
                    val intent = Intent(this, ContactLessCheckInStatusActivity::class.java)
                    intent.putExtra(
                        "checkInStatusColor",
                        getColorCompat(this, R.color.red)
                    )
                    intent.putExtra("checkInStatus", false)
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    finish()
                }
            }
        }
    }

    private fun setupCall() {
        // Re-entry posts right away with the no-question flag set to true and never fetches the
        // form; any other kind fetches the form and policies first.
        if ((checkInType == CheckInType.ReEntry.value) || (checkInType == CheckInType.DeepLinkReEntry.value))
            viewModel.postContactLessCheckIn(siteID, true)
        else
            viewModel.getContactLessCheckIn(siteID, apiVersion)
    }

    /**
     * Both modes hide the main layout and show the alert panel with a visible try-again button.
     * With logicalError true, the title is the message and the button keeps its earlier listener,
     * so it fetches again. With false, the button is relabelled Log out and gets a new listener
     * that calls logOutView.
     */
    private fun logicalErrorAndLogOut(logicalError: Boolean, msg: String = "") {
        binding.mainLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
            View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType =
            ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility =
            View.GONE
        noInternetNoDataLayoutBinding.noInternetDescription.visibility =
            View.GONE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_alert_img_error)
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
        setSecondaryColorContainedButton(
            this,
            noInternetNoDataLayoutBinding.btnTryagain
        )
        if (logicalError) {
            noInternetNoDataLayoutBinding.noInternetTitle.text = msg
            noInternetNoDataLayoutBinding.btnTryagain.text =
                resources.getString(R.string.btnTryAgain)
        } else {
            noInternetNoDataLayoutBinding.noInternetTitle.text = msg.ifEmpty {
                resources.getString(R.string.errorSessionExpired)
            }
            noInternetNoDataLayoutBinding.btnTryagain.text =
                resources.getString(R.string.btnLogOut)
            noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
                // The log-out call runs only while the button label still equals the Log out
                // string, so any later relabelling of the button stops the log-out.
                if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(
                        R.string.btnLogOut
                    )
                ) {
                    MethodHelper.logOutView(this)
                }
            }
        }
    }

    private val renderContactLessCheckInData = Observer<ContactLessCheckInInfo?> {
        // The lists are cleared before the null check, so a null emission empties them without
        // changing any view.
        contactlessFormArray.clear()
        contactlessPoliciesArray.clear()
        it?.let {
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                View.GONE
            LogEx.d("TAG", " " + it)
            // Each field's value and isCheckIn are reset, so no answers from an earlier fetch
            // carry over into the new form.
            it.contactlessForm.forEach { contactless ->
                contactless.fieldValue = ""
                contactless.isCheckIn = false

            }
            // Set before populateData, because populateData and the policy adapter both read
            // noQuestionCheckIn.
            noQuestionCheckIn = it.noQuestionnaireCheckin
            populateData(it)
        }
    }

    /**
     * Picks one of three layouts. Cases: no-questionnaire false with an empty form gives policies
     * only; no-questionnaire true with at least one policy also gives policies only;
     * no-questionnaire true with no policies hides the main layout and shows the single
     * no-question button; no-questionnaire false with a non-empty form shows the form together
     * with the policies.
     */
    private fun populateData(contactLessCheckInInfo: ContactLessCheckInInfo) {
        contactlessFormArray.addAll(contactLessCheckInInfo.contactlessForm)
        contactlessPoliciesArray.addAll(contactLessCheckInInfo.policies)
        if (contactLessCheckInInfo.noQuestionnaireCheckin || contactLessCheckInInfo.contactlessForm.isEmpty()) {
            if (contactLessCheckInInfo.noQuestionnaireCheckin && contactlessPoliciesArray.isNotEmpty() || !contactLessCheckInInfo.noQuestionnaireCheckin && contactLessCheckInInfo.contactlessForm.isEmpty()) {
                binding.mainLayout.visibility = View.VISIBLE
                binding.recyclerViewContactlessCheckin.visibility = View.GONE
                binding.profileLayout.visibility = View.GONE
                binding.view.visibility = View.GONE
                binding.doYouAgreeLayout.visibility = View.VISIBLE
                val params =
                    binding.recyclerViewContactlessCheckinPolicies.layoutParams as ViewGroup.MarginLayoutParams
                // 70 dp is converted to pixels, which moves the policy list down into the space
                // left by the hidden form and profile section.
                params.topMargin = (MethodHelper.dpToPx(this, 70)).toInt()
                binding.recyclerViewContactlessCheckinPolicies.layoutParams = params
                if (contactlessPoliciesArray.size == 0)
                    // With no policies, no adapter is set; validatePolicies gets the empty list,
                    // so the view model can report whether the button should be enabled.
                    viewModel.validatePolicies(contactlessPoliciesArray)
                else {
                    contactLessCheckInPoliciesAdapter = ContactLessCheckInPoliciesAdapter(
                        contactlessPoliciesArray,
                        this,
                        postFields,
                        viewModel,
                        contactLessCheckInInfo.contactlessForm.isEmpty() || noQuestionCheckIn
                    )
                    binding.recyclerViewContactlessCheckinPolicies.adapter =
                        contactLessCheckInPoliciesAdapter
                }
            } else {
                binding.mainLayout.visibility = View.GONE
                // No validation runs in this layout, so the flag is set directly and the button is
                // enabled, making the next tap post.
                checkInStatusFlag = true
                setContainedButton(
                    this,
                    binding.btnNoQuestionNoPolicesCheckIn
                )
                binding.NoQuestionNoPolicesLayout.visibility = View.VISIBLE
            }
        } else {
            binding.mainLayout.visibility = View.VISIBLE
            binding.profileLayout.visibility = View.VISIBLE
            binding.view.visibility = View.VISIBLE
            binding.doYouAgreeLayout.visibility = View.GONE
            contactLessCheckInFromAdapter = ContactLessCheckInFormAdapter(
                contactlessFormArray,
                this,
                postFields,
                viewModel
            )
            binding.recyclerViewContactlessCheckin.adapter = contactLessCheckInFromAdapter
            if (contactlessPoliciesArray.size == 0)
                viewModel.validatePolicies(contactlessPoliciesArray)
            else {
                contactLessCheckInPoliciesAdapter = ContactLessCheckInPoliciesAdapter(
                    contactlessPoliciesArray,
                    this,
                    postFields,
                    viewModel,
                    noQuestionCheckIn
                )
                binding.recyclerViewContactlessCheckinPolicies.adapter =
                    contactLessCheckInPoliciesAdapter
            }

        }
    }

    private val renderContactLessCheckInPostData = Observer<ContactLessCheckInPostInfo?> {
        it?.let {
            LogEx.d("TAG", " " + it)
            // The analytics event is logged with the check-in kind only after the server returns a
            // non-null result; a null result is ignored.
            GTMLogger.logEvent(this, "Contactless", "checkin", checkInType)
            // The day and site of the check-in: another check-in there that day is a re-entry (MoreFragment).
            val prefs = PreferenceHelper.defaultPrefs(this)
            // Written under the same keys and in the same date format that setupIntent reads, so
            // the next launch for this site today keeps its re-entry type.
            prefs["checkInDate"] = Date().getCurrentDate(DateFormat.DateFormat2.value)
            prefs["checkInSiteID"] = siteID
            val intent = Intent(this, ContactLessCheckInStatusActivity::class.java)
            intent.putExtra(
                "checkInStatusColor",
                getColorCompat(this, R.color.green)
            )
            intent.putExtra("checkInStatus", true)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            finish()
        }
    }

    private val onValidateButtonObserver = Observer<Boolean> {
        LogEx.d("TAG", "Button observer called - $it")
        // Form items not yet marked with isCheckIn decide the label. For example, with three items
        // of which one is unmarked, a true value gives the continue label and sets the flag to
        // false, so tapping leads to the red status screen. With all three marked, the label
        // becomes check in and the flag true.
        val contactless = contactlessFormArray.filter { obj -> !obj.isCheckIn }
        if (it) {
            if (contactless.isNotEmpty()) {
                binding.btnCheckIn.text = resources.getString(R.string.btnCheckinContinue)
                binding.btnCheckIn.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                checkInStatusFlag = false
                setContainedButton(
                    this,
                    binding.btnCheckIn
                )
            } else {
                binding.btnCheckIn.text = resources.getString(R.string.btnCheckin)
                binding.btnCheckIn.setTextColor(getColorCompat(this, R.color.white))
                checkInStatusFlag = true
                setContainedButton(
                    this,
                    binding.btnCheckIn
                )
            }
        } else {
            // A false value disables the button but leaves checkInStatusFlag as it was.
            binding.btnCheckIn.text = resources.getString(R.string.btnCheckin)
            binding.btnCheckIn.setTextColor(getColorCompat(this, R.color.white))
            setDisabledButton(
                this,
                binding.btnCheckIn
            )
        }
    }

    /**
     * Used when policies decide readiness: true enables the button and makes taps post; false
     * disables it and leaves checkInStatusFlag unchanged.
     */
    private val onValidateButtonWithPoliciesConfigured = Observer<Boolean> {
        LogEx.d("TAG", "Button observer called - $it")
        if (it) {
            binding.btnCheckIn.text = resources.getString(R.string.btnCheckin)
            binding.btnCheckIn.setTextColor(getColorCompat(this, R.color.white))
            checkInStatusFlag = true
            setContainedButton(
                this,
                binding.btnCheckIn
            )
        } else {
            binding.btnCheckIn.text = resources.getString(R.string.btnCheckin)
            binding.btnCheckIn.setTextColor(getColorCompat(this, R.color.white))
            setDisabledButton(
                this,
                binding.btnCheckIn
            )
        }
    }

    private fun hideKeyBord(view: View) {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The token comes from the clicked view's application window; flags 0 asks for no special
        // hide behaviour.
        inputMethodManager.hideSoftInputFromWindow(view.applicationWindowToken, 0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button closes the screen with the back animation; super still runs, and
        // its return value is returned.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The default back handling runs first, then backPressed calls finish and applies the
        // reverse transition.
        super.onBackPressed()
        backPressed()
    }

    /**
     * Public, so other code holding this activity can close it with the back animation.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(
            R.anim.activity_back_in,
            R.anim.activity_back_out
        )
    }
}
