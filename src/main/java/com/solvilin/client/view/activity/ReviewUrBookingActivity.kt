/*
 * Shows a review screen for one session on one or more chosen dates and books it. The session (as
 * JSON) and the dates come from the launching Intent, and setupUI renders them. Confirm asks
 * ValidCreditViewModel to verify credits. Its result goes to confirmBookingBtnAction, which books
 * a free session, matches subscription and package credits to each date, or stops with a message,
 * dialog or bottom sheet. Bookings go through BookingViewModel, whose success observer sets reload
 * flags and returns to BottomMenuTabsActivity. isBookingInProgress links both view models' loading
 * and error observers, so the blocking loader stays up from verification until booking ends.
 */
package com.solvilin.client.view.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.BookingInfo
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.ActivityReviewurbokingScreenBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper.defaultPrefs
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.adapters.ReviewUrBookingAdapter
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.view.fragment.SessionBottomSheetsDialogFragment
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.ValidCreditViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale

/**
 * Implements SessionCheckoutListener. payMultipleBookingWithVerifyCredits, buyPackage and
 * noCreditBookNowPayLater are the overrides here that start a booking or a purchase.
 */
class ReviewUrBookingActivity : AppCompatActivity(), SessionCheckoutListener {

    companion object {
        /**
         * Tag passed to LogEx for this screen's debug output.
         */
        const val TAG = "ReviewUrBookingActivity"
    }

    private lateinit var binding: ActivityReviewurbokingScreenBinding

    private lateinit var bookingViewModel: BookingViewModel
    private lateinit var validCreditViewModel: ValidCreditViewModel
    /**
     * Assigned just before each show in selectPackages and selectPaymentMethod, so it is only read
     * after one of them has run.
     */
    private lateinit var sessionBottomSheetsDialogFragment: BottomSheetDialogFragment
    /**
     * Session being booked, parsed from the Intent. Every use below goes through a safe call, so
     * while it is null nothing is rendered or sent.
     */
    private var sessionDetailInfo: SessionDetailInfo? = null
    /**
     * Chosen dates as strings in DateFormat2. Filled from the Intent, deduplicated during credit
     * matching, and joined into the slot list sent by the verify and booking calls.
     */
    private var selectedItems = arrayListOf<String>()

    /**
     * Credit matching fills this list with dates some credit can pay and the next one with dates
     * left unpaid. They are kept as fields because selectPackages passes the bookable dates to the
     * bottom sheet after matching ends.
     */
    private val clientCanBookedDates = ArrayList<String>()
    private val clientCanNotBookedDates = ArrayList<String>()
    /**
     * Last credits returned by verification. renderVerifyCreditsData also assigns them to
     * sessionDetailInfo.validCredits before matching starts.
     */
    private var verifyCreditsInfo = ArrayList<ValidCredit>()
    /**
     * True from the moment verified credits arrive until a booking succeeds, an error arrives, or
     * a branch stops for user input. While true, loading events from either view model cannot hide
     * the loader.
     */
    private var isBookingInProgress = false

