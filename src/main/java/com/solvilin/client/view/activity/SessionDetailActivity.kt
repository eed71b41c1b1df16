/*
 * Shows one class and offers the actions its booking state allows. SessionDetailViewModel loads
 * the class, and renderSessionDetail resets the buttons, then wires them by bookingStatus and
 * sessionStatus. For a bookable class, MultipleBookingViewModel loads the series, whose check
 * boxes edit `selectedDates`. BookingViewModel carries cancel, waitlist and invite actions, and
 * its success reloads the class. Booking itself and spot choice move to ReviewUrBookingActivity
 * and SpotActivity, which come back through onNewIntent and trigger a reload.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.BookingInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.SessionSeriesInfo
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.MultipleBookingViewModel
import com.solvilin.client.viewmodel.classes.SessionDetailViewModel
import com.solvilin.client.viewmodel.payment.BookingViewModel

/**
 * A class's detail (extras sessionID, sessionDate, siteID and optionally buddyID). For a series the
 * member ticks the dates to book; Book opens ReviewUrBookingActivity with them, the spot button
 * opens SpotActivity. A booked class can be cancelled or its spot changed, a waitlist joined,
 * confirmed or left, an invite accepted (through the spot screen) or declined.
 */
class SessionDetailActivity : AppCompatActivity() {

    private lateinit var viewModel: SessionDetailViewModel
    private lateinit var multipleBookingViewModel: MultipleBookingViewModel
    private lateinit var bookingViewModel: BookingViewModel

    private lateinit var bookButton: Button
    private lateinit var spotButton: Button
    private lateinit var cancelText: TextView
    private lateinit var dateLayout: LinearLayout

