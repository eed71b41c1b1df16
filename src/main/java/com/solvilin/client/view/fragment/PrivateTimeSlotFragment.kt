/*
 * Shows a scrollable strip of days and the open private-session times for the chosen day, then
 * passes that day and a time range on to the booking review screen. The arguments carry the
 * instructor and session type as JSON. onCreateView decodes them, builds the view model and asks
 * it for today's times. From then on the view model's live data drives the screen: a list of times
 * is split into morning, afternoon and evening rows of buttons, loading blocks touches, errors
 * bring up fallback layouts, and a boolean restyles Next. Tapping a day reloads the times. Tapping
 * a time enables Next, whose click builds the range text from the chosen button.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.model.ScrollMode
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.previous
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PrivateInstructorTimesInfo
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.databinding.FragmentPrivateTimeSlotBinding
import com.solvilin.client.databinding.SlotRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.makeInVisible
import com.solvilin.client.extensions.makeVisible
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.activity.PrivateReviewBookingActivity
import com.solvilin.client.view.callbacks.IsProgressLoadingListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.PrivateInstructorTimesViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * The chosen day and the chosen time button are kept only in fields of this instance, not in the
 * saved instance state.
 */
class PrivateTimeSlotFragment : Fragment() {


    /**
     * The day whose times are loaded. initComponents sets it to today, and afterwards only a tap
     * on an in-range calendar day changes it, so setUpCall and getSelectedDate read a non-null
     * value once onCreateView has run.
     */
    private var selectedDate: LocalDate? = null
    private var today = LocalDate.now()
    /**
     * The day before this instance was created. The calendar draws in-range days on or before it
     * in the dimmed grey40 style instead of as pickable days.
     */
    private val pastTomorrowDate = LocalDate.now().minus(1, ChronoUnit.DAYS)
    private val monthTitleFormatter = DateTimeFormatter.ofPattern("MMMM")
    /**
     * Two-digit day of month, used only for the highlighted cell. The 5th shows as "05" there and
     * as "5" in other cells, which use dayOfMonth.toString().
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd")
    /**
     * Short weekday name in the default locale, shown as the upper text of every cell.
     */
    private val dayFormatter = DateTimeFormatter.ofPattern("EEE")
    /**
     * The time button drawn as chosen. It is shared by all three sections, so only one time is
     * marked across morning, afternoon and evening, and getSlotDuration parses its text when Next
     * is tapped.
     */
    private var lastSelectedButtonSlots: Button? = null
    /**
     * Views of the calendar cell drawn as the chosen day. bind keeps them so it can undraw that
     * cell when a different day becomes the chosen one.
     */
    private var lastRoundBgView: View? = null
    private var lastDateText: TextView? = null
    private var lastDayText: TextView? = null
    /**
     * Set in onAttach and told when loading starts and ends.
     */
    private var isProgressLoadingListener: IsProgressLoadingListener? = null
    /**
     * "false" loads times for the single instructor in privateInstructorsInfoAdapter. Any other
     * value, null included, sends an empty instructor id.
     */
    private var anyAvailableInstructor: String? = ""
    /**
     * Read from preferences. Only true switches the time labels and the duration parser to the
     * 24-hour patterns, so false and null behave the same.
     */
    private var is24HourFormat : Boolean? = false
    /**
     * Decoded from the argument JSON in onCreateView and read later by setUpCall and the Next
     * click. The arguments must carry both entries, or those reads throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var privateInstructorsInfoAdapter: InstructorInfo
    private lateinit var privateSessionTypeInfoAdapter: PrivateSessionTypeInfo

    /**
     * The string "true" selects the two-of-four header and is forwarded to the review screen. Any
     * other value gives the three-of-four header.
     */
    private var skipActivity: String? = ""


    lateinit var rootViewPrivateTimeSlotBinding: FragmentPrivateTimeSlotBinding

    lateinit var viewModel: PrivateInstructorTimesViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement IsProgressLoadingListener, or this cast throws
        // ClassCastException at attach time.
        isProgressLoadingListener = context as IsProgressLoadingListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        rootViewPrivateTimeSlotBinding =
            FragmentPrivateTimeSlotBinding.inflate(layoutInflater, container, false)
        val myActivity = activity as Activity

        //getting intent data
        arguments?.let {
            anyAvailableInstructor = it.getString("anyAvailableInstructor")

            val typeInstructor = object : TypeToken<InstructorInfo>() {}.type
            // Gson fills an InstructorInfo from the JSON that newInstance wrote; the cast only
            // restores the static type.
            privateInstructorsInfoAdapter = Gson().fromJson<Any>(it.getString("instructorInfoData"), typeInstructor) as InstructorInfo

            val type = object : TypeToken<PrivateSessionTypeInfo>() {}.type
            privateSessionTypeInfoAdapter = Gson().fromJson<Any>(it.getString("privateSessionTypeInfo"), type) as PrivateSessionTypeInfo

            // newInstance does not put this key, so the value stays null unless the caller adds
            // it.
            skipActivity = it.getString("skipInstructorActivity")
        }

        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
        is24HourFormat = prefs.get<Boolean>("is24hourFormat")