    /**
     * setupIntent must run before setupUI, which renders sessionDetailInfo and selectedItems.
     * setupViewModel must run before the confirm button can fire, because its handler calls
     * validCreditViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewurbokingScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupIntent()
        setupViewModel()
        setupUI()
    }

    private fun setupIntent() {
        // Cleared first so only dates from this Intent remain. With no extras the list stays empty
        // and sessionDetailInfo stays null.
        selectedItems.clear()
        intent.extras?.apply {
            val sessionDetail = getString("sessionDetailObject")
            // Gson returns null for a null JSON string, which leaves sessionDetailInfo null when
            // the key is missing.
            sessionDetailInfo = Gson().fromJson(sessionDetail, SessionDetailInfo::class.java)
            // The unchecked cast expects a non-null ArrayList<String> under this key whenever
            // extras are present.
            selectedItems = getSerializable("selectedItemsList") as ArrayList<String>
        }
    }

    private fun setupViewModel() {

        // Both view models come from the same factory and are scoped to this activity. Every
        // observer is bound to the activity's lifecycle.
        bookingViewModel = ViewModelProvider(this, MyViewModelFactory(application))
            .get(BookingViewModel::class.java)
        bookingViewModel.onSessionBookingSuccess.observe(this, renderOnSuccess)
        // One loading observer serves both view models. It is ignored while isBookingInProgress is
        // true.
        bookingViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        bookingViewModel.onMessageError.observe(this, onMessageErrorObserver)

        validCreditViewModel = ViewModelProvider(this, MyViewModelFactory(application))
            .get(ValidCreditViewModel::class.java)
        validCreditViewModel.verifyCreditsData.observe(this, renderVerifyCreditsData)
        validCreditViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        // Verification errors arrive as NetworkResponseErrorInfo, so they get their own observer,
        // apart from booking errors.
        validCreditViewModel.onMessageError.observe(this, onMessageErrorObserverPrivate)
    }

    private fun setupUI() {
        statusBarColor(this, window)
        val sharedPreferences = defaultPrefs(this)
        // Falls back to 12-hour display when the preference was never stored.
        val is24HourFormat =
            sharedPreferences.getBoolean("is24hourFormat", false)

        // Empties the built-in toolbar title so only the custom toolbarTitle view shows the screen
        // name.
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.reviewUrBookingTitle)
        setSupportActionBar(binding.toolbar)

        // Starts the confirm button in its enabled style. bookFreeSession and
        // payMultipleBookingWithVerifyCredits switch it to disabled, and a NoResponse booking
        // error restores it.
        setContainedButton(this, binding.btnConfirmAndBook)

        // Confirm only starts verification. The booking itself begins when renderVerifyCreditsData
        // gets the result. The slot list drops the brackets and every space, so [d1, d2] is sent
        // as "d1,d2".
        binding.btnConfirmAndBook.setOnSingleClickListener {
            // rv to string conversion
            val rvSlotList = Arrays.toString(selectedItems.toTypedArray())
                .replace("[", "").replace("]", "").trim().replace(" ", "")

            // Without a parsed session nothing is sent, so the tap does nothing.
            sessionDetailInfo?.let {
                validCreditViewModel.getVerifyCredits(
                    it.sessionID, it.sessionTypeID, rvSlotList
                )
            }
        }



        sessionDetailInfo?.apply {
            binding.sessionName.text = sessionName
            // With an end time the text reads "start - end", otherwise it shows only the start.
            // Times are read in TimeFormat1 and shown in TimeFormat5 for 24-hour display or
            // TimeFormat2 otherwise.
            if (endTime.isNotEmpty()) {
                if (is24HourFormat) {
                    binding.timeRange.text = convertTime(
                        digitalStartTime, DateFormat.TimeFormat1.value, DateFormat.TimeFormat5.value
                    ).toString() + " - " + convertTime(
                        digitalEndTime, DateFormat.TimeFormat1.value, DateFormat.TimeFormat5.value
                    ).toString()
                } else {
                    binding.timeRange.text = convertTime(
                        digitalStartTime, DateFormat.TimeFormat1.value, DateFormat.TimeFormat2.value
                    ).toString() + " - " + convertTime(
                        digitalEndTime, DateFormat.TimeFormat1.value, DateFormat.TimeFormat2.value
                    ).toString()
                }
            } else {
                if (is24HourFormat) {
                    binding.timeRange.text = convertTime(
                        digitalStartTime, DateFormat.TimeFormat1.value, DateFormat.TimeFormat5.value
                    ).toString()
                } else {
                    binding.timeRange.text = convertTime(
                        digitalStartTime, DateFormat.TimeFormat1.value, DateFormat.TimeFormat2.value
                    ).toString()
                }
            }

            // The room is appended in parentheses only when present, e.g. site "Main" and room
            // "Studio 2" give "Main (Studio 2)".
            if (roomName.isNotEmpty()) {
                binding.locationName.text = "$siteName ($roomName)"
            } else {
                binding.locationName.text = "$siteName"
            }



            // Inside apply, this is the session, not the activity.
            showInstructorView(this)

        }

        // A single date is shown as text, converted from DateFormat2 to DateFormat14. Any other
        // count, including zero, takes the grid branch.
        if (selectedItems.size == 1) {
            binding.recyclerViewReviewBooking.visibility = View.GONE
            binding.dateLayout.visibility = View.VISIBLE
            binding.date.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.date.text = convertDate(
                selectedItems[0],
                DateFormat.DateFormat2.value,
                DateFormat.DateFormat14.value
            )
        } else {
            val rvList: ArrayList<String> =
                selectedItems.sortedBy {
                    SimpleDateFormat(DateFormat.DateFormat2.value, Locale.US).parse(it)?.time
                }.toCollection(ArrayList())
            binding.recyclerViewReviewBooking.visibility = View.VISIBLE
            binding.dateLayout.visibility = View.GONE
            // Called once per onCreate, so the decoration is added only once to this RecyclerView.
            binding.recyclerViewReviewBooking.addItemDecoration(SpacesItemDecoration(25))
            val adapter = ReviewUrBookingAdapter(this, rvList)
            // Two columns, scrolling vertically.
            val layoutManager = GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false)
            binding.recyclerViewReviewBooking.layoutManager = layoutManager
            binding.recyclerViewReviewBooking.adapter = adapter

        }
    }

    /**
     * Gathers each instructor's profile and name in list order. The profiles feed the stacked
     * image view and the names feed the summary text.
     */
    private fun showInstructorView(sessionDetail: SessionDetailInfo?) {
        sessionDetail?.let { sessionInfo ->

            val instructorProfiles = ArrayList<String>()
            val instructorNames = ArrayList<String>()
            sessionInfo.instructor.forEach { instructor ->
                instructorProfiles.add(instructor.instructorProfile)
                instructorNames.add(instructor.instructorName)
            }

            MethodHelper.setInstructorStackImageView(
                this,
                binding.stackImageView,
                instructorProfiles,
                ""
            );

            // Names at most two instructors. With five, the text is "A, B and 3 more", where 3 is
            // size - 2.
            binding.instructorName.text = when (instructorNames.size) {
                0 -> ""
                1 -> {
                    instructorNames[0]
                }
                2 -> {
                    "${instructorNames[0]}, ${instructorNames[1]}"
                }
                else -> {
                    "${instructorNames[0]}, ${instructorNames[1]} and ${instructorNames.size - 2} more"
                }
            }

        }
    }