    /**
     * These are read from the extras once in onCreate. buddyID is "" when absent and is passed to
     * every load and booking call.
     */
    private var sessionID = ""
    private var sessionDate = ""
    private var siteID = ""
    private var buddyID = ""
    private var session: SessionDetailInfo? = null
    /**
     * Holds the dates chosen for booking. Each render of a bookable class resets it to that
     * class's date, the series check boxes add or remove dates, and book() copies it.
     */
    private val selectedDates = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_session_detail)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        bookButton = findViewById(R.id.btnPackagesBook)
        spotButton = findViewById(R.id.btnContinue)
        cancelText = findViewById(R.id.tvCancelBooking)
        dateLayout = findViewById(R.id.dateLayout)

        sessionID = intent.getStringExtra("sessionID") ?: ""
        sessionDate = intent.getStringExtra("sessionDate") ?: ""
        siteID = intent.getStringExtra("siteID") ?: ""
        buddyID = intent.getStringExtra("buddyID") ?: ""

        // All three view models share the progress-bar observer. Load errors use one observer,
        // while booking errors come as NetworkErrorInfo and use another.
        viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(SessionDetailViewModel::class.java)
        viewModel.sessionDetailLiveData.observe(this, renderSessionDetail)
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onResponseErrorObserver)
        multipleBookingViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(MultipleBookingViewModel::class.java)
        multipleBookingViewModel.multipleBookingLiveData.observe(this, renderSeries)
        multipleBookingViewModel.onMessageError.observe(this, onResponseErrorObserver)
        bookingViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(BookingViewModel::class.java)
        bookingViewModel.onSessionBookingSuccess.observe(this, renderBookingSuccess)
        bookingViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        bookingViewModel.onMessageError.observe(this, onBookingErrorObserver)

        loadSession()
    }

    /** The booking and payment screens come back here (CLEAR_TOP): show their message and reload. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // "apiMessage" is optional. The class is reloaded either way so its booking state is
        // current.
        intent.getStringExtra("apiMessage")?.let { MethodHelper.snackBarMessage(bookButton, it) }
        loadSession()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    private fun loadSession() = viewModel.getSessionDetail(sessionID, sessionDate, siteID, buddyID)

    private val renderSessionDetail = Observer<SessionDetailInfo?> { info ->
        info ?: return@Observer
        session = info
        findViewById<TextView>(R.id.toolbarTitle).text = info.sessionName
        findViewById<TextView>(R.id.tvSessionName).text = info.sessionName
        // The date is converted from DateFormat2 to DateFormat14, followed by the start and end
        // times.
        findViewById<TextView>(R.id.tvDateTime).text = "${info.digitalSessionDate.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat14.value)}  ${info.digitalStartTime} - ${info.digitalEndTime}"
        findViewById<TextView>(R.id.tvInstructorName).text = info.instructor.joinToString { it.instructorName }
        findViewById<TextView>(R.id.locationName).text = "${info.siteName} · ${info.roomName}"
        // A null resourceMap, or a map with no spots, means the class has no spot choice.
        val hasSpots = !info.resourceMap?.spots.isNullOrEmpty()
        // Button states are reset on every render, because this runs again after each action and
        // reload, and a state from an earlier status must not remain.
        bookButton.visibility = View.VISIBLE
        spotButton.visibility = View.GONE
        cancelText.visibility = View.GONE
        dateLayout.removeAllViews()
        // Chooses the buttons from bookingStatus, and only a class not booked, waitlisted or
        // invited falls through to sessionStatus.
        when (info.bookingStatus) {
            "booked", "checkedIn" -> {
                bookButton.visibility = View.GONE
                cancelText.visibility = View.VISIBLE
                cancelText.setOnSingleClickListener { bookingViewModel.cancelBooking(info.bookingID, buddyID) }
                // -1 is passed as the spot event when editing an existing booking's spot.
                if (hasSpots) showSpotButton(info, SpotState.EditSpot, -1, getString(R.string.labelEditYourSpot))
            }
            "waitlisted" -> {
                bookButton.text = getString(R.string.btnConfirm)
                bookButton.setOnSingleClickListener {
                    // With spots, confirmation goes through the spot screen. Without them it is
                    // confirmed directly with the first credit's IDs, or empty strings if there
                    // are no credits.
                    if (hasSpots) openSpot(info, SpotState.SelectWaitListSpot, SpotEvent.ConfirmWaitlistCredits.ordinal)
                    else bookingViewModel.confirmWaitlist(info.waitlistID, firstCredit(info)?.packageSubscriptionID ?: "",
                        firstCredit(info)?.packageOwnerID ?: "", buddyID = buddyID)
                }
                cancelText.visibility = View.VISIBLE
                cancelText.setOnSingleClickListener { bookingViewModel.declineWaitlist(info.waitlistID, buddyID) }
            }
            "invited" -> {
                // An invite is accepted on the spot screen, with credits, the casual rate or free.
                val event = when {
                    // The order decides: a free class comes first, then paying with credits, then
                    // the casual rate. Example: payment required with no valid credits gives
                    // AcceptInviteCasualRate.
                    !info.paymentRequired -> SpotEvent.AcceptInviteFreeSession
                    firstCredit(info) != null -> SpotEvent.AcceptInvitePayCredits
                    else -> SpotEvent.AcceptInviteCasualRate
                }
                bookButton.text = getString(R.string.btnConfirm)
                bookButton.setOnSingleClickListener { openSpot(info, SpotState.SelectSpot, event.ordinal) }
                cancelText.visibility = View.VISIBLE
                cancelText.setOnSingleClickListener { bookingViewModel.declineInvite(info.sessionID, info.sessionDate, buddyID) }
            }
            else -> if (info.sessionStatus == "waitlist") {
                bookButton.text = getString(R.string.btnJoinWaitlist)
                bookButton.setOnSingleClickListener {
                    bookingViewModel.joinWaitlist(info.sessionID, info.sessionDate, firstCredit(info)?.packageSubscriptionID ?: "",
                        firstCredit(info)?.packageOwnerID ?: "", buddyID = buddyID)
                }
            } else {
                bookButton.text = getString(R.string.btnBook)
                // Selection restarts at this class's date, which the series check boxes later show
                // ticked.
                selectedDates.clear()
                selectedDates.add(info.sessionDate)
                bookButton.setOnSingleClickListener { book(info) }
                if (hasSpots) {
                    // Same order as for invites: free, then credits, then the casual rate.
                    val event = when {
                        !info.paymentRequired -> SpotEvent.FreeSession
                        firstCredit(info) != null -> SpotEvent.PayWithCredits
                        else -> SpotEvent.CasualRate
                    }
                    showSpotButton(info, SpotState.SelectSpot, event.ordinal, getString(R.string.labelSpotHeader))
                }
                // Asks for the series dates, which arrive in renderSeries.
                multipleBookingViewModel.getMultipleBooking(info.sessionID, info.sessionDate, info.startTime,
                    info.sessionLocationType, info.timezone)
            }
        }
        // The contained style is applied only while the button is enabled, so a button disabled by
        // updateBookButton keeps its disabled look.
        if (bookButton.isEnabled) setContainedButton(this, bookButton)
    }

    /** A series' dates from this one on, each a check box; the class's own date starts ticked. */
    private val renderSeries = Observer<ArrayList<SessionSeriesInfo>?> { series ->
        if (series == null || series.size < 2) return@Observer
        // Cleared first so a reload does not stack a second set of check boxes.
        dateLayout.removeAllViews()
        series.forEach { item ->
            val date = item.digitalSessionDate ?: item.sessionDate
            dateLayout.addView(CheckBox(this).apply {
                text = date.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat14.value)
                isChecked = selectedDates.contains(date)
                setOnCheckedChangeListener { _, checked ->
                    if (checked) selectedDates.add(date) else selectedDates.remove(date)
                    updateBookButton()
                }
            })
        }
    }

    /** Book needs at least one date. */
    private fun updateBookButton() {
        // For example, unticking the last date leaves the list empty and disables Book.
        bookButton.isEnabled = selectedDates.isNotEmpty()
        if (bookButton.isEnabled) setContainedButton(this, bookButton) else setDisabledButton(this, bookButton)
    }

    private fun book(info: SessionDetailInfo) {
        // Guards the click path too, so no review screen opens without a date.
        if (selectedDates.isEmpty()) return
        val intent = Intent(this, ReviewUrBookingActivity::class.java)
        // The class travels as Gson JSON, and the dates as a copy, so later ticks on this screen
        // do not change what was sent.
        intent.putExtra("sessionDetailObject", Gson().toJson(info))
        intent.putExtra("selectedItemsList", ArrayList(selectedDates))
        startActivity(intent)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    private fun showSpotButton(info: SessionDetailInfo, state: SpotState, event: Int, label: String) {
        spotButton.visibility = View.VISIBLE
        spotButton.text = label
        spotButton.setOnSingleClickListener { openSpot(info, state, event) }
    }

    private fun openSpot(info: SessionDetailInfo, state: SpotState, event: Int) {
        val intent = Intent(this, SpotActivity::class.java)
        intent.putExtra("sessionDetailObject", Gson().toJson(info))
        // Only the first valid credit's IDs are passed, with "" when there are none. The spot
        // state and event travel as ordinals, and the event may be -1.
        intent.putExtra("packageSubscriptionIds", firstCredit(info)?.packageSubscriptionID ?: "")
        intent.putExtra("packageOwnerID", firstCredit(info)?.packageOwnerID ?: "")
        intent.putExtra("siteID", siteID)
        intent.putExtra("SessionSpotState", state.ordinal)
        intent.putExtra("buddyID", buddyID)
        intent.putExtra("spotEvent", event)
        startActivity(intent)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    /**
     * Returns null when the class has no valid credits, and callers substitute empty IDs.
     */
    private fun firstCredit(info: SessionDetailInfo) = info.validCredits.firstOrNull()

    private val renderBookingSuccess = Observer<BookingInfo> {
        // Reloads so the buttons match the new booking state, then shows the server's message.
        loadSession()
        MethodHelper.snackBarMessage(bookButton, it.message)
    }

    private val isViewLoadingObserver = Observer<Boolean> {
        findViewById<ProgressBar>(R.id.progressBar).visibility = if (it) View.VISIBLE else View.GONE
    }

    private val onResponseErrorObserver = Observer<NetworkResponseErrorInfo> {
        MethodHelper.snackBarMessage(bookButton, it.errorDescription)
    }

    /**
     * Booking errors carry their text in `msg`, unlike the load errors above.
     */
    private val onBookingErrorObserver = Observer<NetworkErrorInfo> {
        MethodHelper.snackBarMessage(bookButton, it.msg)
    }
}
