/*
 * Shows one past visit's details with a list of feedback questions for its site, and posts the
 * user's answers and comment. onCreate reads the visit and screenType extras, binds
 * FeedBackViewModel LiveData to the observer properties, fills one of two header layouts chosen by
 * a brand resource integer, and then requests the questions by siteID. Answers are kept in
 * feedbackQuestionsHashMap and comments, which observers replace whenever the view model emits.
 * Network errors swap the list for a message with a retry or log-out button. A successful post
 * opens a dialog that either reopens the home tabs or returns RESULT_OK to the caller.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.GetFeedBackQuestionsResponse
import com.solvilin.client.data.response.ImageInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.databinding.ActivityRateSessionBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.getAcronyms
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.FeedBackQuestionsAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.more.FeedBackViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

class RateSessionActivity : AppCompatActivity() {
    private lateinit var binding: ActivityRateSessionBinding
    /**
     * Nullable and set in setupViewModel, so every use goes through a safe call and silently does
     * nothing before then.
     */
    private var viewModel: FeedBackViewModel? = null

    private var feedBackQuestionsAdapter: FeedBackQuestionsAdapter? = null

    private var visitHistoryInfo: VisitHistoryInfo? = null
    /**
     * Maps each question's fieldID to its answer. It is seeded with empty strings when questions
     * arrive, and replaced wholesale by renderFeedBackQuestionsPostData.
     */
    private var feedbackQuestionsHashMap: HashMap<String, String> = HashMap()
    /**
     * Latest comment text, updated only through commentsPostLiveData and sent with the answers.
     */
    private var comments = ""
    /**
     * Holds a BrandDisplayType ordinal. It starts as Normal and is overwritten from
     * R.integer.sessionDisplay in setupUI.
     */
    private var sessionDisplay = BrandDisplayType.Normal.ordinal
    /**
     * The value "Home" changes two things: the source time pattern used in 24-hour mode, and where
     * the success dialog's OK button navigates. Any other value, including empty, takes the
     * non-Home paths.
     */
    private var screenType: String = ""

    companion object {
        const val TAG = "RateSessionActivity"
    }

    /**
     * The order matters. The extras must be read before setupUI and setUpCall use visitHistoryInfo
     * and screenType, and the view model must exist before the send button or the question request
     * can reach it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRateSessionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpIntent()
        setupViewModel()
        setupUI()
        setUpCall()
    }

    private fun setUpIntent() {
        // The extra is read twice. A missing extra leaves visitHistoryInfo null, which suppresses
        // the header details, the question request and sending.
        if (intent.getSerializableExtra("selectVisitHistory") != null) {
            visitHistoryInfo =
                intent.getSerializableExtra("selectVisitHistory") as VisitHistoryInfo?
        }

        if (intent.getStringExtra("screenType") != null) {
            screenType = intent.getStringExtra("screenType")!!
        }
    }

    private fun setupViewModel() {
        // The factory gets an empty argument array. Because the provider is scoped to this
        // activity, the same FeedBackViewModel instance is returned across configuration changes.
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(
                application,
                arrayOf<Any>()
            )
        ).get(FeedBackViewModel::class.java)
        // The observer properties are initialised when the activity is constructed, before
        // onCreate, so they are already non-null here. Observing with this as owner ties delivery
        // to the activity lifecycle.
        viewModel?.feedBackQuestionsLiveData?.observe(this, renderFeedBackQuestionsData)
        viewModel?.feedBackQuestionsViewLoading?.observe(this, isViewLoadingObserver)
        viewModel?.feedBackQuestionsMessageError?.observe(this, onMessageErrorObserver)
        viewModel?.feedBackQuestionsValidateButton?.observe(this, isValidateButtonObserver)
        viewModel?.feedBackQuestionsPostLiveData?.observe(this, renderFeedBackQuestionsPostData)
        viewModel?.commentsPostLiveData?.observe(this, renderCommentsPostLiveData)
        viewModel?.successPostLiveData?.observe(this, renderSuccessPostLiveData)
    }

    private fun setupUI() {
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        // Sending starts disabled and is enabled only when feedBackQuestionsValidateButton emits
        // true.
        setDisabledButton(binding.btnSendFeedback)
        val pref: SharedPreferences = PreferenceHelper.defaultPrefs(this)
        val is24HourFormat = pref.getBoolean("is24hourFormat", false)
        // The brand integer picks the header. Normal shows oldLayout; any other value shows
        // grooLayout, with price, time zone and images.
        sessionDisplay = resources.getInteger(R.integer.sessionDisplay)

        if (sessionDisplay == BrandDisplayType.Normal.ordinal) {
            binding.oldLayout.visibility = View.VISIBLE
            visitHistoryInfo?.let { visitHistoryInfo ->
                //time
                val sdf = SimpleDateFormat(DateFormat.DateFormat20.value, Locale.US)
                val currentDate = sdf.format(Date())

                if (visitHistoryInfo.date == currentDate)
                    binding.date.text = resources.getString(R.string.labelToday)
                else
                    binding.date.text =
                        visitHistoryInfo.date.convertDate(
                            DateFormat.DateFormat4.value,
                            DateFormat.DateFormat20.value
                        )

                if (is24HourFormat) {
                    // Home callers convert the time with TimeFormat2 and all other callers use
                    // TimeFormat3, both targeting TimeFormat5. In 12-hour mode the stored time is
                    // shown as is, only lowercased.
                    if (screenType == "Home") {
                        binding.time.text = visitHistoryInfo.time.convertTime(
                            DateFormat.TimeFormat2.value,
                            DateFormat.TimeFormat5.value
                        )
                    } else {
                        binding.time.text = visitHistoryInfo.time.convertTime(
                            DateFormat.TimeFormat3.value,
                            DateFormat.TimeFormat5.value
                        )
                    }
                } else
                    binding.time.text = visitHistoryInfo.time.lowercase(Locale.ROOT)
                binding.visitDescription.text = visitHistoryInfo.visitDescription
                binding.siteName.text = visitHistoryInfo.siteName

                // An empty attendance status clears the label rather than keeping layout
                // placeholder text.
                if (visitHistoryInfo.attendanceStatus.isNotEmpty()) {
                    binding.status.text = visitHistoryInfo.attendanceStatus
                    binding.status.setTextColor(getColorCompat(this, R.color.blue))
                } else {
                    binding.status.text = ""
                }
            }
        } else {
            binding.grooLayout.visibility = View.VISIBLE
            //Used to get the currency symbol
            val settings: SharedPreferences =
                PreferenceHelper.defaultPrefs(OFSApplication.context)
            // The symbol read here is not used further in this method; getPriceText formats the
            // casual rate on its own.
            val currencySymbol = settings.getString("currencySymbol", null)

            visitHistoryInfo?.let { visitHistoryInfo ->
                //time
                val sdf = SimpleDateFormat(DateFormat.DateFormat20.value, Locale.US)
                val currentDate = sdf.format(Date())

                if (visitHistoryInfo.date == currentDate)
                    binding.grooDate.text = resources.getString(R.string.labelToday)
                else
                    binding.grooDate.text =
                        visitHistoryInfo.date.convertDate(
                            DateFormat.DateFormat4.value,
                            DateFormat.DateFormat20.value
                        )

                if (is24HourFormat) {
                    if (screenType == "Home") {
                        binding.grooTime.text = visitHistoryInfo.time.convertTime(
                            DateFormat.TimeFormat2.value,
                            DateFormat.TimeFormat5.value
                        )
                    } else {
                        binding.grooTime.text = visitHistoryInfo.time.convertTime(
                            DateFormat.TimeFormat3.value,
                            DateFormat.TimeFormat5.value
                        )
                    }
                } else
                    binding.grooTime.text = visitHistoryInfo.time.lowercase(Locale.ROOT).trim()
                binding.grooVisitDescription.text = visitHistoryInfo.visitDescription

                // Price precedence runs credits, then casual rate, then free. For example,
                // creditsRequired 2 with casualRate 10 shows the credit label followed by " 2";
                // creditsRequired 0 with casualRate 0 shows the free label.
                if (visitHistoryInfo.creditsRequired > 0)
                    binding.credit.text =
                        resources.getString(R.string.labelPriceCredit) + " " + visitHistoryInfo.creditsRequired
                else if (visitHistoryInfo.casualRate > 0)
                    binding.credit.text = visitHistoryInfo.casualRate.getPriceText()
                else
                    binding.credit.text = resources.getString(R.string.labelSessionPriceFree)

                binding.grooSiteName.text = visitHistoryInfo.siteName
                if (visitHistoryInfo.attendanceStatus.isNotEmpty()) {
                    // Only the first letter is capitalised and the rest lowercased, so "ATTENDED"
                    // becomes "Attended". The isNotEmpty guard keeps substring(0, 1) in range, and
                    // a one-letter status gives an empty remainder.
                    binding.grooStatus.text = visitHistoryInfo.attendanceStatus.substring(
                        0,
                        1
                    ).uppercase(Locale.ROOT) + visitHistoryInfo.attendanceStatus.substring(1)
                        .lowercase(Locale.ROOT)
                    binding.grooStatus.setTextColor(getColorCompat(this, R.color.blue))
                    val typeface =
                        Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")
                    binding.grooStatus.typeface = typeface
                } else {
                    binding.grooStatus.text = ""
                }
                // Java's TimeZone falls back to GMT for an unrecognised ID. The visit date is
                // parsed with DateFormat4 in the default locale, and parse throws ParseException
                // if the string does not match that pattern. The result decides whether the
                // daylight or the standard display name is abbreviated.
                val timeZone = TimeZone.getTimeZone(visitHistoryInfo.timezone)
                if (timeZone.inDaylightTime(
                        SimpleDateFormat(DateFormat.DateFormat4.value).parse(
                            visitHistoryInfo.date
                        )
                    )
                ) {
                    binding.timeZoneShortName.text =
                        timeZone.getDisplayName(true, TimeZone.LONG).getAcronyms()
                } else {
                    binding.timeZoneShortName.text =
                        timeZone.getDisplayName(Locale.getDefault()).getAcronyms()
                }
                binding.timeZoneShortName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

                // check instructor or class
                if (sessionDisplay == BrandDisplayType.Class.ordinal) {
                    val imageInfoArray: ArrayList<ImageInfo> = ArrayList()
                    imageInfoArray.add(ImageInfo(visitHistoryInfo.sessionImage, ""))
                    MethodHelper.setStackImageView(
                        this,
                        binding.stackImageLayout,
                        imageInfoArray
                    )
                } else {
                    val imageInfoArray: ArrayList<ImageInfo> = ArrayList()
                    if (visitHistoryInfo.instructorData.size == 1) {
                        imageInfoArray.add(
                            ImageInfo(
                                visitHistoryInfo.instructorData[0].instructorProfile,
                                visitHistoryInfo.instructorData[0].instructorName
                            )
                        )
                        MethodHelper.setStackImageView(
                            this,
                            binding.stackImageLayout,
                            imageInfoArray
                        )
                    } else if (visitHistoryInfo.instructorData.size >= 2) {
                        imageInfoArray.add(
                            ImageInfo(
                                visitHistoryInfo.instructorData[0].instructorProfile,
                                visitHistoryInfo.instructorData[0].instructorName
                            )
                        )
                        imageInfoArray.add(
                            ImageInfo(
                                visitHistoryInfo.instructorData[1].instructorProfile,
                                visitHistoryInfo.instructorData[1].instructorName
                            )
                        )
                        MethodHelper.setStackImageView(
                            this,
                            binding.stackImageLayout,
                            imageInfoArray
                        )
                    }
                }
            }
        }

        // The click sends whatever the map and comments hold at that moment. Without a visit it
        // does nothing.
        binding.btnSendFeedback.setOnSingleClickListener {
            visitHistoryInfo?.let { visitHistoryInfo ->
                viewModel?.postFeedBackQuestions(
                    visitHistoryInfo, feedbackQuestionsHashMap, comments
                )
            }
        }

        binding.btnTryAgain.setOnSingleClickListener {
            // The button's action is chosen by its current text, which logicalErrorAndLogOut sets.
            // Any other text makes the click do nothing.
            if (binding.btnTryAgain.text == resources.getString(R.string.btnLogOut))
                MethodHelper.logOutView(this)
            else if (binding.btnTryAgain.text == resources.getString(R.string.btnTryAgain)) {
                // The list is restored before the request is repeated, so a fresh response or
                // error can redraw the screen.
                binding.noDataFoundLayout.visibility = View.GONE
                binding.btnTryAgain.visibility = View.GONE
                binding.rateSessionRecyclerView.visibility = View.VISIBLE
                setUpCall()
            }
        }
    }

    private fun setUpCall() {
        // The questions are per site. A null visit means no request is made and the screen keeps
        // its initial state.
        visitHistoryInfo?.let {
            viewModel?.getFeedBackQuestions(it.siteID)
        }
    }

    // ------------------------------------
    // LiveData Observer Section Starts
    // ------------------------------------
    private val renderFeedBackQuestionsData =
        Observer<ArrayList<GetFeedBackQuestionsResponse>> { renderData ->
            if (renderData != null) {
                // An empty list shows the no-data layout. A null value changes nothing.
                if (renderData.isNotEmpty()) {
                    binding.noDataFoundLayout.visibility = View.GONE
                    binding.rateSessionRecyclerView.visibility = View.VISIBLE
                    for (questions in renderData) {
                        // Every question except the one with fieldID "comments" gets an empty
                        // answer, so unanswered questions are still sent. Duplicate fieldIDs
                        // collapse into one key. On retry the existing map is reused and these
                        // keys are reset to empty.
                        if (questions.fieldID != "comments") {
                            feedbackQuestionsHashMap[questions.fieldID] = ""
                        }
                    }
                    // The adapter receives the current map instance and the view model. If the map
                    // is later replaced via renderFeedBackQuestionsPostData, the adapter keeps its
                    // original reference.
                    feedBackQuestionsAdapter =
                        FeedBackQuestionsAdapter(
                            this,
                            renderData,
                            feedbackQuestionsHashMap,
                            viewModel
                        )

                    val mLayoutManager = LinearLayoutManager(this)
                    binding.rateSessionRecyclerView.layoutManager = mLayoutManager
                    binding.rateSessionRecyclerView.itemAnimator =
                        DefaultItemAnimator()
                    binding.rateSessionRecyclerView.adapter = feedBackQuestionsAdapter
                } else {
                    binding.noDataFoundLayout.visibility = View.VISIBLE
                    binding.rateSessionRecyclerView.visibility = View.GONE
                }
            }
        }

    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used as an ordinal index, so it must lie within NetworkErrorType.values();
        // otherwise the lookup throws ArrayIndexOutOfBoundsException.
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                MethodHelper.snackBarShortMessage(
                    binding.root,
                    resources.getString(R.string.noInternetLongText)
                )
            }

            // The no-internet layout case only shows the same snackbar as the message case; the
            // layout is left unchanged.
            NetworkErrorType.NoInternetLayout -> {
                MethodHelper.snackBarShortMessage(
                    binding.root,
                    resources.getString(R.string.noInternetLongText)
                )
            }

            NetworkErrorType.LogicError -> {
                // Logic errors and missing responses show the message with a Try Again button that
                // repeats setUpCall.
                logicalErrorAndLogOut(true, it.msg)
            }

            NetworkErrorType.NoDataMessage -> {
                MethodHelper.snackBarShortMessage(binding.root, resources.getString(R.string.noDataFound))
            }

            NetworkErrorType.NoDataLayout -> {
                // Unlike the error states, no button is offered here, so there is no retry path
                // from an empty result.
                binding.btnTryAgain.visibility = View.GONE
                binding.noDataLogo.layoutParams.height = 300
                binding.noDataLogo.layoutParams.width = 300
                binding.noDataLogo.visibility = View.GONE
                binding.noDataLogo.scaleType = ImageView.ScaleType.FIT_XY
                binding.noDataLogo.setImageResource(R.drawable.ic_nodatafound)
                binding.noDataFoundLayout.visibility = View.VISIBLE
                binding.rateSessionRecyclerView.visibility = View.GONE
            }

            NetworkErrorType.NoResponse -> {
                logicalErrorAndLogOut(true, it.msg)
            }

            NetworkErrorType.ServerError -> {
                // Server errors relabel the button as Log Out and also open the logout dialog
                // straight away.
                logicalErrorAndLogOut(false, it.msg)
                MethodHelper.logoutDialog(this)
            }

            else ->{

            }
        }
    }

    private val isValidateButtonObserver = Observer<Boolean> {
        LogEx.d(TAG, "isValidateButton $it")
        if (it) {
            // Switches between enabled and disabled styling, and with it whether the send click is
            // available.
            setContainedButton(binding.btnSendFeedback)
        } else {
            setDisabledButton(binding.btnSendFeedback)
        }
    }

    private val renderFeedBackQuestionsPostData =
        Observer<HashMap<String, String>> { renderData ->
            if (renderData != null) {
                // The whole map is replaced, not merged. Keys absent from the emitted map are
                // therefore dropped from the next post.
                feedbackQuestionsHashMap = renderData
            }
        }

    private val renderCommentsPostLiveData = Observer<String> { renderData ->
        if (renderData != null) {
            comments = renderData
        }
    }

    private val renderSuccessPostLiveData = Observer<String> { renderData ->
        if (renderData != null) {
            // The emitted text becomes the dialog message, so each success emission opens another
            // dialog.
            showSessionFeedBackDialog(renderData)
        }
    }

    // ------------------------------------
    // LiveData Observer Section Ends
    // ------------------------------------

    private fun logicalErrorAndLogOut(logicalError: Boolean, msg: String? = "") {
        // Replaces the list with the error panel and styles the button in the secondary colour.
        // With logicalError true, the message is shown as given and the button retries. With
        // false, an empty msg becomes the session-expired text, a null msg stays null, and the
        // button logs out.
        binding.rateSessionRecyclerView.visibility = View.GONE
        binding.noDataFoundLayout.visibility = View.VISIBLE
        binding.noDataLogo.layoutParams.height = 300
        binding.noDataLogo.layoutParams.width = 300
        binding.noDataLogo.visibility = View.GONE
        binding.btnTryAgain.visibility = View.VISIBLE
        binding.noDataLogo.scaleType = ImageView.ScaleType.FIT_XY
        binding.noDataLogo.setImageResource(R.drawable.ic_alert_img_error)
        setSecondaryColorContainedButton(binding.btnTryAgain)
        if (logicalError) {
            binding.noDataFound.text = msg
            binding.btnTryAgain.text = resources.getString(R.string.btnTryAgain)
        } else {
            binding.noDataFound.text = msg?.ifEmpty {
                resources.getString(R.string.errorSessionExpired)
            }
            binding.btnTryAgain.text = resources.getString(R.string.btnLogOut)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home arrow finishes with the reverse animation, and the event is still passed to
            // the superclass.
            android.R.id.home -> backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, backPressed finishes again and applies the reverse
        // transition animation.
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    private fun showSessionFeedBackDialog(message: String) {
        // The dialog cannot be cancelled, so it closes only through OK. Its window is made
        // transparent and sized to wrap its content.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_session_fdbk_dialog)
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val messageText = dialog.findViewById(R.id.messageText) as TextView
        val ok = dialog.findViewById(R.id.ok) as TextView
        messageText.text = message
        ok.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        val layoutParams = WindowManager.LayoutParams()
        val dialogWindow = dialog.window!!
        layoutParams.copyFrom(dialogWindow.attributes)
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = layoutParams
        dialog.show()
        ok.setOnSingleClickListener {
            // Home callers get BottomMenuTabsActivity reopened on the home tab without finishing
            // this activity. Other callers receive RESULT_OK with isFeedBackSubmitted true, and
            // this activity finishes.
            if (screenType == "Home") {
                val intent = Intent(applicationContext, BottomMenuTabsActivity::class.java)
                intent.putExtra(
                    "reload_screen", resources.getString(R.string.tabHome)
                )
                startActivity(intent)
            } else {
                val intent = Intent()
                intent.putExtra("isFeedBackSubmitted", true)
                setResult(Activity.RESULT_OK, intent)
                finish()
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
            }
            dialog.dismiss()
        }

    }
}