    /**
     * Pads every side of each cell by half the given space, so neighbouring cells end up about one
     * full space apart. With 25, integer division gives 12 per side: 24 between cells and 12 at
     * the outer edges.
     */
    inner class SpacesItemDecoration(space: Int) : RecyclerView.ItemDecoration() {
        private val halfSpace: Int = space / 2
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.top = halfSpace
            outRect.bottom = halfSpace
            outRect.left = halfSpace
            outRect.right = halfSpace
        }
    }


    /**
     * A successful booking clears the in-progress flag and the loader. A non-null result then
     * leaves through postBtnAction.
     */
    private val renderOnSuccess = Observer<BookingInfo> {
        isBookingInProgress = false
        hideLoader()
        it?.let {
            postBtnAction()
        }
    }

    /**
     * During a booking, loading changes are ignored. This keeps the loader shown by
     * renderVerifyCreditsData up through the gap between verification ending and the booking
     * request starting.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (!isBookingInProgress) {
            if (it) showLoader()
            else hideLoader()
        }
    }

    /**
     * Booking errors. errorType is used as an index into NetworkErrorType.values(), so it must be
     * a valid ordinal.
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        // Any error ends the booking sequence, which lets the loading observer control the loader
        // again.
        if (isBookingInProgress) {
            isBookingInProgress = false
            hideLoader()
        }
        when (NetworkErrorType.values()[it.errorType]) {

            NetworkErrorType.NoInternetMessage -> {
                MethodHelper.snackBarMessage(
                    binding.root,
                    resources.getString(R.string.noInternetLongText)
                )
            }
            NetworkErrorType.LogicError -> {
                MethodHelper.snackBarMessage(binding.root, it.msg.toString())
            }
            NetworkErrorType.NoDataMessage -> {
                MethodHelper.snackBarMessage(binding.root, it.msg.toString())
            }
            NetworkErrorType.ServerError -> {
                // A server error opens the logout dialog instead of showing a message.
                MethodHelper.logoutDialog(this)
            }

            NetworkErrorType.NoResponse -> {
                // Besides the message, this restores the confirm button's enabled style, undoing
                // setDisabledButton from the booking paths.
                MethodHelper.snackBarMessage(binding.root, it.msg.toString())
                setContainedButton(this, binding.btnConfirmAndBook)
            }

            else -> {

            }
        }
    }
    /**
     * Verification errors, indexed into NetworkResponseErrorType.entries by ordinal in the same
     * way. LogicalError uses the short snackbar, while NoData uses the normal one.
     */
    private val onMessageErrorObserverPrivate = Observer<NetworkResponseErrorInfo> {
        if (isBookingInProgress) {
            isBookingInProgress = false
            hideLoader()
        }
        when (NetworkResponseErrorType.entries[it.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                MethodHelper.snackBarShortMessage(
                    binding.root,
                    resources.getString(R.string.noInternetLongText)
                )
            }
            NetworkResponseErrorType.LogicalError -> {
                MethodHelper.snackBarShortMessage(binding.root, it.errorDescription)
            }
            NetworkResponseErrorType.NoData -> {
                MethodHelper.snackBarMessage(binding.root, it.errorDescription.toString())
            }
            NetworkResponseErrorType.LogOut -> {
                // The server's description is passed on to the logout dialog.
                MethodHelper.logoutDialog(this, it.errorDescription)
            }
            else -> {

            }
        }
    }

    /**
     * Starts the booking decision. The verified credits are stored on the session, the booking is
     * marked in progress and the loader is shown before matching. Because of this, the loader
     * stays until a branch below or a booking result clears it.
     */
    private val renderVerifyCreditsData = Observer<ArrayList<ValidCredit>> {
        it?.let {
            LogEx.d(TAG, "VerifyCreditsData $it")
            verifyCreditsInfo.clear()
            verifyCreditsInfo.addAll(it)
            sessionDetailInfo?.validCredits = verifyCreditsInfo
            isBookingInProgress = true
            showLoader()
            confirmBookingBtnAction()
        }
    }

    /**
     * Picks the path from creditsRequired and casualRate. Both zero books for free. Positive
     * credits go to credit matching. Zero credits with a positive casual rate, and every other
     * mix, show errorMultipleBooking. Branches that end in a message or bottom sheet clear
     * isBookingInProgress and hide the loader first. Branches that call a view model leave the
     * loader up.
     */
    private fun confirmBookingBtnAction() {
        sessionDetailInfo?.apply {
            val paymentRequired = this.paymentRequired
            val creditsRequired = this.creditsRequired
            val validCredits = this.validCredits
            val casualRate = this.casualRate

            if (creditsRequired == 0 && casualRate == 0.0) { // Free session
                bookFreeSession(this)
            } else if (creditsRequired == 0 && casualRate > 0) {
                isBookingInProgress = false
                hideLoader()
                MethodHelper.snackBarMessage(
                    binding.root,
                    resources.getString(R.string.errorMultipleBooking)
                )

            } else if (creditsRequired > 0) { // -----------Need Credits---------------
                // A payment-required session with no verified credits goes straight to the payment
                // method sheet. With no credits and paymentRequired false, matching still runs and
                // pays no date.
                if (paymentRequired && validCredits.isEmpty()) { // No packages in client account
                    isBookingInProgress = false
                    hideLoader()
                    selectPaymentMethod()
                } else { // Package available
                    // bookedDates collects each date some credit pays. rvList starts as every
                    // chosen date and loses each one as it is paid, so whatever remains cannot be
                    // paid.
                    val bookedDates = ArrayList<String>()
                    val rvList = ArrayList<String>()
                    rvList.addAll(selectedItems)
                    val creditsRequired = sessionDetailInfo?.creditsRequired ?: 0
                    // validCreditInfo is the same list object as validCredits. The filtered copies
                    // below keep the credits before it is cleared and refilled with only the
                    // credits that survive matching, which is what the payment step reads.
                    var validCreditInfo = validCredits

                    // sharedPackage splits the credits into subscriptions and packages, which go
                    // through separate passes, subscriptions first.
                    val validSubscriptionCredits = validCreditInfo.filter { it.sharedPackage }
                        .toCollection(ArrayList())
                    val validPackageCredits = validCreditInfo.filter { !it.sharedPackage }
                        .toCollection(ArrayList())

                    validCreditInfo.clear()

                    // package data verification
                    var isAnyConsumptionRestricted = false
                    val restrictedPackageIDs = ArrayList<String>()


                    // Each subscription detail spends a local copy of its balance across every
                    // chosen date in its range, so this pass changes no credit object. Example:
                    // creditsRequired 1, balance 2, three dates in range. The first two are paid
                    // and the third sets validSubscription false, so both paid dates stay in
                    // bookedDates and the subscription is marked restricted.
                    if (validSubscriptionCredits.isNotEmpty()) {
                        val dateFormatter = SimpleDateFormat(DateFormat.DateFormat2.value, Locale.US)
                        val validSubscriptionCreditInfo = ArrayList<String>()
                        validSubscriptionCreditInfo.addAll(selectedItems)


                        validSubscriptionCredits.forEach { validCredit ->
                            var validSubscription = false
                            validCredit.creditDetails.forEach { creditDetail ->
                                val startTime =
                                    dateFormatter.parse(creditDetail.startDate)?.time ?: 0L
                                val endTime =
                                    dateFormatter.parse(creditDetail.endDate)?.time ?: 0L
                                var totalBalance = creditDetail.totalCreditsRemaining
                                // Inclusive range of epoch milliseconds between the parsed start
                                // and end dates.
                                val bookedDateRange = (startTime..endTime)

                                validSubscriptionCreditInfo.forEach { selectedDate ->
                                    val selectedDateTime =
                                        dateFormatter.parse(selectedDate)?.time ?: 0L
                                    if (selectedDateTime in bookedDateRange) {
                                        if (totalBalance >= creditsRequired) {
                                            validSubscription = true
                                            totalBalance -= creditsRequired
                                            if (!bookedDates.contains(selectedDate)) {
                                                bookedDates.add(selectedDate)
                                            }
                                            // Drops every rvList entry that is a substring of
                                            // selectedDate, which includes the identical date
                                            // string.
                                            rvList.removeAll { selectedDate.contains(it) }
                                        } else {
                                            validSubscription = false
                                        }
                                    }
                                }
                                // This runs after each detail, so validSubscription reflects the
                                // last in-range date checked. The package stays restricted only if
                                // no detail so far had an in-range date, or the last one checked
                                // could not be paid.
                                if (!validSubscription) {
                                    if (!restrictedPackageIDs.contains(validCredit.packageSubscriptionID)) {
                                        restrictedPackageIDs.add(validCredit.packageSubscriptionID)
                                    }
                                } else {
                                    restrictedPackageIDs.remove(validCredit.packageSubscriptionID)
                                    if (!isAnyConsumptionRestricted) {
                                        isAnyConsumptionRestricted = true
                                    }
                                }
                            }
                        }
                        // Restricted subscriptions are left out of the credits used for payment.
                        // Dates they already paid stay in bookedDates.
                        validSubscriptionCredits.removeAll {
                            restrictedPackageIDs.contains(it.packageSubscriptionID)
                        }
                        validCreditInfo.addAll(validSubscriptionCredits)
                    }

                    // Unlike the subscription pass, this one writes reduced balances back into the
                    // credit details, so each later date sees what earlier dates left. Dates are
                    // taken in selectedItems order, before deduplication.
                    if (validPackageCredits.isNotEmpty()) {
                        val dateFormatter = SimpleDateFormat(DateFormat.DateFormat2.value, Locale.US)
                        val newData = selectedItems.map { dateFormatter.parse(it) }
                            .toCollection(ArrayList())


                        for (selectedDateTime in newData) {
                            val selectedAmongSelected = selectedDateTime?.time ?: 0L
                            var availableCreditCount = 0

                            // availableCreditCount adds up the current balances of all in-range
                            // details across all packages for this date. It decides whether
                            // details too small on their own may be pooled.
                            validPackageCredits.forEach { validCredit ->
                                validCredit.creditDetails.forEach { creditDetails ->
                                    val startTime =
                                        dateFormatter.parse(creditDetails.startDate)?.time ?: 0L
                                    val endTime =
                                        dateFormatter.parse(creditDetails.endDate)?.time ?: 0L
                                    val totalBalance = creditDetails.totalCreditsRemaining
                                    val bookedDateRange = (startTime..endTime)
                                    if (selectedAmongSelected in bookedDateRange) {
                                        availableCreditCount += totalBalance
                                    }
                                }
                            }

                            // Credits of earlier in-range details that were too few on their own
                            var bookedCount = 0
                            // Walks the details in order and carries short balances forward in
                            // bookedCount. Example: creditsRequired 2, in-range details A=1 and
                            // B=3, so availableCreditCount is 4. A has 1 < 2, so bookedCount
                            // becomes 1 and A drops to 0. B sees 3 + 1 = 4 and is set to 2, the
                            // date is booked and the loop breaks, leaving 2 of the 4 credits.
                            for ((packageIndex, validCredit) in validPackageCredits.withIndex()) {
                                for ((creditIndex, creditDetails) in validCredit.creditDetails.withIndex()) {
                                    val startTime =
                                        dateFormatter.parse(creditDetails.startDate)?.time ?: 0L
                                    val endTime =
                                        dateFormatter.parse(creditDetails.endDate)?.time ?: 0L
                                    val bookedDateRange = (startTime..endTime)
                                    val totalBalance = creditDetails.totalCreditsRemaining + bookedCount

                                    if (selectedAmongSelected in bookedDateRange) {
                                        if (totalBalance >= creditsRequired) {
                                            // Stores what is left after paying, clamped at zero.
                                            validCredit.creditDetails[creditIndex].totalCreditsRemaining =
                                                (totalBalance - creditsRequired).let {
                                                    if (it < 0) 0 else it
                                                }
                                            if (!bookedDates.contains(
                                                    dateFormatter.format(
                                                        selectedDateTime
                                                    )
                                                )
                                            ) {
                                                // The date is recorded only once, and only when the
                                                // pooled in-range credits can cover it.
                                                if (availableCreditCount >= creditsRequired) {
                                                    if (!bookedDates.contains(
                                                            dateFormatter.format(
                                                                selectedDateTime
                                                            )
                                                        )
                                                    ) {
                                                        bookedDates.add(
                                                            dateFormatter.format(
                                                                selectedDateTime
                                                            )
                                                        )
                                                    }
                                                    // Same substring removal as in the subscription
                                                    // pass, using the date formatted back to
                                                    // DateFormat2.
                                                    rvList.removeAll {
                                                        dateFormatter.format(
                                                            selectedDateTime
                                                        )
                                                            .contains(it)
                                                    }

                                                    validPackageCredits[packageIndex].creditDetails =
                                                        validCredit.creditDetails

                                                    // Pooled balances were spent on this date, so the
                                                    // next date starts its carry from zero.
                                                    bookedCount = 0
                                                    // This date is paid, so no further details need
                                                    // checking.
                                                    break
                                                }
                                            }
                                            // Not enough balance here, carry it over to the next credit
                                        } else {
                                            // Credits too few on their own are carried forward,
                                            // and this detail's balance is zeroed whenever it is
                                            // below creditsRequired and the in-range details
                                            // together can pay the date. From then on they are
                                            // counted only through bookedCount.
                                            bookedCount += creditDetails.totalCreditsRemaining
                                            val newBalance =
                                                creditDetails.totalCreditsRemaining - creditsRequired
                                            validCredit.creditDetails[creditIndex].totalCreditsRemaining =
                                                if (newBalance < 0 && availableCreditCount >= creditsRequired) 0 else creditDetails.totalCreditsRemaining
                                            validPackageCredits[packageIndex].creditDetails =
                                                validCredit.creditDetails
                                        }
                                    }
                                }
                                // An empty rvList means every chosen date is paid, so matching
                                // stops for this date and all later ones.
                                if (rvList.isEmpty()) {
                                    break
                                }
                                // Once this date is booked, the remaining packages are skipped and
                                // the next date begins.
                                if (bookedDates.contains(
                                        dateFormatter.format(
                                            selectedDateTime
                                        )
                                    )
                                ) {
                                    break
                                }
                            }
                            if (rvList.isEmpty()) {
                                break
                            }
                        }
                        // Packages are kept whether or not they paid a date, unlike restricted
                        // subscriptions.
                        validCreditInfo.addAll(validPackageCredits)
                    }

                    // Publishes the result to the fields read by selectPackages and the
                    // mixed-result dialog.
                    clientCanNotBookedDates.clear()
                    clientCanBookedDates.clear()
                    clientCanBookedDates.addAll(bookedDates)
                    clientCanNotBookedDates.addAll(rvList)

                    // Removes duplicate dates and keeps first-occurrence order. rvList and
                    // bookedDates were built from the list before this step.
                    val newL = selectedItems.map { it }
                    val tempSelectedItems = newL.distinct()
                    selectedItems.clear()
                    selectedItems.addAll(tempSelectedItems)


                    // Example with three dates. Two paid and one not opens the dialog. None paid
                    // gives 3 == 3 and the insufficient-credits message. All three paid leaves the
                    // unpaid list empty and takes the last branch.
                    if (clientCanNotBookedDates.isNotEmpty() && clientCanBookedDates.isNotEmpty()) {
                        showAlertDialogforValidateDates(
                            validCreditInfo,
                            clientCanBookedDates,
                            clientCanNotBookedDates
                        )
                    } else if (clientCanNotBookedDates.size == selectedItems.size) {
                        isBookingInProgress = false
                        hideLoader()
                        MethodHelper.snackBarMessage(
                            binding.root,
                            resources.getString(R.string.LabelNoSufficientCredits)
                        )
                    } else {
                        // A single surviving credit is charged directly. With several, the user
                        // picks packages in the bottom sheet, which receives clientCanBookedDates.
                        if (validCreditInfo.size == 1) {


                            // Only the brackets are removed here, so dates stay separated by ", ",
                            // unlike the list sent for verification.
                            val rvSlotList =
                                Arrays.toString(clientCanBookedDates.toTypedArray())
                                    .replace("[", "").replace("]", "")

                            val validSubscription =
                                validCreditInfo.filter { it.sharedPackage }.toCollection(ArrayList())
                            val validPackage =
                                validCreditInfo.filter { !it.sharedPackage }.toCollection(ArrayList())

                            var packageIDsForAutoDeduction = ""
                            var subscriptionIDsForAutoDeduction = ""


                            // A subscription supplies both its subscription ID and its owner ID,
                            // while a package supplies only subscription IDs. With one credit,
                            // only one of the two lists is non-empty.
                            if (validSubscription.isNotEmpty()) {
                                subscriptionIDsForAutoDeduction =
                                    validSubscription[0].packageSubscriptionID
                                packageIDsForAutoDeduction = validSubscription[0].packageOwnerID
                            } else {
                                subscriptionIDsForAutoDeduction = ""
                                packageIDsForAutoDeduction = ""
                            }
                            if (validPackage.isNotEmpty()) {
                                subscriptionIDsForAutoDeduction = Arrays
                                    .toString(validPackage
                                        .map { it.packageSubscriptionID }
                                        .distinct().toTypedArray())
                                    .replace("[", "")
                                    .replace("]", "")
                            }
                            val sharedPreferences = defaultPrefs(OFSApplication.context)
                            // Falls back to an empty site ID when none was stored.
                            val myRecentSiteID = sharedPreferences.getString(
                                "recentSiteID", null
                            )
                                ?: ""

                            // The loader stays shown here. renderOnSuccess or an error observer
                            // clears it.
                            sessionDetailInfo?.let {
                                bookingViewModel.makePaymentUsingCredits(
                                    PaymentType.Sessions.value,
                                    it.sessionID,
                                    PaymentModeType.ValidCredits.value,
                                    rvSlotList, myRecentSiteID,
                                    subscriptionIDsForAutoDeduction, packageIDsForAutoDeduction
                                )
                            }

                        } else {
                            isBookingInProgress = false
                            hideLoader()
                            selectPackages() // buy pkg and payment mode
                        }
                    }
                }
            } else {
                isBookingInProgress = false
                hideLoader()
                MethodHelper.snackBarMessage(
                    binding.root,
                    resources.getString(R.string.errorMultipleBooking)
                )
            }
        }

    }

    /**
     * Stores flags in the default preferences asking the home, explore and bookings screens to
     * reload, plus a status message built from the stored first and last names. Missing names
     * become empty strings.
     */
    private fun postBtnAction() {
        val sharedPreferences = defaultPrefs(OFSApplication.context)
        val firstName = sharedPreferences.getString(
            "firstName", null
        ) ?: ""
        val lastName = sharedPreferences.getString(
            "lastName", null
        ) ?: ""

        val clientName = "$firstName $lastName"
        sharedPreferences.set("reloadMyBooking", true)
        sharedPreferences.set("reloadExplore", true)
        sharedPreferences.set("reloadHome", true)
        sharedPreferences.set(
            "sessionStatusMsg",
            "Class booked for $clientName"
        )
        val intent = Intent(this, BottomMenuTabsActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing BottomMenuTabsActivity in the task and
        // finishes the activities above it. reload_screen carries the tabMyBookings string.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(
            "reload_screen",
            resources.getString(R.string.tabMyBookings)
        )
        startActivity(intent)
    }


    /**
     * Returns each instructor's name in list order. setImageResources does the same for profile
     * values.
     */
    private fun setInstructorName(instructorProfiles: ArrayList<InstructorInfo>): ArrayList<Any> {
        val list: ArrayList<Any> = ArrayList()
        instructorProfiles.forEach {
            list.add(it.instructorName)
        }
        return list
    }

    private fun setImageResources(instructorProfiles: ArrayList<InstructorInfo>): ArrayList<Any> {
        val list: ArrayList<Any> = ArrayList()
        instructorProfiles.forEach {
            list.add(it.instructorProfile)
        }
        return list
    }


    /**
     * The toolbar's Up button finishes with the back animation. super is still called and its
     * result returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // The default back handling runs first, then backPressed applies the back transition.
        super.onBackPressed()
        backPressed()
    }


    fun backPressed() {
        finish()
        // Replaces the default exit transition with the back animations.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun submitPolicy(policyString: String) {
        LogEx.e("", "")
    }

    override fun getPolicy(policyID: String) {
        LogEx.e("", "")
    }

    override fun bookWithBuddyCredits(
        selectedPkgSubscriptionIDString: String,
        buddyID: String
    ) {

    }

    /**
     * Opens SessionBottomSheetsDialogFragment with 2, the session, and the count and list of
     * bookable dates.
     */
    private fun selectPackages() {
        sessionDetailInfo?.let {
            sessionBottomSheetsDialogFragment =
                SessionBottomSheetsDialogFragment.newInstance(
                    2,
                    it,
                    clientCanBookedDates.size,
                    true,
                    multipleSelectedDates = clientCanBookedDates,
                )
            sessionBottomSheetsDialogFragment.show(
                supportFragmentManager,
                sessionBottomSheetsDialogFragment.tag
            )
        }
    }

    /**
     * Opens the same bottom sheet with 1 and a date count of 0, passing no date list.
     */
    private fun selectPaymentMethod() {
        sessionDetailInfo?.let {
            sessionBottomSheetsDialogFragment =
                SessionBottomSheetsDialogFragment.newInstance(
                    1,
                    it,
                    0,
                    true
                )
            sessionBottomSheetsDialogFragment.show(
                supportFragmentManager,
                sessionBottomSheetsDialogFragment.tag
            )
        }
    }

    override fun buyPackage() {
        val sharedPreferences = defaultPrefs(OFSApplication.context)
        // Records in parentBuyPackage that the purchase started from a session, using the Session
        // ordinal of NavigatePackageType.
        sharedPreferences.set(
            "parentBuyPackage",
            NavigatePackageType.Session.ordinal
        )

        val intent = Intent(this, BuyPackageActivity::class.java)
        // sessionTypeID is added only when the session is known, as an empty string if it is null.
        sessionDetailInfo?.let {
            intent.putExtra(
                "sessionTypeID", it.sessionTypeID ?: ""
            )
        }
        startActivity(intent)

        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    override fun payCasualRate() {
        LogEx.e("Not", " implemented")
    }

    override fun joinPayLater() {
        LogEx.e("", "")
    }

    override fun payWithCasualRate(fragment: Fragment) = payCasualRate()

    /** Books the class now; it is paid later at the club. */
    override fun noCreditBookNowPayLater(classId: String, startTime: String, endTime: String, sessionDate: String, sessionType: Int) {
        // Sends sessionDate with the stored session's ID, the JoinPayLater mode and the recent
        // site ID, or an empty string when no site is stored.
        sessionDetailInfo?.let {
            bookingViewModel.makePayment(
                PaymentType.Sessions, it.sessionID, PaymentModeType.JoinPayLater.value, sessionDate,
                siteID = defaultPrefs(OFSApplication.context).getString("recentSiteID", null) ?: ""
            )
        }
    }

    override fun payWithPackageCredits(packageData: ValidCredit) {

    }

    override fun payWithVerifyCredits(
        selectedPkgSubscriptionIDString: String,
        selectedSharedPackageOwnerIDString: String
    ) {

    }

    override fun showBuddyList() {

    }


    override fun payMultipleBookingWithVerifyCredits(
        selectedValidCredit: ArrayList<ValidCredit>,
        clientCanBookedDates: ArrayList<String>,
        clientCanNotBookedDates: ArrayList<String>
    ) {
        // Books the dates passed in with the credits chosen in the sheet, after switching the
        // confirm button to its disabled style. The parameters shadow the fields of the same name.
        setDisabledButton(this, binding.btnConfirmAndBook)

        // rv to string conversion
        val rvSlotList = Arrays.toString(clientCanBookedDates.toTypedArray())
            .replace("[", "").replace("]", "")

        val validSubscription = selectedValidCredit.filter { it.sharedPackage }
            .toCollection(ArrayList())
        val validPackage = selectedValidCredit.filter { !it.sharedPackage }
            .toCollection(ArrayList())

        var packageIDsForAutoDeduction = ""
        var subscriptionIDsForAutoDeduction = ""

        // Only the first subscription's IDs are used here, while the dialog path joins every
        // distinct subscription ID. Package subscription IDs replace the subscription value when
        // both kinds are present.
        if (validSubscription.isNotEmpty()) {
            subscriptionIDsForAutoDeduction = validSubscription[0].packageSubscriptionID
            packageIDsForAutoDeduction = validSubscription[0].packageOwnerID
        }
        if (validPackage.isNotEmpty()) {
            subscriptionIDsForAutoDeduction = Arrays
                .toString(validPackage
                    .map { it.packageSubscriptionID }
                    .distinct().toTypedArray())
                .replace("[", "")
                .replace("]", "")
        }
        val sharedPreferences = defaultPrefs(OFSApplication.context)
        val myRecentSiteID = sharedPreferences.getString(
            "recentSiteID", null
        )
            ?: ""

        sessionDetailInfo?.let {
            bookingViewModel.makePaymentUsingCredits(
                PaymentType.Sessions.value,
                it.sessionID,
                PaymentModeType.ValidCredits.value,
                rvSlotList, myRecentSiteID,
                subscriptionIDsForAutoDeduction, packageIDsForAutoDeduction
            )
        }

    }

    /**
     * Lists the bookable and unbookable dates one per line and asks whether to book only the
     * bookable ones. The dialog is not cancelable, so one of the two buttons must close it and
     * settle the loader state.
     */
    private fun showAlertDialogforValidateDates(
        selectedValidCredit: ArrayList<ValidCredit>,
        clientCanBookedDates: ArrayList<String>,
        clientCanNotBookedDates: ArrayList<String>
    ) {
        // Sorted as plain strings, not by parsed time as in setupUI.
        val clientCanBookedDatesList = clientCanBookedDates.sorted()

        val finalClientCanBookedDatesList = java.lang.StringBuilder()
        clientCanBookedDatesList.forEach {
            finalClientCanBookedDatesList.append("$it\n")
        }

        val clientCanNotBookedDatesList = clientCanNotBookedDates.sorted()
        val finalClientCanNotBookedDatesList = java.lang.StringBuilder()
        clientCanNotBookedDatesList.forEach {
            finalClientCanNotBookedDatesList.append("$it\n")
        }

        val message =
            resources.getString(R.string.bookingCanBeDoneFor) + " \n\n" +
                    finalClientCanBookedDatesList + " \n" + resources.getString(R.string.butCanNotDone) +
                    " \n\n" + finalClientCanNotBookedDatesList +
                    " \n" + resources.getString(R.string.youDoNotHaveSuficiantCredit)


        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this, R.style.CustomAlertDialog)
        builder.setTitle(resources.getString(R.string.labelMultipleBookingConfirmation))
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton("Book   ") { dialog: DialogInterface, which: Int ->
            dialog.dismiss()

            // Book charges directly when exactly one credit survived. Otherwise it clears the
            // in-progress state and lets the user choose packages.
            if (selectedValidCredit.size == 1) {
                // rv to string conversion
                val rvSlotList =
                    Arrays.toString(clientCanBookedDates.toTypedArray())
                        .replace("[", "").replace("]", "")

                val validSubscription = selectedValidCredit.filter { it.sharedPackage }
                    .toCollection(ArrayList())
                val validPackage = selectedValidCredit.filter { !it.sharedPackage }
                    .toCollection(ArrayList())

                var packageIDsForAutoDeduction = ""
                var subscriptionIDsForAutoDeduction = ""

                if (validSubscription.isNotEmpty()) {
                    // Joins every distinct subscription ID and owner ID with ", ". A non-empty
                    // package list then replaces the subscription IDs.
                    subscriptionIDsForAutoDeduction = Arrays
                        .toString(validSubscription
                            .map { it.packageSubscriptionID }
                            .distinct().toTypedArray())
                        .replace("[", "")
                        .replace("]", "")
                    packageIDsForAutoDeduction = Arrays
                        .toString(validSubscription
                            .map { it.packageOwnerID }
                            .distinct().toTypedArray())
                        .replace("[", "")
                        .replace("]", "")
                }
                if (validPackage.isNotEmpty()) {
                    subscriptionIDsForAutoDeduction = Arrays
                        .toString(validPackage
                            .map { it.packageSubscriptionID }
                            .distinct().toTypedArray())
                        .replace("[", "")
                        .replace("]", "")
                }
                val sharedPreferences = defaultPrefs(OFSApplication.context)
                val myRecentSiteID = sharedPreferences.getString(
                    "recentSiteID", null
                )
                    ?: ""

                sessionDetailInfo?.let {
                    bookingViewModel.makePaymentUsingCredits(
                        PaymentType.Sessions.value,
                        it.sessionID,
                        PaymentModeType.ValidCredits.value,
                        rvSlotList, myRecentSiteID,
                        subscriptionIDsForAutoDeduction, packageIDsForAutoDeduction
                    )
                }

            } else {
                isBookingInProgress = false
                hideLoader()
                selectPackages()
            }

        }


        // Change dates sends nothing. It clears the in-progress flag and loader so the screen
        // takes touches again.
        builder.setNegativeButton(resources.getString(R.string.labelChangeDates)) { dialog, _ ->
            isBookingInProgress = false
            hideLoader()
            dialog.dismiss()
        }

        val dialog = builder.create()
        dialog.show()
    }


    private fun showLoader() {
        binding.progressBar.visibility = View.VISIBLE
        // FLAG_NOT_TOUCHABLE makes the activity window ignore touches while the loader shows.
        // hideLoader must clear it, or the screen stays unresponsive.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    private fun hideLoader() {
        binding.progressBar.visibility = View.GONE
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }


    private fun bookFreeSession(session: SessionDetailInfo) {
        // Books every selected date in one request, with the dates separated by ", ".
        setDisabledButton(this, binding.btnConfirmAndBook)
        val sharedPreferences = defaultPrefs(OFSApplication.context)
        val myRecentSiteID = sharedPreferences.getString(
            "recentSiteID",
            null
        )
            ?: ""
        bookingViewModel.makePayment(
            PaymentType.Sessions,
            session.sessionID, PaymentModeType.FreeSession.value,
            Arrays.toString(selectedItems.toTypedArray()).replace("[", "")
                .replace("]", ""), siteID = myRecentSiteID
        )
    }

}