        // Order matters. initComponents sets selectedDate to today and setUpViewModel creates the
        // lateinit viewModel; only after both can setUpCall send the first request.
        initComponents(rootViewPrivateTimeSlotBinding, myActivity)

        setUpClickEvents()

        setUpViewModel()

        setUpCall()

        return rootViewPrivateTimeSlotBinding.root

    }

    private fun initComponents(
        rootViewPrivateTimeSlotBinding: FragmentPrivateTimeSlotBinding,
        myActivity: Activity
    ) {
        selectedDate = today

        // Only the exact string "true" picks the shorter step count for the header.
        if (skipActivity == "true"){
            rootViewPrivateTimeSlotBinding.sessionHeaderValue.text = resources.getString(R.string.labelTwoOfFour)
        }else{
            rootViewPrivateTimeSlotBinding.sessionHeaderValue.text = resources.getString(R.string.labelThreeOfFour)
        }

        val btnNextButton: Button = rootViewPrivateTimeSlotBinding.btnNextButton
        // Next starts disabled. It becomes enabled only through the view model's button flag after
        // a time is tapped.
        myActivity.setDisabledButton(btnNextButton)

        val btnTryAgain: Button = rootViewPrivateTimeSlotBinding.btnTryAgain
        myActivity.setSecondaryColorContainedButton(btnTryAgain)

        // getting the screen size of device
        val displayMetrics = DisplayMetrics()
        // The width is only logged here; onViewCreated reads its own metrics to size the day
        // cells.
        myActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        LogEx.d(TAG, "ScreenWidth $screenWidth")

    }


    private fun setUpClickEvents() {
        val myActivity = activity as Activity
        // Each extra key matches a key onCreateView reads. The review screen receives the
        // instructor and session type re-encoded as JSON, the date string from getSelectedDate and
        // the "start - end" text from getSlotDuration.
        rootViewPrivateTimeSlotBinding.btnNextButton.setOnSingleClickListener {

                val sessionTypeInfo = Gson().toJson(privateSessionTypeInfoAdapter)

                val intent = Intent(myActivity, PrivateReviewBookingActivity::class.java)
                val instructorInfo = Gson().toJson(privateInstructorsInfoAdapter)
                intent.putExtra("instructorInfoData", instructorInfo)
                intent.putExtra("privateSessionTypeInfo", sessionTypeInfo)
                intent.putExtra("anyAvailableInstructor", anyAvailableInstructor)
                intent.putExtra("selectedDate", getSelectedDate())
                // The skip flag is forwarded only when it is "true", so the next screen sees
                // either "true" or no key at all.
                if (skipActivity == "true"){
                    intent.putExtra("skipInstructorActivity", skipActivity)
                }
                intent.putExtra("slotDuration", getSlotDuration())
                startActivity(intent)
                myActivity.overridePendingTransition(com.solvilin.client.R.anim.activity_in, com.solvilin.client.R.anim.activity_out)
        }

        // Hides both fallback layouts and repeats the request for the same selectedDate. The
        // observers then show either slots or a fallback again.
        rootViewPrivateTimeSlotBinding.btnTryAgain.setOnSingleClickListener {
            rootViewPrivateTimeSlotBinding.privateNoTimeSlotLayout.visibility = View.GONE
            rootViewPrivateTimeSlotBinding.noInternetLayout.visibility = View.GONE
            setUpCall()
        }

    }

    private fun setUpViewModel() {
        // The view model is scoped to this fragment through MyViewModelFactory with the
        // application. No observer is bound when the fragment has no activity.
        activity?.let { myActivity ->

            viewModel = ViewModelProvider(
                this,
                MyViewModelFactory(myActivity.application)
            ).get(PrivateInstructorTimesViewModel::class.java)
            // The picked slot lives in this fragment, so a view model kept over a rotation starts
            // again with Next disabled.
            viewModel.buttonEnable(false)

            // These observers are bound to the fragment's view lifecycle.
            viewModel.privateInstructorTimesLiveData.observe(viewLifecycleOwner, renderPrivateInstructorTimesInfo)

            viewModel.isViewLoading().observe(viewLifecycleOwner, isViewLoadingObserver)

            viewModel.onMessageError.observe(viewLifecycleOwner, onMessageErrorObserver)

            viewModel.isButtonEnable().observe(viewLifecycleOwner, isButtonEnableObserver)

        }
    }

    /**
     * Requests the times for the session's templateID and selectedDate, formatted with
     * DateFormat2. Results and errors come back through the observers bound in setUpViewModel, not
     * as a return value.
     */
    fun setUpCall(){
        val dtfInput: DateTimeFormatter = DateTimeFormatter.ofPattern(DateFormat.DateFormat2.value)

        // Only the exact string "false" targets the chosen instructor; any other value asks with
        // an empty instructor id.
        if (anyAvailableInstructor == "false"){
            viewModel.getPrivateInstructorTimesList(privateSessionTypeInfoAdapter.templateID,privateInstructorsInfoAdapter.instructorID, selectedDate?.format(dtfInput).toString())
        }else{
            viewModel.getPrivateInstructorTimesList(privateSessionTypeInfoAdapter.templateID,"", selectedDate?.format(dtfInput).toString())
        }
    }

    private val renderPrivateInstructorTimesInfo =
        Observer<ArrayList<PrivateInstructorTimesInfo>?> {

            // A null list is ignored and leaves the current layouts in place. A non-null list,
            // even an empty one, replaces the fallback layouts with the slot area.
            if (it != null) {
                LogEx.d(TAG, "PrivateInstructorTimes Info $it")
                rootViewPrivateTimeSlotBinding.privateNoTimeSlotLayout.visibility = View.GONE
                rootViewPrivateTimeSlotBinding.noInternetLayout.visibility = View.GONE
                rootViewPrivateTimeSlotBinding.threeLayout.visibility = View.VISIBLE
                rootViewPrivateTimeSlotBinding.slotsLayout.visibility = View.VISIBLE
                setData(it)
            }
        }

    /**
     * Splits one day's times into three sections by clock time and rebuilds each section's buttons
     * from scratch.
     */
    private fun setData(privateTimeSlotList: ArrayList<PrivateInstructorTimesInfo>) {
        rootViewPrivateTimeSlotBinding.threeLayout.visibility = View.VISIBLE
        rootViewPrivateTimeSlotBinding.slotsLayout.visibility = View.VISIBLE

        // These bounds are parsed with the same pattern as each sessionTime. The bounds and every
        // slot therefore fall on the same date, so comparing them compares only the time of day.
        val zeroHoursMinutesValue = getTimeInDate("12:00 am")
        val twelveHoursMinutesValue = getTimeInDate("12:00 pm")
        val fiveHoursMinutesValue = getTimeInDate("5:00 pm")

        var morningSlotList: ArrayList<PrivateInstructorTimesInfo> = ArrayList()
        var afterNoonSlotList: ArrayList<PrivateInstructorTimesInfo> = ArrayList()
        var eveningSlotList: ArrayList<PrivateInstructorTimesInfo> = ArrayList()
        if (privateTimeSlotList.size > 0) {
            morningSlotList.clear()
            afterNoonSlotList.clear()
            eveningSlotList.clear()
            for (slot in privateTimeSlotList) {
                val slotDate = getTimeInDate(slot.sessionTime)
                // Morning runs from 12:00 am up to, but not including, 12:00 pm. Afternoon runs
                // from 12:00 pm up to, but not including, 5:00 pm, and everything else is evening.
                // So "4:59 pm" lands in afternoon and "5:00 pm" in evening.
                if ((slotDate >= zeroHoursMinutesValue && slotDate < twelveHoursMinutesValue)) {
                    morningSlotList.add(slot)
                }
                else if ((slotDate >= twelveHoursMinutesValue && slotDate < fiveHoursMinutesValue)) {
                    afterNoonSlotList.add(slot)
                }else {
                    eveningSlotList.add(slot)
                }

            }
        }


        // Old buttons must be removed before new ones are added; otherwise a reload after a day
        // change would append to the previous day's rows.
        rootViewPrivateTimeSlotBinding.morningSlotLayout.removeAllViews()
        rootViewPrivateTimeSlotBinding.afterNoonSlotLayout.removeAllViews()
        rootViewPrivateTimeSlotBinding.eveningSlotLayout.removeAllViews()

        // Each show method hides its title and row when its list is empty, so an empty response
        // leaves all three sections hidden.
        showMorningSlot(morningSlotList)
        showAfterNoonSlot(afterNoonSlotList)
        showEveningSlot(eveningSlotList)
    }

    /**
     * While loading, FLAG_NOT_TOUCHABLE makes the whole window ignore touches. A false value must
     * follow every true, or the screen stays untouchable.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            isProgressLoadingListener?.isProgressLoading(true)
            rootViewPrivateTimeSlotBinding.progressBar.visibility = View.VISIBLE
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            isProgressLoadingListener?.isProgressLoading(false)
            rootViewPrivateTimeSlotBinding.progressBar.visibility = View.GONE
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }


    /**
     * errorType is used as an ordinal into NetworkResponseErrorType, so it must lie within the
     * range of values(). Error types without a branch below are ignored.
     */
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        LogEx.d(TAG, "error $it")
        activity?.let { myActivity ->
            when (NetworkResponseErrorType.values()[it.errorType]) {
                NetworkResponseErrorType.NoConnection -> {
                    showNoInternetView()
                }
                NetworkResponseErrorType.LogicalError -> {
                    // A logical error keeps the current layouts and only shows the server's
                    // description in a short snackbar.
                    MethodHelper.snackBarShortMessage(
                        rootViewPrivateTimeSlotBinding.root,
                        it.errorDescription
                    )
                }
                NetworkResponseErrorType.NoData -> {
                    showNoDataView()
                }
                NetworkResponseErrorType.LogOut -> {
                    // Hands the description to the shared logout dialog for this activity.
                    MethodHelper.logoutDialog(myActivity, it.errorDescription)
                }
                else -> {}
            }

        }
    }

    /**
     * The two fallback views differ only in which of noInternetLayout and privateNoTimeSlotLayout
     * is visible. Both hide threeLayout and slotsLayout.
     */
    private fun showNoInternetView() {
        rootViewPrivateTimeSlotBinding.noInternetLayout.visibility = View.VISIBLE
        rootViewPrivateTimeSlotBinding.privateNoTimeSlotLayout.visibility = View.GONE
        rootViewPrivateTimeSlotBinding.threeLayout.visibility = View.GONE
        rootViewPrivateTimeSlotBinding.slotsLayout.visibility = View.GONE
    }

    private fun showNoDataView() {
        rootViewPrivateTimeSlotBinding.privateNoTimeSlotLayout.visibility = View.VISIBLE
        rootViewPrivateTimeSlotBinding.noInternetLayout.visibility = View.GONE
        rootViewPrivateTimeSlotBinding.threeLayout.visibility = View.GONE
        rootViewPrivateTimeSlotBinding.slotsLayout.visibility = View.GONE
    }

    /**
     * The flag is set false on start and on each day change, and true on any time tap. The
     * activity extension helpers apply the matching style to Next.
     */
    private val isButtonEnableObserver = Observer<Boolean> {
        LogEx.d(TAG, "isButtonEnable $it")
        val myActivity = activity as Activity
        if (it) {
            val btnNextButton: Button = rootViewPrivateTimeSlotBinding.btnNextButton
            myActivity.setContainedButton(btnNextButton)
        } else {
            val btnNextButton: Button = rootViewPrivateTimeSlotBinding.btnNextButton
            myActivity.setDisabledButton(btnNextButton)
        }

    }



    /**
     * Returns selectedDate formatted with DateFormat2. If selectedDate were null, the result would
     * be the string "null", because toString on a null receiver yields that.
     */
    private fun getSelectedDate(): String {
        val dtfInput: DateTimeFormatter = DateTimeFormatter.ofPattern(DateFormat.DateFormat2.value)
        return selectedDate?.format(dtfInput).toString()

    }

    /**
     * Builds "start - end" from the chosen button's text and the session's duration string. It
     * parses and formats with TimeFormat5 when is24HourFormat is true and TimeFormat4 otherwise,
     * and lowercases the end time. It reads lastSelectedButtonSlots, which only a time tap sets.
     */
    private fun getSlotDuration(): String {

        var outputFormat : SimpleDateFormat
        // A duration containing both "hr" and "min" is split on spaces. "1hr 30min" gives ["1hr",
        // "30min"], which adds 1 * 60 + 30 = 90 minutes to the start.
        if (privateSessionTypeInfoAdapter.duration.contains("hr")) {
            if (privateSessionTypeInfoAdapter.duration.contains("min")){
                val durationString = privateSessionTypeInfoAdapter.duration.split(" ")
                var strHrs = ""
                var strMin = ""
                if (durationString.isNotEmpty()) {
                    if (durationString.size == 1) {
                        strHrs = durationString[0]
                    } else if (durationString.size == 2){
                        strHrs = durationString[0]
                        strMin = durationString[1]
                    }
                }

                outputFormat = if (is24HourFormat == true){
                    SimpleDateFormat(DateFormat.TimeFormat5.value, Locale.US)
                }else{
                    SimpleDateFormat(DateFormat.TimeFormat4.value, Locale.US)
                }
                val cal: Calendar = Calendar.getInstance()
                cal.time = outputFormat.parse(lastSelectedButtonSlots?.text.toString())
                // Calendar.add carries past midnight, so a late start plus a long duration still
                // gives a valid clock time.
                cal.add(Calendar.MINUTE, (strHrs.replace("hr","").trim().toInt() * 60 + strMin.replace("min","").trim().toInt()))
                return lastSelectedButtonSlots?.text.toString() + " - " + outputFormat.format(cal.time).lowercase()
            }
        }

        // Reached only when the duration lacks "min". "2 hr" becomes "2 " once "hr" is removed,
        // trims to 2, and adds 120 minutes.
        if (privateSessionTypeInfoAdapter.duration.contains("hr")) {
            outputFormat = if (is24HourFormat == true){
                SimpleDateFormat(DateFormat.TimeFormat5.value, Locale.US)
            }else{
                SimpleDateFormat(DateFormat.TimeFormat4.value, Locale.US)
            }
            val cal: Calendar = Calendar.getInstance()
            cal.time = outputFormat.parse(lastSelectedButtonSlots?.text.toString())
            cal.add(Calendar.MINUTE, (privateSessionTypeInfoAdapter.duration.replace("hr","").trim().toInt() * 60))
            return lastSelectedButtonSlots?.text.toString() + " - " + outputFormat.format(cal.time).lowercase()

        } else {
            // A duration without "hr" is read as whole minutes: "45 min" becomes 45, which is
            // added unchanged.
            outputFormat = if (is24HourFormat == true){
                SimpleDateFormat(DateFormat.TimeFormat5.value, Locale.US)
            }else{
                SimpleDateFormat(DateFormat.TimeFormat4.value, Locale.US)
            }
            val cal: Calendar = Calendar.getInstance()
            cal.time = outputFormat.parse(lastSelectedButtonSlots?.text.toString())
            cal.add(Calendar.MINUTE, (privateSessionTypeInfoAdapter.duration.replace("min","").trim().toInt()))
            return lastSelectedButtonSlots?.text.toString() + " - " + outputFormat.format(cal.time).lowercase()

        }
    }

    /**
     * Fills the morning row with one outlined button per slot and wires each button to become the
     * single chosen time.
     */
    private fun showMorningSlot(morningSlotList: ArrayList<PrivateInstructorTimesInfo>) {
        if (morningSlotList.isNotEmpty()) {
            rootViewPrivateTimeSlotBinding.morningSlotTitle.visibility = View.VISIBLE
            rootViewPrivateTimeSlotBinding.morningSlotLayout.visibility = View.VISIBLE
            rootViewPrivateTimeSlotBinding.morningSlotLayout.removeAllViews()
            for (slot in morningSlotList) {
                val binding: SlotRowBinding = SlotRowBinding.inflate(layoutInflater)
                activity?.let { myActivity ->
                    binding.btnSlots.setRectangleOutlinedDrawable(
                        4,
                        myActivity.getColorCompat(R.color.borderColor),
                        myActivity.getColorCompat(R.color.bgColor1),
                        75f
                    )
                }
                // In 24-hour mode the label is converted from TimeFormat3 to TimeFormat5;
                // otherwise the raw sessionTime is shown. getSlotDuration later parses this label,
                // so it must fit the pattern chosen there.
                if (is24HourFormat == true){
                    binding.btnSlots.text = convertTime(slot.sessionTime, DateFormat.TimeFormat3.value, DateFormat.TimeFormat5.value)
                }else{
                    binding.btnSlots.text = slot.sessionTime
                }

                rootViewPrivateTimeSlotBinding.morningSlotLayout.addView(binding.root)
                val lastIndex =
                    rootViewPrivateTimeSlotBinding.morningSlotLayout.indexOfChild(binding.root)
                binding.btnSlots.tag = lastIndex

                binding.btnSlots.setOnSingleClickListener {
                    // Only the previous selection is undrawn, back to the outline and grey64 text.
                    // Tapping the same button again just redraws it as selected.
                    if (lastSelectedButtonSlots != null && lastSelectedButtonSlots != binding.btnSlots) {
                        activity?.let { mActivity ->
                            lastSelectedButtonSlots?.setRectangleOutlinedDrawable(
                                4,
                                mActivity.getColorCompat(R.color.borderColor),
                                mActivity.getColorCompat(R.color.bgColor1),
                                75f
                            )
                            lastSelectedButtonSlots?.setTextColor(
                                mActivity.getColorCompat(R.color.grey64)
                            )
                        }
                    }

                    // Set before restyling, so the next tap in any of the three rows finds this
                    // button.
                    lastSelectedButtonSlots = binding.btnSlots
                    activity?.let {
                        binding.btnSlots.setRectangleContainedDrawable(
                            Color.parseColor(ColorHelper.secondaryColor),
                            75f
                        )
                        binding.btnSlots.setTextColor(Color.WHITE)
                        // Enables Next through the view model; the isButtonEnable observer does
                        // the restyling.
                        viewModel.buttonEnable(true)
                    }
                }

            }
        } else {
            // An empty section hides both its title and its row.
            rootViewPrivateTimeSlotBinding.morningSlotTitle.visibility = View.GONE
            rootViewPrivateTimeSlotBinding.morningSlotLayout.visibility = View.GONE

        }
    }

    /**
     * Same steps as showMorningSlot for the afternoon row, sharing lastSelectedButtonSlots with
     * the other rows.
     */
    private fun showAfterNoonSlot(afterNoonSlotList: ArrayList<PrivateInstructorTimesInfo>) {
        if (afterNoonSlotList.isNotEmpty()) {
            rootViewPrivateTimeSlotBinding.afternoonSlotTitle.visibility = View.VISIBLE
            rootViewPrivateTimeSlotBinding.afterNoonSlotLayout.visibility = View.VISIBLE
            rootViewPrivateTimeSlotBinding.afterNoonSlotLayout.removeAllViews()
            for (mList in afterNoonSlotList) {
                val binding: SlotRowBinding = SlotRowBinding.inflate(layoutInflater)
                activity?.let { myActivity ->
                    binding.btnSlots.setRectangleOutlinedDrawable(
                        4,
                        myActivity.getColorCompat(R.color.borderColor),
                        myActivity.getColorCompat(R.color.bgColor1),
                        75f
                    )
                }

                // Same label rule as the morning row, since getSlotDuration parses any chosen
                // button the same way.
                if (is24HourFormat == true){
                    binding.btnSlots.text = convertTime(mList.sessionTime, DateFormat.TimeFormat3.value, DateFormat.TimeFormat5.value)
                }else{
                    binding.btnSlots.text = mList.sessionTime
                }

                rootViewPrivateTimeSlotBinding.afterNoonSlotLayout.addView(binding.root)
                val lastIndex =
                    rootViewPrivateTimeSlotBinding.afterNoonSlotLayout.indexOfChild(binding.root)
                binding.btnSlots.tag = lastIndex

                binding.btnSlots.setOnSingleClickListener {
                    if (lastSelectedButtonSlots != null && lastSelectedButtonSlots != binding.btnSlots) {
                        activity?.let { mActivity ->
                            lastSelectedButtonSlots?.setRectangleOutlinedDrawable(
                                4,
                                mActivity.getColorCompat(R.color.borderColor),
                                mActivity.getColorCompat(R.color.bgColor1),
                                75f
                            )
                            lastSelectedButtonSlots?.setTextColor(
                                mActivity.getColorCompat(R.color.grey64)
                            )
                        }
                    }
                    lastSelectedButtonSlots = binding.btnSlots
                    activity?.let {
                        binding.btnSlots.setRectangleContainedDrawable(
                            Color.parseColor(ColorHelper.secondaryColor),
                            75f
                        )
                        binding.btnSlots.setTextColor(Color.WHITE)
                        viewModel.buttonEnable(true)
                    }
                }

            }
        } else {
            rootViewPrivateTimeSlotBinding.afternoonSlotTitle.visibility = View.GONE
            rootViewPrivateTimeSlotBinding.afterNoonSlotLayout.visibility = View.GONE

        }
    }

    /**
     * Same steps as showMorningSlot for the evening row, which also collects every time from 5:00
     * pm on.
     */
    private fun showEveningSlot(eveningSlotList: ArrayList<PrivateInstructorTimesInfo>) {
        if (eveningSlotList.isNotEmpty()) {
            rootViewPrivateTimeSlotBinding.eveningSlotTitle.visibility = View.VISIBLE
            rootViewPrivateTimeSlotBinding.eveningSlotLayout.visibility = View.VISIBLE
            rootViewPrivateTimeSlotBinding.eveningSlotLayout.removeAllViews()
            for (mList in eveningSlotList) {
                val binding: SlotRowBinding = SlotRowBinding.inflate(layoutInflater)
                activity?.let { myActivity ->
                    binding.btnSlots.setRectangleOutlinedDrawable(
                        4,
                        myActivity.getColorCompat(R.color.borderColor),
                        myActivity.getColorCompat(R.color.bgColor1),
                        75f
                    )
                }

                if (is24HourFormat == true){
                    binding.btnSlots.text = convertTime(mList.sessionTime, DateFormat.TimeFormat3.value, DateFormat.TimeFormat5.value)
                }else{
                    binding.btnSlots.text = mList.sessionTime
                }
                rootViewPrivateTimeSlotBinding.eveningSlotLayout.addView(binding.root)
                val lastIndex =
                    rootViewPrivateTimeSlotBinding.eveningSlotLayout.indexOfChild(binding.root)
                binding.btnSlots.tag = lastIndex
                binding.btnSlots.setOnSingleClickListener {
                    if (lastSelectedButtonSlots != null && lastSelectedButtonSlots != binding.btnSlots) {
                        activity?.let { mActivity ->
                            lastSelectedButtonSlots?.setRectangleOutlinedDrawable(
                                4,
                                mActivity.getColorCompat(R.color.borderColor),
                                mActivity.getColorCompat(R.color.bgColor1),
                                75f
                            )
                            lastSelectedButtonSlots?.setTextColor(
                                mActivity.getColorCompat(R.color.grey64)
                            )
                        }
                    }
                    lastSelectedButtonSlots = binding.btnSlots
                    activity?.let {
                        binding.btnSlots.setRectangleContainedDrawable(
                            Color.parseColor(ColorHelper.secondaryColor),
                            75f
                        )
                        binding.btnSlots.setTextColor(Color.WHITE)
                        viewModel.buttonEnable(true)
                    }
                }
            }
        } else {
            rootViewPrivateTimeSlotBinding.eveningSlotTitle.visibility = View.GONE
            rootViewPrivateTimeSlotBinding.eveningSlotLayout.visibility = View.GONE

        }
    }


    /**
     * Parses a clock time with TimeFormat3 under Locale.US, so am and pm markers are read in
     * English whatever the device language is. Text that does not fit the pattern throws
     * ParseException.
     */
    private fun getTimeInDate(myDate: String?): Date {
        var sdf = SimpleDateFormat(DateFormat.TimeFormat3.value, Locale.US)
        val date = sdf.parse(myDate)
        return date
    }


    // calendar code

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val metrics = DisplayMetrics()
        (requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
        val prefs = PreferenceHelper.defaultPrefs(context)
        // A missing or zero preference falls back to 30 days.
        val daysToDisplay = prefs.get<Int>("daysToDisplayPrivate") ?: 0
        val currentMonth = YearMonth.now()
        val daysToDisplayInInt = if (daysToDisplay== 0){
            30
        }else{
            daysToDisplay
        }

        val startDate = LocalDate.now()
        // The range is inclusive: 30 days makes endDate today plus 29 days.
        val endDate = startDate.plusDays((daysToDisplayInInt.toLong() - 1))
        // The calendar spans from the current month to the month of endDate, so a range that
        // crosses a month boundary covers two months.
        val endMonth = YearMonth.from(endDate)

        // Day cell of the calendar; a tap on a day inside the visible range selects it and reloads the slots
        class DayViewContainer(view: View) : ViewContainer(view) {
            // bind sets this each time the recycled container shows a new day, and the click
            // handler reads it.
            lateinit var day: CalendarDay
            val dayText = view.findViewById<TextView>(R.id.dayText)
            val dateText = view.findViewById<TextView>(R.id.dateText)
            val roundBgView = view.findViewById<View>(R.id.roundBgView)

            init {
                view.setOnSingleClickListener {
                    // Only days of the month being drawn and inside startDate..endDate react. A
                    // repeated tap on the chosen day does nothing.
                    if (day.owner == DayOwner.THIS_MONTH && !day.date.isBefore(startDate) && !day.date.isAfter(endDate)) {
                        if (selectedDate != day.date) {
                            selectedDate = day.date
                            // Redraws every cell so bind can move the highlight. The chosen time
                            // is dropped and Next disabled before the new day's times are
                            // requested.
                            rootViewPrivateTimeSlotBinding.exSevenCalendar.notifyCalendarChanged()
                            lastSelectedButtonSlots = null
                            viewModel.buttonEnable(false)
                            setUpCall()
                        }
                    }
                }
            }
        }

        rootViewPrivateTimeSlotBinding.exSevenCalendar.inDateStyle = InDateStyle.FIRST_MONTH
        rootViewPrivateTimeSlotBinding.exSevenCalendar.scrollMode = ScrollMode.CONTINUOUS
        rootViewPrivateTimeSlotBinding.exSevenCalendar.hasBoundaries = true
        // Eight cells span the screen width. On a 1080-pixel display each day is 135 pixels wide
        // and (135 * 1.65).toInt() = 222 pixels tall.
        rootViewPrivateTimeSlotBinding.exSevenCalendar.dayWidth = metrics.widthPixels / 8

        rootViewPrivateTimeSlotBinding.exSevenCalendar.dayHeight = (rootViewPrivateTimeSlotBinding.exSevenCalendar.dayWidth * 1.65).toInt()

        rootViewPrivateTimeSlotBinding.exSevenCalendar.dayBinder =
            object : DayBinder<DayViewContainer> {
                override fun create(view: View) = DayViewContainer(view)
                override fun bind(container: DayViewContainer, day: CalendarDay) {
                    container.day = day

                    val dayText = container.dayText
                    val dateText = container.dateText
                    val roundBgView = container.roundBgView

                    // Cells are reused, so every bind first clears the texts and hides the round
                    // background before drawing.
                    dayText.text = null
                    dateText.text = null
                    roundBgView.makeInVisible()


                    if (day.owner == DayOwner.THIS_MONTH && !day.date.isBefore(startDate) && !day.date.isAfter(endDate)) {
                        dateText.text = day.date.dayOfMonth.toString()
                        dayText.text = dayFormatter.format(day.date)

                        // In-range days after pastTomorrowDate can be drawn as chosen; the rest
                        // fall through to the grey40 branches below.
                        if (day.date.isAfter(pastTomorrowDate)) {
                            if (day.date == selectedDate) {
                                // Only one cell keeps the highlight. The previously highlighted
                                // cell returns to grey80 text with no round background.
                                if (lastDateText != null && lastDateText != dateText) {

                                    lastDayText?.setTextColorRes(R.color.grey80)
                                    lastDateText?.setTextColorRes(R.color.grey80)
                                    lastDateText?.background = null
                                    lastRoundBgView?.makeInVisible()

                                }
                                lastDateText = dateText
                                lastDayText = dayText
                                lastRoundBgView = roundBgView

                                dateText.text = dateFormatter.format(day.date)
                                dayText.text = dayFormatter.format(day.date)
                                dateText.setTextColorRes(R.color.bgColor1)
                                dayText.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                                roundBgView.makeVisible()
                                roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)

                                val background = roundBgView.background
                                // mutate() gives this view its own drawable state, so tinting it
                                // with the secondary color does not recolor other views that use
                                // the same resource. The resource must be a shape drawable for
                                // this cast to succeed.
                                val shape: GradientDrawable = background.mutate() as GradientDrawable
                                shape.setColor(Color.parseColor(ColorHelper.secondaryColor))

                            } else if (day.date == today && selectedDate == null) {

                                // Highlights today when no day is chosen, using the same steps as
                                // the chosen-day branch above.
                                if (lastDateText != null && lastDateText != dateText) {

                                    lastDayText?.setTextColorRes(R.color.grey80)
                                    lastDateText?.setTextColorRes(R.color.grey80)
                                    lastDateText?.background = null
                                    lastRoundBgView?.makeInVisible()

                                }
                                lastDateText = dateText
                                lastDayText = dayText
                                lastRoundBgView = roundBgView

                                dateText.text = dateFormatter.format(day.date)
                                dayText.text = dayFormatter.format(day.date)
                                dateText.setTextColorRes(R.color.bgColor1)
                                dayText.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                                roundBgView.makeVisible()
                                roundBgView.setBackgroundResource(R.drawable.example_4_single_selected_bg)

                                val background = roundBgView.background
                                val shape: GradientDrawable = background.mutate() as GradientDrawable
                                shape.setColor(Color.parseColor(ColorHelper.secondaryColor))

                            } else {
                                // A pickable day that is not chosen gets grey80 text and no
                                // background.
                                dayText.text = dayFormatter.format(day.date)
                                dayText.setTextColorRes(R.color.grey80)
                                dateText.setTextColorRes(R.color.grey80)
                                dateText.background = null
                            }
                        } else if (day.date == today) {
                            dayText.text = dayFormatter.format(day.date)
                            dateText.setTextColorRes(R.color.grey40)
                            dayText.setTextColorRes(R.color.grey40)
                        } else {
                            dayText.text = dayFormatter.format(day.date)
                            dateText.setTextColorRes(R.color.grey40)
                            dayText.setTextColorRes(R.color.grey40)
                        }
                    } else {
                        // Days outside the range, or from adjacent months, still show weekday and
                        // date dimmed in grey40, and the click handler ignores them.
                        dayText.text = dayFormatter.format(day.date)
                        dateText.text = day.date.dayOfMonth.toString()
                        dateText.setTextColorRes(R.color.grey40)
                        dateText.background = null
                    }
                }
            }

        // Weeks start on Sunday, and scrolling to today brings the current week into view.
        rootViewPrivateTimeSlotBinding.exSevenCalendar.setup(
            currentMonth,
            endMonth,
            DayOfWeek.SUNDAY
        )
        rootViewPrivateTimeSlotBinding.exSevenCalendar.scrollToDate(LocalDate.now())

        // The title is the full month name followed by the year, updated whenever the first
        // visible month changes.
        rootViewPrivateTimeSlotBinding.exSevenCalendar.monthScrollListener = { calendarMonth ->
            val title =
                monthTitleFormatter.format(calendarMonth.yearMonth) + " " + calendarMonth.yearMonth.year
            rootViewPrivateTimeSlotBinding.exFourMonthYearText.text = title
        }


        rootViewPrivateTimeSlotBinding.exFourPreviousMonthImage.setOnSingleClickListener {
            rootViewPrivateTimeSlotBinding.exSevenCalendar.findFirstVisibleMonth()?.let {
                // The arrows stop at currentMonth and endMonth, the same bounds passed to setup.
                if (it.yearMonth > currentMonth) {
                    rootViewPrivateTimeSlotBinding.exSevenCalendar.smoothScrollToMonth(it.yearMonth.previous)
                }
            }
        }


        rootViewPrivateTimeSlotBinding.exFourNextMonthImage.setOnSingleClickListener {
            rootViewPrivateTimeSlotBinding.exSevenCalendar.findFirstVisibleMonth()?.let {
                if (it.yearMonth < endMonth) {
                    rootViewPrivateTimeSlotBinding.exSevenCalendar.smoothScrollToMonth(it.yearMonth.next)
                }
            }
        }
    }

    companion object {

        /**
         * Tag used for this fragment's log lines.
         */
        const val TAG = "PrivateTimeSlotFragment"

        private const val TITLE = "title"


        /**
         * onCreateView never reads "title". The instructor, the any-available flag ("true" or
         * "false") and the session type are put as onCreateView reads them.
         */
        fun newInstance(title: String, instructorInfo: InstructorInfo, anyAvailableInstructor: String, privateSessionTypeInfo: PrivateSessionTypeInfo): PrivateTimeSlotFragment {
            // No "skipInstructorActivity" entry is added, so a fragment built here shows the
            // three-of-four header and forwards no skip flag.
            return PrivateTimeSlotFragment().apply {
                val args = Bundle()
                args.putSerializable(TITLE, title)
                args.putString("instructorInfoData", Gson().toJson(instructorInfo))
                args.putString("anyAvailableInstructor", anyAvailableInstructor)
                args.putString("privateSessionTypeInfo", Gson().toJson(privateSessionTypeInfo))
                this.arguments = args
            }

        }
    }
}
