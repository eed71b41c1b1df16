/*
 * Shows a bottom sheet that finishes booking either a scheduled session or a private session.
 * Depending on a mode index, it offers payment methods, preselects credit packages, or collects
 * policy agreements. The factories write every field into the arguments Bundle and onCreate reads
 * them back, so the sheet survives recreation. onCreateView then inflates one of two layouts;
 * setPaymentMethod and setPackages take turns filling the same packages binding, so the user can
 * move between the two lists inside one sheet. The inner adapters write selection state onto
 * shared objects and lists, which the button handlers read before handing a result to the host's
 * SessionCheckoutListener and dismissing.
 */
package com.solvilin.client.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.refactor.library.SmoothCheckBox

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.CreditDetails
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.SessionDetailPolicy
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.BottomSheetSessionPackagesBinding
import com.solvilin.client.databinding.BottomSheetSessionPoliciesBinding
import com.solvilin.client.databinding.PackagesRowBinding
import com.solvilin.client.databinding.PoliciesRowBinding
import com.solvilin.client.databinding.SelectPaymentMethodRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setupNestedNavigation
import com.solvilin.client.helpers.Constants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.adapters.PackageType
import com.solvilin.client.view.callbacks.SessionCheckoutListener
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.view.widgets.setOnSmoothCheckClickListener

import java.util.Arrays
import java.util.Locale

import kotlin.ranges.LongRange

class SessionBottomSheetsDialogFragment : BottomSheetDialogFragment()
{

   /**
    * When true, setPackages spreads credits over every date in selectedItems instead of one
    * booking, and setPaymentMethod leaves out the casual-rate and book-now-pay-later choices.
    */
   var multipleBooking : Boolean = false

    /**
     * Assigned in onAttach from the host activity. Every outcome (policies, credits, casual rate,
     * pay later, buddy list) leaves through it, and each call uses ?. so nothing is sent while it
     * is null.
     */
    var sessionCheckoutListener: SessionCheckoutListener? = null;
    /**
     * Only newInstance supplies it; onCreate assigns it only when the stored value is non-null.
     * Any regular-session path that reads it before it is assigned throws
     * UninitializedPropertyAccessException, so private-session paths must stay on the sessionType
     * checks that avoid it.
     */
    lateinit var session: SessionDetailInfo
    /**
     * Dates picked for a multiple booking, as strings in DateFormat2; the multiple-booking
     * allocation in setPackages parses each one and tests it against package credit periods.
     */
    var selectedItems: ArrayList<String> = ArrayList()
     /**
      * Filled, together with the list below, by the multiple-booking allocation in setPackages or
      * by canBookWithNonSharedPackages; the Book handler passes both lists to
      * payMultipleBookingWithVerifyCredits.
      */
     private val clientCanBookedDates: ArrayList<String> = ArrayList()
     private val clientCanNotBookedDates: ArrayList<String> = ArrayList()
    /**
     * A buddy's packages. When buddyCheckout is set and this list is non-empty, it replaces
     * session.validCredits as the list of packages offered.
     */
    var buddyCredits: ArrayList<ValidCredit> = ArrayList()
    /**
     * An empty string means not yet known; setPackages copies buddyInfo.buddyID into it during
     * buddy checkout, and the buddy Book path sends it with the package ids.
     */
    var buddyId: String = ""


    /**
     * Set only through newInstancePrivateSession. In private mode it supplies the session name,
     * casual rate, required credits and availability id.
     */
    var privateSessionTypeInfo: PrivateSessionTypeInfo? = null
    /**
     * Ordinal of SessionModelType. The header, packages and payment branches test for equality
     * with Session and treat every other value as private, while the Policies branch tests for
     * PrivateSession instead.
     */
    var sessionType: Int = SessionModelType.Session.ordinal
    /**
     * Index into SessionModalMode.values(), read by onCreateView to pick the layout.
     */
    private var bottomSheetType: Int = 0
    private var selectedDateCount: Int = 1
    var buddyCheckout: Boolean = false;
    var buddyInfo: LinkedAccountsInfo? = null;
    /**
     * Policies for a private session; regular sessions take theirs from session.policies instead.
     */
    private var policesList: ArrayList<SessionDetailPolicy> = ArrayList()
    private var privateInstructorsInfo: InstructorInfo? = null;
    private var sessionDate: String? = null;
    private var sessionTime: String? = null
    /**
     * The private session's packages. The regular-session code reads session.validCredits instead;
     * setPaymentMethod even shadows this name with a local variable there.
     */
    private var validCredits: ArrayList<ValidCredit> = ArrayList();


    /**
     * The cast makes implementing SessionCheckoutListener mandatory for the host: a non-null
     * context of another type throws ClassCastException here, because a cast to a nullable type
     * still checks the class.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        sessionCheckoutListener = context as SessionCheckoutListener?
    }

    /**
     * Reads back what a factory stored under the same keys. The `?: field` fallbacks keep a
     * field's default when a factory stored null; for example, newInstancePrivateSession stores
     * null for SELECTED_DATES_COUNT, so selectedDateCount stays 1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
             // getSerializable returns null for a key that holds null, so every nullable cast here
             // must allow null to avoid a crash.
             bottomSheetType = it.getSerializable(BOTTOM_SHEET_TYPE) as Int?  ?: bottomSheetType
             (it.getSerializable(SESSION_DETAIL_INFO) as SessionDetailInfo?)?.let { info -> session = info }
             selectedDateCount = it.getSerializable(SELECTED_DATES_COUNT) as Int? ?: selectedDateCount
             multipleBooking = it.getSerializable(IS_MULTIPLE_BOOKING) as Boolean? ?: multipleBooking
             buddyCredits= it.getSerializable(BUDDY_CREDITS) as ArrayList<ValidCredit>? ?: buddyCredits
             buddyCheckout= it.getSerializable(BUDDY_CHECKOUT) as Boolean? ?: buddyCheckout
             buddyInfo = it.getSerializable(BUDDY_INFO) as LinkedAccountsInfo?
             buddyId = it.getSerializable(BUDDY_ID) as String? ?: buddyId
             selectedItems = it.getSerializable(MULTIPLE_SELECTED_DATES) as ArrayList<String>? ?: selectedItems

             privateSessionTypeInfo = it.getSerializable(PRIVATE_SESSION_TYPE_INFO) as PrivateSessionTypeInfo?

             privateInstructorsInfo = it.getSerializable(PRIVATE_INSTRUCTORS_INFO) as InstructorInfo?
             sessionDate = it.getSerializable(SESSION_DATE) as String?
             sessionTime = it.getSerializable(SESSION_TIME) as String?
             policesList = it.getSerializable(POLICES_LIST) as ArrayList<SessionDetailPolicy>? ?: policesList
             validCredits = it.getSerializable(VALID_CREDITS) as ArrayList<ValidCredit>? ?: validCredits
             sessionType = it.getSerializable(SESSION_TYPE) as Int? ?: sessionType
        }


    }

    /**
     * Bundle keys. Each factory writes all fourteen, storing null under the keys that do not apply
     * to its kind of session, so onCreate can read every key in the same way.
     */
    companion object {
        const val TAG = "SessionDialogFragment"
        private const val BOTTOM_SHEET_TYPE = "bottomSheetType"
        private const val SESSION_DETAIL_INFO = "sessionDetailInfo"
        private const val SELECTED_DATES_COUNT = "selectedDateCount"
        private const val IS_MULTIPLE_BOOKING = "isMultipleBooking"
        private const val BUDDY_CREDITS = "buddyCredits"
        private const val BUDDY_CHECKOUT = "buddyCheckout"
        private const val BUDDY_INFO = "buddyInfo"
        private const val BUDDY_ID = "buddyId"
        private const val MULTIPLE_SELECTED_DATES = "multipleSelectedDates"

        private const val PRIVATE_SESSION_TYPE_INFO = "privateSessionTypeInfo"

        private const val PRIVATE_INSTRUCTORS_INFO = "privateInstructorsInfo"
        private const val SESSION_DATE = "sessionDate"
        private const val SESSION_TIME = "sessionTime"
        private const val POLICES_LIST = "policesList"

        private const val VALID_CREDITS = "validCredits"
        private const val SESSION_TYPE = "sessionType"

        /**
         * Builds the sheet for a regular session. bottomSheetType must be a SessionModalMode
         * ordinal, and multipleSelectedDates must be in DateFormat2 because setPackages parses
         * them with that format.
         */
        fun newInstance(
            bottomSheetType: Int,
            sessionDetailInfo: SessionDetailInfo,
            selectedDateCount: Int = 1,
            isMultipleBooking: Boolean,
            buddyCredits: ArrayList<ValidCredit> = ArrayList(),
            buddyCheckout: Boolean = false,
            buddyInfo: LinkedAccountsInfo? = null,
            buddyID:String ="",
            multipleSelectedDates: ArrayList<String> = ArrayList()
        ): SessionBottomSheetsDialogFragment  {
            val fragment = SessionBottomSheetsDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            bundle.putSerializable(SESSION_DETAIL_INFO, sessionDetailInfo)
            bundle.putSerializable(SELECTED_DATES_COUNT, selectedDateCount)
            bundle.putSerializable(IS_MULTIPLE_BOOKING, isMultipleBooking)
            bundle.putSerializable(MULTIPLE_SELECTED_DATES, multipleSelectedDates)
            bundle.putSerializable(BUDDY_CREDITS, buddyCredits)
            bundle.putSerializable(BUDDY_CHECKOUT, buddyCheckout)
            bundle.putSerializable(BUDDY_INFO, buddyInfo)
            bundle.putSerializable(BUDDY_ID, buddyID)
            // The private-session keys are stored as null so that onCreate leaves those fields
            // null or at their defaults; SESSION_TYPE null keeps sessionType at Session.
            bundle.putSerializable(PRIVATE_SESSION_TYPE_INFO, null)
            bundle.putSerializable(PRIVATE_INSTRUCTORS_INFO, null)
            bundle.putSerializable(SESSION_DATE, null)
            bundle.putSerializable(SESSION_TIME, null)
            bundle.putSerializable(POLICES_LIST, null)
            bundle.putSerializable(VALID_CREDITS, null)
            bundle.putSerializable(SESSION_TYPE, null)

            fragment.arguments = bundle
            return fragment
        }



        /**
         * Builds the sheet for a private session. No SessionDetailInfo is stored, so session stays
         * unassigned, and the caller's sessionType is what routes every later branch away from it.
         */
        fun newInstancePrivateSession(
            bottomSheetType: Int,
            privateSessionTypeInfo: PrivateSessionTypeInfo,
            privateInstructorsInfo: InstructorInfo,
            sessionDate: String?,
            sessionTime: String?,
            policesList: ArrayList<SessionDetailPolicy>,
            validCredits: ArrayList<ValidCredit>,
            sessionType: Int)
        : SessionBottomSheetsDialogFragment {
            val fragment = SessionBottomSheetsDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            bundle.putSerializable(PRIVATE_SESSION_TYPE_INFO, privateSessionTypeInfo)
            bundle.putSerializable(PRIVATE_INSTRUCTORS_INFO, privateInstructorsInfo)
            bundle.putSerializable(SESSION_DATE, sessionDate)
            bundle.putSerializable(SESSION_TIME, sessionTime)
            bundle.putSerializable(POLICES_LIST, policesList)
            bundle.putSerializable(VALID_CREDITS, validCredits)
            bundle.putSerializable(SESSION_TYPE, sessionType)
            bundle.putSerializable(SESSION_DETAIL_INFO, null)
            bundle.putSerializable(SELECTED_DATES_COUNT, null)
            bundle.putSerializable(IS_MULTIPLE_BOOKING, null)
            bundle.putSerializable(BUDDY_CREDITS, null)
            bundle.putSerializable(BUDDY_CHECKOUT, null)
            bundle.putSerializable(BUDDY_INFO, null)
            bundle.putSerializable(BUDDY_ID, null)

            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * The SelectPackages and SelectPaymentMethod modes share one layout and the same header, and
     * differ only in which list setPackages or setPaymentMethod shows first. Policies uses its own
     * layout and wiring.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mContext = requireActivity()
        // The when is used as a value and has no else, so SessionModalMode has exactly these three
        // constants; a bottomSheetType outside 0..2 throws ArrayIndexOutOfBoundsException here.
        return when(SessionModalMode.values()[bottomSheetType]) {
            SessionModalMode.SelectPackages -> {
                val view = BottomSheetSessionPackagesBinding.inflate(
                    layoutInflater,
                    container,
                    false
                )
                setSessionData(view, mContext)
                setPackages(view, mContext);
                view.root
            }
            SessionModalMode.SelectPaymentMethod -> {
                val view = BottomSheetSessionPackagesBinding.inflate(
                    layoutInflater,
                    container,
                    false
                )
                setSessionData(view, mContext)
                setPaymentMethod(view, mContext);
                view.root
            }
            SessionModalMode.Policies -> {
                // Private sessions use the list passed to the factory. Any other sessionType reads
                // session.policies, which requires session to have been assigned.
                var policiesList = policesList
                if(sessionType == SessionModelType.PrivateSession.ordinal)
                    policiesList = policesList
                else
                    policiesList = session.policies

                val policiesRow = BottomSheetSessionPoliciesBinding.inflate(layoutInflater, container, false)
                // Both lists are created fresh here and handed to the policies adapter by
                // reference. Rows fill them as they bind, and the action button later joins
                // allPolicyId. Only this mode initializes these lateinit fields.
                allCheckBoxStateList = ArrayList<Boolean>()
                allPolicyId = ArrayList<String>()
                val button: Button = policiesRow.policyButtonAction
                // The accept button starts disabled; the checkbox listener in the policies adapter
                // enables it once every entry of allCheckBoxStateList is true.
                mContext.setDisabledButton(button)
                policiesRow.cancel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                // List height in raw pixels: 1 policy gives 220; 2 give 220 on hdpi and 440
                // otherwise; more than 3 give 220 on hdpi and 660 otherwise. For exactly 3 (or 0)
                // the layout keeps the height from its XML.
                if(policiesList.size == 1){
                    val params = policiesRow.policiesRecyclerView.layoutParams
                    params.height = 220
                    policiesRow.policiesRecyclerView.layoutParams = params
                }else if(policiesList.size == 2){
                    if(MethodHelper.getDensityName(mContext) == "hdpi"){
                        val params = policiesRow.policiesRecyclerView.layoutParams
                        params.height = 220
                        policiesRow.policiesRecyclerView.layoutParams = params
                    }else {
                        val params = policiesRow.policiesRecyclerView.layoutParams
                        params.height = 440
                        policiesRow.policiesRecyclerView.layoutParams = params
                    }
                }else if(policiesList.size > 3){
                    if(MethodHelper.getDensityName(mContext) == "hdpi"){
                        val params = policiesRow.policiesRecyclerView.layoutParams
                        params.height = 220
                        policiesRow.policiesRecyclerView.layoutParams = params
                    }else {
                        val params = policiesRow.policiesRecyclerView.layoutParams
                        params.height = 660
                        policiesRow.policiesRecyclerView.layoutParams = params
                    }
                }
                // The adapter receives the same list objects as the fields, so its additions and
                // checkbox writes are what the button below reads.
                val sessionBottomSheetPoliciesAdapter = SessionBottomSheetPoliciesAdapter(
                        mContext, policiesList, allCheckBoxStateList,
                        allPolicyId, policiesRow)
                policiesRow.policiesRecyclerView.setItemAnimator(DefaultItemAnimator())
                policiesRow.policiesRecyclerView.setAdapter(sessionBottomSheetPoliciesAdapter)
                val llm = LinearLayoutManager(mContext)
                llm.orientation = LinearLayoutManager.VERTICAL
                policiesRow.policiesRecyclerView.layoutManager = llm
                // Cancel only closes the sheet; no listener method is called.
                policiesRow.cancel.setOnSingleClickListener { dismiss() }
                // Joins the ids collected by the adapter: Arrays.toString gives "[a, b]" and
                // stripping the brackets leaves "a, b", which is passed to submitPolicy. While
                // offline a snackbar is shown and the sheet stays open.
                policiesRow.policyButtonAction.setOnSingleClickListener {
                    var s1 = Arrays.toString(allPolicyId.toTypedArray())
                    s1 = s1.replace("[","").replace("]","")
                    if (MethodHelper.isConnectingToInternet()) {
                        sessionCheckoutListener?.submitPolicy(s1)
                        dismiss()
                    } else {
                        MethodHelper.snackBarShortMessage(policiesRow.root,
                                resources.getString(R.string.noInternetLongText))
                    }
                }

                policiesRow.root
            }
        }
    }

    /**
     * Fills the header shared by the packages and payment lists: session name, date, a time line
     * with instructors appended, and the buddy banner. Regular sessions format their digital date
     * and times; private sessions show the date and time given to the factory, with only the date
     * reformatted.
     */
    private fun setSessionData(view: BottomSheetSessionPackagesBinding, mContext: Activity) {

        if(sessionType == SessionModelType.Session.ordinal){

            // The banner appears only when buddyCheckout is set and buddyInfo is non-null; if
            // buddyInfo is null in buddy checkout, the banner keeps the visibility from the
            // layout.
            if(buddyCheckout){
                if(buddyInfo != null){
                    view.checkedBuddyLayout.visibility =View.VISIBLE
                    view.spaceLayout.visibility = View.VISIBLE
                    // The image loads with a primary-color placeholder and 12 px rounded corners.
                    Glide.with(mContext).load(buddyInfo?.buddyImageUrl).placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor))).transform(RoundedCorners(12)).into(view.buddyImageView)
                var buddyV = ""
                buddyV = resources.getString(R.string.labelBookingFor) + " " +buddyInfo?.firstName + " "+buddyInfo?.lastName
                val ss = SpannableString(buddyV)
                val typeface = Typeface.createFromAsset(mContext.assets, "fonts/averta_semibold.otf")
                val typefaceSpan = CustomTypefaceSpan("", typeface)
                // The span starts one past the label, skipping the joining space, so only the
                // buddy's name is semibold; for example, an 11-character label makes the span run
                // from index 12 to the end.
                ss.setSpan(typefaceSpan, resources.getString(R.string.labelBookingFor).length+1,buddyV.length,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                view.buddyName.setText(ss)
                }
            }else{
                view.checkedBuddyLayout.visibility =View.GONE
                view.spaceLayout.visibility = View.GONE
            }

            // The cancel text color comes from ColorHelper at runtime instead of the layout.
            view.cancelBtnSessionPackages.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            view.sessionNameSessionPackages.text = session.sessionName
            view.dateTextView.text = session.digitalSessionDate.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat6.value)
            // Only a stored true selects the 24-hour TimeFormat5; false or a missing preference
            // falls back to TimeFormat2.
            val is24hourFormat = PreferenceHelper.defaultPrefs(context).get<Boolean>("is24hourFormat")
            var timeV: String
            if (is24hourFormat == true) {
                timeV = session.digitalStartTime.convertTime(DateFormat.TimeFormat1.value, DateFormat.TimeFormat5.value) + " - " + session.digitalEndTime.convertTime(DateFormat.TimeFormat1.value, DateFormat.TimeFormat5.value)
            } else {
                timeV = session.digitalStartTime.convertTime(DateFormat.TimeFormat1.value, DateFormat.TimeFormat2.value) + " - " + session.digitalEndTime.convertTime(DateFormat.TimeFormat1.value, DateFormat.TimeFormat2.value)
            }
            // Instructor suffix after the time: more than two names show the first two followed by
            // "and N more", where N is the count minus two, so five instructors show two names and
            // 3. An empty list shows the time alone.
            val instructorInfoArrayList = setInstructorName(session.instructor)
            if (instructorInfoArrayList.size > 0) {
                if (instructorInfoArrayList.size > 2) {
                    view.timeAndInstructorTextView.text = timeV + " \u2022  " + instructorInfoArrayList[0] + ", " + instructorInfoArrayList[1] + " " + resources.getString(R.string.labelAnd) + " " + (instructorInfoArrayList.size - 2) + " " + resources.getString(R.string.lableMore)
                } else if (instructorInfoArrayList.size == 2) {
                    view.timeAndInstructorTextView.text = timeV + " \u2022  " + instructorInfoArrayList[0] + ", " + instructorInfoArrayList[1]
                } else if (instructorInfoArrayList.size == 1) {
                    view.timeAndInstructorTextView.text = timeV + " \u2022  " + instructorInfoArrayList[0]
                }
            } else {
                view.timeAndInstructorTextView.text = timeV
            }

            view.cancelBtnSessionPackages.setOnSingleClickListener {
                dismiss()
            }

        }else{


            // In private mode the time line is sessionTime as passed in, with no conversion.
            view.cancelBtnSessionPackages.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            view.sessionNameSessionPackages.text = privateSessionTypeInfo?.sessionName
            view.dateTextView.text = sessionDate?.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat6.value)

            // Only a name of length zero drops the bullet and instructor part; any other name is
            // appended after the time.
            if(privateInstructorsInfo?.instructorName?.length == 0){
                view.timeAndInstructorTextView.text = sessionTime
            }else{
                view.timeAndInstructorTextView.text = sessionTime + " \u2022  " + privateInstructorsInfo?.instructorName
            }


            view.cancelBtnSessionPackages.setOnSingleClickListener {
                dismiss()
            }

        }

    }

    private lateinit var allCheckBoxStateList: ArrayList<Boolean>
    private lateinit var allPolicyId: ArrayList<String>

    /**
     * Shows the package list, preselects packages that cover the required credits, and wires the
     * back and Book buttons. It runs from onCreateView and again from the "use a package" payment
     * row on the same binding, so it resets visibility and rebuilds its list and listeners on each
     * call.
     */
    internal fun setPackages(view: BottomSheetSessionPackagesBinding, mContext: Activity) {

        // Regular sessions are handled here; the else branch below repeats the list setup for
        // private sessions using validCredits and privateSessionTypeInfo.
        if(sessionType == SessionModelType.Session.ordinal){

            view.packagesRecyclerView.visibility = View.VISIBLE
            view.selectPaymentMethodRecyclerView.visibility = View.GONE
            view.btnPackagesBook.visibility = View.VISIBLE


            // In buddy checkout the semibold span covers the select-package label and the space
            // after it, leaving the buddy-account label in the normal face.
            if(buddyCheckout){
                var selectText = ""
                val buddyV = resources.getString(R.string.labelFromBuddyAccount)
                selectText = resources.getString(R.string.labelSelectPackage) + " " + buddyV
                val ss = SpannableString(selectText)
                val typeface = Typeface.createFromAsset(mContext.assets, "fonts/averta_semibold.otf")
                val typefaceSpan = CustomTypefaceSpan("", typeface)
                ss.setSpan(typefaceSpan, 0,resources.getString(R.string.labelSelectPackage).length+1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                view.selectText.text = ss
            }else{
                var selectText = ""
                selectText = resources.getString(R.string.labelSelectPackage) + " "
                val ss = SpannableString(selectText)
                val typeface = Typeface.createFromAsset(mContext.assets, "fonts/averta_semibold.otf")
                val typefaceSpan = CustomTypefaceSpan("", typeface)
                ss.setSpan(typefaceSpan, 0,selectText.length,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                view.selectText.text = ss
            }


            // buddyId is taken from buddyInfo only while it is still empty, so a value passed to
            // newInstance wins.
            if(buddyCheckout && (buddyId.length == 0 || buddyId == "") && buddyInfo != null && buddyInfo?.buddyID !=null)
                buddyId = buddyInfo?.buddyID!!

            // Back leads to the payment list or the buddy list; it is hidden when the session has
            // no casual rate or when booking several dates.
            if(session.casualRate == 0.0 || multipleBooking){
                view.packageBackButton.visibility =View.GONE
            }else{
                view.packageBackButton.visibility =View.VISIBLE
            }

            // Book stays disabled until a row binds as selected or the user checks one; the
            // packages adapter enables it.
            mContext.setDisabledButton(view.btnPackagesBook)


            // An empty bookingStatus with sessionStatus "waitlist" relabels Book as joining the
            // waitlist; the action it triggers is unchanged.
            if(session.bookingStatus == "" && session.sessionStatus == "waitlist"){
                view.btnPackagesBook.setText(mContext.resources.getString(R.string.btnJoinWaitlist))
            }

            // The list is new, but its elements are the same ValidCredit objects as in session or
            // buddyCredits, so the isSelected and creditDetails writes below change those objects
            // and persist if setPackages runs again.
            val validPackages =  ArrayList<ValidCredit>()
            if(buddyCheckout){
                if(!buddyCredits.isEmpty()){
                    validPackages.addAll(buddyCredits)
                }else{
                    validPackages.addAll(session.validCredits)
                }
            }else{
                validPackages.addAll(session.validCredits)
            }

            // Same sizing rule as the policies list at 250 px per row: 1 package gives 250, 2 give
            // 250 on hdpi and 500 otherwise, and more than 3 give 250 on hdpi and 750 otherwise.
            if(validPackages.size == 1){
                val params = view.packagesRecyclerView.layoutParams
                params.height = 250
                view.packagesRecyclerView.layoutParams = params
            }else if(validPackages.size == 2){
                if(MethodHelper.getDensityName(mContext) == "hdpi"){
                    val params = view.packagesRecyclerView.layoutParams
                    params.height = 250
                    view.packagesRecyclerView.layoutParams = params
                }else {
                    val params = view.packagesRecyclerView.layoutParams
                    params.height = 500
                    view.packagesRecyclerView.layoutParams = params
                }
            }else if(validPackages.size > 3){
                if(MethodHelper.getDensityName(mContext) == "hdpi"){
                    val params = view.packagesRecyclerView.layoutParams
                    params.height = 250
                    view.packagesRecyclerView.layoutParams = params
                }else {
                    val params = view.packagesRecyclerView.layoutParams
                    params.height = 750
                    view.packagesRecyclerView.layoutParams = params
                }
            }
// The list the adapter displays and the Book handler filters by isSelected.
var selectedPackages =  ArrayList<ValidCredit>()

            // Multiple booking: every selected date starts as not bookable, shared packages are
            // tried first and non-shared ones second, and each date that gets covered moves to the
            // bookable list.
            if(multipleBooking) {
                val canBookedDates = ArrayList<String>()
                val canNotBookedDates = ArrayList<String>()

                canNotBookedDates.addAll(selectedItems)

                val creditsRequired = session.creditsRequired

                // validPackages is cleared and refilled per group, so the rows show the surviving
                // shared packages first and the non-shared ones after them.
                val sharedValidPackages = validPackages.filter {
                    it.sharedPackage
                }.toCollection(ArrayList())

                val nonSharedValidPackages = validPackages.filter {
                    !it.sharedPackage
                }.toCollection(ArrayList())

                validPackages.clear()

                // Selected dates and period bounds are parsed with the same pattern in Locale.US;
                // SimpleDateFormat.parse throws ParseException for text that does not match it.
                val format = java.text.SimpleDateFormat(DateFormat.DateFormat2.value, Locale.US)

                val packageSubscID = ArrayList<String>()

                // Set only in the shared pass. Once a shared package is preselected, the
                // non-shared pass below marks nothing as selected.
                var alreadySelected = false

                // Shared packages: book every selected date that falls inside a credit period with enough credits
                if(sharedValidPackages.isNotEmpty()){
                    // i follows the forEach position so that sharedValidPackages[i] is the package
                    // currently being checked.
                    var i = 0
                    val selectedResult = ArrayList<String>()

                    selectedResult.addAll(selectedItems)
                    // For every credit period of a package, each selected date inside the period
                    // costs creditsRequired from a local copy of the period's remaining credits,
                    // so the stored numbers do not change. Example: 5 credits, 2 required and
                    // three dates inside the period book the first two (5 to 3 to 1) and stop at
                    // the third, since 1 is less than 2.
                    sharedValidPackages.forEach {
                        // The flag is reset once per package, not per period, so its value carries
                        // from one period of the package to the next.
                        var subscriptionCreditNotexist = false
                        it.creditDetails.forEach { creditD ->

                            val startDate = (format.parse(creditD.startDate)?.time ?: 0)
                            val endDate = (format.parse(creditD.endDate)?.time ?: 0)
                            var credits = creditD.totalCreditsRemaining
                            val start: Long = startDate
                            val end: Long = endDate

                            // LongRange is inclusive at both ends, so a date equal to the period's
                            // end date still counts as inside.
                            val range = LongRange(start, end)
                            for (s in selectedResult) {
                                val date = ((format.parse(s)?.time ?: 0))
                                if(true != (date in range.first..range.last))
                                    continue
                                // When this period runs short, the flag is cleared and the
                                // remaining dates are skipped for this period only; other periods
                                // and packages may still book them.
                                if(credits < creditsRequired){
                                    subscriptionCreditNotexist = false
                                    break
                                }
                                credits -= creditsRequired
                                if(!canBookedDates.contains(s))
                                    canBookedDates.add(s)
                                // removeAll takes out every copy of the date, so a date listed
                                // twice in selectedItems leaves the not-bookable list at once.
                                canNotBookedDates.removeAll { bookedDate -> bookedDate == s }
                                subscriptionCreditNotexist = true
                            }


                            // After each period, a false flag (no in-range date paid so far, or
                            // the last one ran short) records the package id for removal. A true
                            // flag preselects the first such shared package only.
                            if(!subscriptionCreditNotexist){
                                packageSubscID.add(it.packageSubscriptionID)
                            }
                            else if(!alreadySelected){
                                sharedValidPackages[i].isSelected = true
                                alreadySelected = true
                            }

                        }
                        i++
                    }

                    // Packages are dropped by id, so one recorded period removes the whole
                    // package, including any periods that did book dates.
                    sharedValidPackages.removeAll { packageSubscID.contains(it.packageSubscriptionID) }


                    validPackages.addAll(sharedValidPackages)
                }

                // Non-shared packages: credits of several packages can be combined for one date
                if(nonSharedValidPackages.isNotEmpty()){
                    // Non-shared credits can be pooled: for each date, the code first sums what
                    // all covering periods hold, then deducts period by period, carrying
                    // shortfalls forward in consumedCredits.
                    val format = java.text.SimpleDateFormat(DateFormat.DateFormat2.value, Locale.US)

                    val selectedDatesList = selectedItems.map {
                        format.parse(it)
                    }.toCollection(ArrayList())

                    for (selectedDate in selectedDatesList) {
                        val selectedDateTimeStamp =  selectedDate?.time ?: 0

                        // totalRemainAllCreds decides whether the date can be booked at all.
                        // consumedCredits holds credits already taken from earlier periods for the
                        // same date.
                        var totalRemainAllCreds =  0
                        var consumedCredits =  0
                        // First pass, read-only: adds the remaining credits of every period of
                        // every non-shared package whose range contains the date.
                        nonSharedValidPackages.forEach {
                            it.creditDetails.forEach { creditD ->
                                val startDate = (format.parse(creditD.startDate)?.time ?: 0)
                                val endDate = (format.parse(creditD.endDate)?.time ?: 0)
                                var credits =  creditD.totalCreditsRemaining

                                val start: Long = startDate
                                val end: Long = endDate
                                val range = LongRange(start, end)
                                if(true == (selectedDateTimeStamp in range.first..range.last)){
                                    totalRemainAllCreds += credits
                                }

                            }

                        }
                        // Second pass. Example with 3 required: package A's period holds 2, so 2
                        // is less than 3 and A is zeroed with consumedCredits at 2; package B's
                        // period holds 4, so 4 plus 2 covers 3 and B keeps 6 - 3 = 3; the date is
                        // booked and consumedCredits resets.
                        for ((index, validCredit) in nonSharedValidPackages.withIndex()) {
                            for ((i, creditD) in validCredit.creditDetails.withIndex()) {
                                val startDate = (format.parse(creditD.startDate)?.time ?: 0)
                                val endDate = (format.parse(creditD.endDate)?.time ?: 0)
                                var credits =  creditD.totalCreditsRemaining

                                val start: Long = startDate
                                val end: Long = endDate
                                val range = LongRange(start, end)

                                // The credits this period has plus what earlier periods gave
                                // toward the same date.
                                val totalRemainC = credits + consumedCredits

                                if(true == (selectedDateTimeStamp in range.first..range.last)){

                                    // Enough when combined: the period keeps what is left after
                                    // paying, and any package reaching here is marked selected
                                    // unless a shared package was already chosen.
                                    if(totalRemainC >= creditsRequired){

                                        if(!alreadySelected)
                                        {
                                            nonSharedValidPackages[index].isSelected = true
                                        }
                                        val credit = totalRemainC - creditsRequired
                                        validCredit.creditDetails[i].totalCreditsRemaining = if (credit < 0) 0 else credit
                                        // The date is booked only if the first-pass total covered
                                        // it; contains() keeps each date in the bookable list only
                                        // once.
                                        if(!canBookedDates.contains(format.format(selectedDate)) && (totalRemainAllCreds >= creditsRequired)) {
                                            canBookedDates.add(format.format(selectedDate))
                                            canNotBookedDates.removeAll { notBookedDate -> notBookedDate == format.format(selectedDate) }
                                            nonSharedValidPackages[index].creditDetails = validCredit.creditDetails

                                            consumedCredits = 0
                                            // Stops walking this package's periods once no dates
                                            // remain unbooked.
                                            if(canNotBookedDates.isEmpty())
                                                break


                                        }

                                    }else{
                                        // Not enough yet: this period's whole balance goes into
                                        // consumedCredits, and the next line zeroes the stored
                                        // balance because credits minus required is always
                                        // negative here.
                                        consumedCredits+= credits
                                        if(!alreadySelected )
                                        {
                                            nonSharedValidPackages[index].isSelected = true
                                        }
                                        val credit = credits - creditsRequired
                                        validCredit.creditDetails[i].totalCreditsRemaining = if (credit < 0) 0 else credits

                                        nonSharedValidPackages[index].creditDetails = validCredit.creditDetails

                                    }
                                }

                            }
                            // Moves on to the next date as soon as this one is booked, so later
                            // packages are not charged for it.
                            if(canNotBookedDates.isEmpty() || canBookedDates.contains(format.format(selectedDate)))
                                break
                        }

                        // Ends the date loop once every selected date is bookable.
                        if(canNotBookedDates.isEmpty()){
                            break

                        }
                    }

                    // The non-shared packages are added after the shared ones, carrying the
                    // reduced balances written above.
                    validPackages.addAll(nonSharedValidPackages)
                }

                // The results are copied into the fields so that the Book handler, which runs
                // later, sends the latest allocation.
                clientCanBookedDates.clear()
                clientCanNotBookedDates.clear()
                clientCanBookedDates.addAll(canBookedDates)
                clientCanNotBookedDates.addAll(canNotBookedDates)
                selectedPackages.addAll(validPackages)

            }
            else{
                // Single booking preselection. Without shared packages, packages are walked in
                // order: the first that covers the requirement alone is selected and ends the
                // walk; otherwise each one is selected and its credits are added until the sum
                // covers it. Example, 3 required with balances [1, 1, 5]: all three get selected,
                // the last one by the first rule.
                selectedPackages.addAll(validPackages)

                var consumedCredits = 0
                val creditsRequired = session.creditsRequired

                val sharedValidPackages = selectedPackages.filter {
                    it.sharedPackage
                }.toCollection(ArrayList())


                if(sharedValidPackages.isEmpty()){
                    for ((index,it) in selectedPackages.withIndex()){

                        if(creditsRequired  <= it.creditsRemaining){

                            selectedPackages[index].isSelected = true
                            break
                        }

                        val available = it.creditsRemaining
                        consumedCredits += available
                        selectedPackages[index].isSelected = true
                        if(consumedCredits >= creditsRequired){
                            break
                        }
                    }
                }else {
                    // With any shared package present, only the first shared one is preselected
                    // and the others keep their previous isSelected value.
                    sharedValidPackages[0].isSelected = true
                }
            }

            // The adapter receives selectedPackages itself, so a tap in a row (which clears every
            // isSelected and sets one) is what the Book handler sees.
            val sessionPackagesAdapter = SessionBottomSheetPackagesAdapter(mContext, selectedPackages,view)
            val llm = LinearLayoutManager(mContext)
            view.packagesRecyclerView.layoutManager = llm
            view.packagesRecyclerView.setItemAnimator(DefaultItemAnimator())
            view.packagesRecyclerView.adapter = sessionPackagesAdapter

            // In buddy checkout, Back closes the sheet and asks the host for the buddy list;
            // otherwise it swaps this binding to the payment method list.
            view.packageBackButton.setOnSingleClickListener {
                if(buddyCheckout){
                    dismiss()
                    sessionCheckoutListener?.showBuddyList()
                }else{
                    setPaymentMethod(view, mContext)
                }
            }

            // While offline only a snackbar appears and the sheet stays open. Online, one of three
            // hand-offs runs, depending on multipleBooking and buddyCheckout, and then the sheet
            // closes.
            view.btnPackagesBook.setOnSingleClickListener {
                if(MethodHelper.isConnectingToInternet()) {

                    // The selected packages go out together with both date lists computed in
                    // setPackages.
                    if(multipleBooking){

                        val selected =  selectedPackages.filter {
                            it.isSelected
                        }.toCollection(ArrayList())

                        sessionCheckoutListener?.payMultipleBookingWithVerifyCredits(selected,clientCanBookedDates,clientCanNotBookedDates)
                    }
                    else {
                        // Buddy bookings send the distinct selected ids, joined as "a, b",
                        // together with buddyId.
                        if (buddyCheckout) {

                            val selected = selectedPackages.filter {
                                it.isSelected
                            }.toCollection(ArrayList())


                            val packageSubscriptionIDList: MutableList<String> = mutableListOf()
                            selected.forEach {
                                packageSubscriptionIDList.add(it.packageSubscriptionID)
                            }

                            var packageSubscID =
                                Arrays.toString(packageSubscriptionIDList.distinct()
                                    .toTypedArray())
                            packageSubscID = packageSubscID.replace("[", "").replace("]", "")
                            sessionCheckoutListener?.bookWithBuddyCredits(packageSubscID, buddyId)

                        } else {
                            // Own packages: a selected shared package supplies an id and its owner
                            // id, and any selected non-shared packages replace the id with their
                            // own joined list.
                            val selected = selectedPackages.filter {
                                it.isSelected
                            }.toCollection(ArrayList())


                            val sharedPackage = selected.filter {
                                it.sharedPackage
                            }.toCollection(ArrayList())

                            val nonSharedPackage = selected.filter {
                                !it.sharedPackage
                            }.toCollection(ArrayList())

                            // Example: shared S owned by O selected alongside non-shared N1 and N2
                            // sends "N1, N2" with owner O. Shared S alone sends "S" and O;
                            // non-shared alone sends their ids with an empty owner.
                            var packageSubscID = ""
                            var packageOwnerID = ""
                            if (sharedPackage.isNotEmpty()) {
                                packageSubscID = sharedPackage.first().packageSubscriptionID
                                packageOwnerID = sharedPackage.first().packageOwnerID
                            }

                            if (nonSharedPackage.isNotEmpty()) {

                                val packageSubscriptionIDList: MutableList<String> = mutableListOf()
                                nonSharedPackage.forEach {
                                    packageSubscriptionIDList.add(it.packageSubscriptionID)
                                }


                                packageSubscID =
                                    Arrays.toString(packageSubscriptionIDList.distinct()
                                        .toTypedArray())
                                packageSubscID = packageSubscID.replace("[", "").replace("]", "")
                            }

                            sessionCheckoutListener?.payWithVerifyCredits(packageSubscID, packageOwnerID)
                            dismiss()
                        }
                    }
                    dismiss()
                }
                else{
                    MethodHelper.snackBarShortMessage(view.root,
                            resources.getString(R.string.noInternetLongText))
                }
            }
        }
        else{
            // Private sessions: the same list setup, driven by validCredits and
            // privateSessionTypeInfo, with no buddy or multiple-date handling.
            view.packagesRecyclerView.visibility = View.VISIBLE
            view.selectPaymentMethodRecyclerView.visibility = View.GONE
            view.btnPackagesBook.visibility = View.VISIBLE

            view.selectText.setText(R.string.labelSelectPackage)
            // Only an exact 0.0 hides Back; a null privateSessionTypeInfo or casual rate leaves it
            // visible.
            if(privateSessionTypeInfo?.casualRate == 0.0){
                view.packageBackButton.visibility =View.GONE
            }else{
                view.packageBackButton.visibility =View.VISIBLE
            }

            mContext.setDisabledButton(view.btnPackagesBook)


            // Same pixel sizing as the regular branch, counted over validCredits.
            if(validCredits.size == 1){
                val params = view.packagesRecyclerView.layoutParams
                params.height = 250
                view.packagesRecyclerView.layoutParams = params
            }else if(validCredits.size == 2){
                if(MethodHelper.getDensityName(mContext) == "hdpi"){
                    val params = view.packagesRecyclerView.layoutParams
                    params.height = 250
                    view.packagesRecyclerView.layoutParams = params
                }else {
                    val params = view.packagesRecyclerView.layoutParams
                    params.height = 500
                    view.packagesRecyclerView.layoutParams = params
                }
            }else if(validCredits.size > 3){
                if(MethodHelper.getDensityName(mContext) == "hdpi"){
                    val params = view.packagesRecyclerView.layoutParams
                    params.height = 250
                    view.packagesRecyclerView.layoutParams = params
                }else {
                    val params = view.packagesRecyclerView.layoutParams
                    params.height = 750
                    view.packagesRecyclerView.layoutParams = params
                }
            }


            val selectedPackages =  ArrayList<ValidCredit>()
            // Null when privateSessionTypeInfo is null; in that case no package is preselected
            // below.
            val requiredCredits = privateSessionTypeInfo?.creditsRequired

            selectedPackages.addAll(validCredits)

            val sharedValidPackages = selectedPackages.filter {
                it.sharedPackage
            }.toCollection(ArrayList())

            if(sharedValidPackages.isEmpty()){
                var consumedCredits = 0
                if(requiredCredits != null) {
                    // Same greedy preselection as the single regular booking: the first package
                    // that covers the requirement alone, or packages in order until their summed
                    // credits reach it.
                    for ((index,it) in selectedPackages.withIndex()){

                        if(requiredCredits  <= it.creditsRemaining){
                            selectedPackages[index].isSelected = true
                            break
                        }

                        val available = it.creditsRemaining
                        consumedCredits += available
                        selectedPackages[index].isSelected = true
                        if(consumedCredits >= requiredCredits){
                            break
                        }
                    }
                }
            }else {
                // With shared packages present, the first shared one is preselected.
                sharedValidPackages[0].isSelected = true
            }


            val sessionPackagesAdapter = SessionBottomSheetPackagesAdapter(mContext, selectedPackages, view)
            val llm = LinearLayoutManager(mContext)
            view.packagesRecyclerView.layoutManager = llm
            view.packagesRecyclerView.setItemAnimator(DefaultItemAnimator())
            view.packagesRecyclerView.adapter = sessionPackagesAdapter

            // Back in private mode always returns to the payment method list.
            view.packageBackButton.setOnSingleClickListener {
                setPaymentMethod(view, mContext)
            }

            // Sends the distinct selected ids, joined as "a, b", with an empty owner id; while
            // offline it shows a snackbar instead.
            view.btnPackagesBook.setOnSingleClickListener {
                if(MethodHelper.isConnectingToInternet()) {
                    val selected = selectedPackages.filter {
                        it.isSelected
                    }.toCollection(ArrayList())

                    var packageSubscID = Arrays.toString(selected.map { it.packageSubscriptionID }.distinct().toTypedArray())
                    packageSubscID = packageSubscID.replace("[", "").replace("]", "")
                    sessionCheckoutListener?.payWithVerifyCredits(packageSubscID, "")
                    dismiss()

                }
                else{
                    MethodHelper.snackBarShortMessage(view.root,
                            resources.getString(R.string.noInternetLongText))
                }
            }
        }

    }

    /**
     * Builds the list of payment choices as label strings. The row adapter matches each label
     * against the same resource strings to pick its icon and action, so a label added here needs a
     * matching branch there. The packages views are hidden while this list shows.
     */
    private fun setPaymentMethod(view: BottomSheetSessionPackagesBinding, mContext: Activity) {

        if(sessionType == SessionModelType.Session.ordinal){
            view.packagesRecyclerView.visibility = View.GONE
            view.selectPaymentMethodRecyclerView.visibility = View.VISIBLE
            view.btnPackagesBook.visibility = View.GONE
            view.packageBackButton.visibility = View.GONE
            view.selectText.setText(R.string.labelSelectPaymentMethod)
            // This local shadows the validCredits field; on this path it is the regular session's
            // packages.
            var validCredits =  session.validCredits

            val selectData: ArrayList<String> = ArrayList()

            // When credits are required, "use a package" is offered if any package exists,
            // otherwise the buy-package entry. With no credits required, a waitlisted session
            // still offers the buy-package entry.
            if(session.creditsRequired > 0){
                if(!validCredits.isEmpty())
                    selectData.add(mContext.resources.getString(R.string.labelUseAPackage))
                else
                    selectData.add(mContext.resources.getString(R.string.noCreditBuyPackageTitle))
            }

            if(session.creditsRequired == 0 && session.sessionStatus == "waitlist"){
                selectData.add(mContext.resources.getString(R.string.noCreditBuyPackageTitle))
            }

          // Casual rate is offered only for a single booking with a positive rate, and only when
          // the session is open and not yet booked, or when its payment is pending.
          if(!multipleBooking){
              if(session.casualRate > 0){
                  if(session.sessionStatus == "open" && session.bookingStatus == ""){
                      selectData.add(mContext.resources.getString(R.string.labelPayCasualRate))
                  }else {
                      if (session.paymentPending)
                          selectData.add(mContext.resources.getString(R.string.labelPayCasualRate))
                  }
              }
          }

            // Pay later needs no required payment, no packages, no pending payment and a single
            // booking. In buddy checkout it also needs buddyInfo with an empty, non-null buddyID.
            if(!session.paymentRequired && validCredits.size == 0 && !session.paymentPending && !multipleBooking){
                if(buddyCheckout){
                    if(buddyInfo != null){
                        if(buddyInfo?.buddyID?.isEmpty() == true)
                            selectData.add(mContext.resources.getString(R.string.labelBookNowPayLater))
                    }
                }else{
                    selectData.add(mContext.resources.getString(R.string.labelBookNowPayLater))
                }
            }


            // A new adapter and layout manager replace the previous ones each time this runs.
            val adapter = SelectPaymentMethodAdapter(mContext, selectData, view)
            val llm = LinearLayoutManager(mContext)
            view.selectPaymentMethodRecyclerView.layoutManager = llm
            view.selectPaymentMethodRecyclerView.setItemAnimator(DefaultItemAnimator())
            view.selectPaymentMethodRecyclerView.adapter = adapter

        }
        else{

            view.packagesRecyclerView.visibility = View.GONE
            view.selectPaymentMethodRecyclerView.visibility = View.VISIBLE
            view.btnPackagesBook.visibility = View.GONE
            view.packageBackButton.visibility = View.GONE
            view.selectText.setText(R.string.labelSelectPaymentMethod)
            val selectData: ArrayList<String> = ArrayList()
          // The private session's choices depend on the summed balance of all its packages rather
          // than on any single package.
          var availableBalance = 0
            validCredits.forEach {
                availableBalance += it.creditsRemaining
            }

            if(privateSessionTypeInfo != null) {

                // Example: 4 required with balances 1 and 2 gives 3, which is less than 4, so the
                // buy-package entry is offered instead of "use a package".
                if (privateSessionTypeInfo!!.creditsRequired > 0) {
                    if (availableBalance >= privateSessionTypeInfo!!.creditsRequired)
                        selectData.add(mContext.resources.getString(R.string.labelUseAPackage))
                    else
                        selectData.add(mContext.resources.getString(R.string.noCreditBuyPackageTitle))
                }

                // A null casual rate counts as 0.0 and offers nothing.
                if ((privateSessionTypeInfo!!.casualRate ?: 0.0) > 0) {
                    selectData.add(mContext.resources.getString(R.string.labelPayCasualRate))
                }

                // Pay later is offered when payment is not required and packages exist but their
                // total falls short. In the same example, 3 is less than 4, so it appears.
                if (privateSessionTypeInfo!!.paymentRequired == false && validCredits.size != 0 && availableBalance < privateSessionTypeInfo!!.creditsRequired) {
                    selectData.add(mContext.resources.getString(R.string.labelBookNowPayLater))
                }


                // Pay later with no packages at all is offered only when the appType integer
                // resource differs from the EtfPod ordinal.
                if (resources.getInteger(R.integer.appType) != AppType.EtfPod.ordinal){
                    if (privateSessionTypeInfo!!.paymentRequired == false && validCredits.size == 0) {
                        selectData.add(mContext.resources.getString(R.string.labelBookNowPayLater))
                    }
                }


            }

            val adapter = SelectPaymentMethodAdapter(mContext, selectData, view)
            val llm = LinearLayoutManager(mContext)
            view.selectPaymentMethodRecyclerView.layoutManager = llm
            view.selectPaymentMethodRecyclerView.setItemAnimator(DefaultItemAnimator())
            view.selectPaymentMethodRecyclerView.adapter = adapter
        }

    }

    /**
     * Checks whether the selected non-shared packages can pay for every date, processing the dates
     * in order on a copy, and fills clientCanBookedDates and clientCanNotBookedDates along the
     * way. It returns true only when no date is left unbooked; the first date it cannot pay for
     * returns false at once, leaving partial lists.
     */
    fun canBookWithNonSharedPackages(nonSharedPackages: List<ValidCredit>, selectedDates: ArrayList<String>):Boolean{

        // Empty packages or empty dates return false without touching the date lists.
        if(nonSharedPackages.isEmpty() || selectedDates.isEmpty()){
            return false
        }

        val format = java.text.SimpleDateFormat(DateFormat.DateFormat2.value, Locale.US)
        val format1 = java.text.SimpleDateFormat(DateFormat.DateFormat2.value, Locale.US)

        clientCanBookedDates.clear()
        clientCanNotBookedDates.clear()


        // Every date starts as not bookable and moves across only after its credits have been
        // deducted from the copy.
        clientCanNotBookedDates.addAll(selectedDates)
        // Deep copy so that deducting credits doesn't touch the caller's packages
        val creditListType = object : TypeToken<ArrayList<ValidCredit>>() {}.type
          val nonSharedValidPackages = Gson().fromJson<ArrayList<ValidCredit>>(Gson().toJson(nonSharedPackages),
            creditListType) as ArrayList<ValidCredit>

           // forEach is inline, so the return false statements inside these lambdas leave
           // canBookWithNonSharedPackages itself, not just the current iteration.
           selectedDates.forEach { s ->

               val selectedDateTimeStamp = (format.parse(s)?.time ?: 0)
               // A timestamp of 0 skips the date, which then stays in the not-bookable list and
               // makes the final result false.
               if(selectedDateTimeStamp != 0L){

                   var totalRemainAllCreds =  0

                   // Only packages with isSelected set are counted; the rest are ignored for every
                   // date.
                   nonSharedValidPackages.forEach {
                       if(it.isSelected){
                           val creditDetails = it.creditDetails
                           if(creditDetails != null){
                               creditDetails.forEach { creditD ->
                                   val startDate = (format1.parse(creditD.startDate)?.time ?: 0)
                                   val endDate = (format1.parse(creditD.endDate)?.time ?: 0)
                                   var credits =  creditD.totalCreditsRemaining

                                   val start: Long = startDate
                                   val end: Long = endDate
                                   val range = LongRange(start, end)
                                   if(true == (selectedDateTimeStamp in range.first..range.last)){

                                           totalRemainAllCreds += credits

                                   }


                               }
                           }

                       }
                   }

                   // The summed balance of every covering period is checked against
                   // session.creditsRequired before anything is deducted, so a date is either
                   // fully paid or stops the whole check.
                   if(totalRemainAllCreds < session.creditsRequired){

                       return  false
                   }
                   else {
                       // Deducts from covering periods in package and period order, taking
                       // min(period balance, remaining need) from each. Example, 2 required with
                       // one period holding 3 that covers dates d1 and d2: d1 takes 2 and leaves
                       // 1; d2 sums to 1, which is less than 2, so the method returns false with
                       // only d1 bookable.
                       var creditsRequired = session.creditsRequired
                       nonSharedValidPackages.forEach {
                           if(it.isSelected && creditsRequired > 0) {
                               val creditDetails = it.creditDetails
                               if(creditDetails != null) {
                                   creditDetails.forEach { creditD ->
                                       if(creditsRequired > 0) {
                                           val startDate = (format1.parse(creditD.startDate)?.time
                                               ?: 0)
                                           val endDate = (format1.parse(creditD.endDate)?.time
                                               ?: 0)
                                           var credits = creditD.totalCreditsRemaining

                                           val start: Long = startDate
                                           val end: Long = endDate
                                           val range = LongRange(start, end)
                                           if(true == (selectedDateTimeStamp in range.first..range.last)) {
                                               // Because the pre-check guaranteed enough credits,
                                               // the need reaches 0 before the covering periods run
                                               // out.
                                               val cred = Math.min(credits,creditsRequired)
                                               creditD.totalCreditsRemaining =
                                                       creditD.totalCreditsRemaining - cred
                                               creditsRequired -= cred
                                           }
                                       }
                                   }
                               }
                           }
                       }

                       // Kept as a guard: any need still above 0 rejects the whole selection.
                       if(creditsRequired > 0){
                         return  false
                       }else{
                           clientCanBookedDates.add(s)
                           clientCanNotBookedDates.remove(s)
                       }
                   }
               }

           }

           // True only when every date was moved to the bookable list; skipped dates keep this
           // false.
           if(clientCanNotBookedDates.isEmpty())
               return true

        return false
    }

    /**
     * A modal alert with a single OK button; setCancelable(false) means only OK closes it.
     * requireContext() throws if the fragment is not attached.
     */
    internal fun showMessage(msg: String)
    {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(msg)
        builder.setPositiveButton(
            requireContext().resources.getString(R.string.btnOk)
        ) { dialog, _ ->
            dialog.dismiss()
        }
        val alert = builder.create()
        alert.setCancelable(false)
        alert.show()
    }

    /**
     * Configures the sheet when the dialog is shown and sets its window animation style.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet's size is known only after it is shown, so the behavior is configured inside
        // the show listener.
        dialog?.setOnShowListener { dialog ->
            val sheetDialog = dialog as BottomSheetDialog

            // Back presses and outside taps no longer close the sheet; closing happens only
            // through the cancel, back and action handlers that call dismiss().
            sheetDialog.setCancelable(false)

            // The bottom sheet container is looked up by the design_bottom_sheet id; if it is not
            // found, the behavior setup is skipped.
            val sheet = sheetDialog.findViewById<View>(
                com.karumi.dexter.R.id.design_bottom_sheet
            )
            sheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // Not hideable, with the peek height set to the sheet's full measured height, so
                // it opens fully expanded and cannot be swiped away.
                behavior.isHideable = false
                // The peek height is set on the dialog's behavior, and the request for a new
                // layout on the sheet's grandparent makes it take effect right away.
                sheetDialog.behavior.peekHeight = sheet.height
                it.parent.parent.requestLayout()
            }



        }
        // Set style here
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    /**
     * Returns the instructor names in list order; elements are typed Any? so a null name is kept
     * as an entry.
     */
    private fun setInstructorName(instructor: ArrayList<InstructorInfo>): ArrayList<Any?> {
        var instructors = ArrayList<Any?>()
        for (i in instructor) {
            instructors.add(i.instructorName)
        }
        return instructors
    }


    /**
     * Rows for package choices. packagesList is the fragment's selectedPackages, so the isSelected
     * writes made here are what the Book handlers read.
     */
    inner class SessionBottomSheetPackagesAdapter(
        val mContext: Activity,
        var packagesList: ArrayList<ValidCredit>,
        val view: BottomSheetSessionPackagesBinding
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            val binding = PackagesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChildViewHolder(binding)
        }

        /**
         * The row also receives its position, but selection is written to the ValidCredit object
         * itself.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            //Find item Based on position
            val packages: ValidCredit =
                packagesList[position]
            val childViewHolder = holder as ChildViewHolder
            childViewHolder.bind(packages, position)


        }

        override fun getItemCount(): Int {
            return packagesList.size
        }

        /**
         * Returning the position gives every row its own view type, so a ViewHolder is never
         * reused for a different position.
         */
        override fun getItemViewType(position: Int): Int {
            return position
        }

        inner class ChildViewHolder(val packagesRow: PackagesRowBinding) :
            RecyclerView.ViewHolder(packagesRow.root) {

            @SuppressLint("SetTextI18n", "WrongConstant")
            fun bind(packages: ValidCredit, position: Int) {
                // Each bind first resets the unselected outline: a 4 px border in borderColor on
                // bgColor1 with a 12f corner radius.
                packagesRow.packagesLayout.setRectangleOutlinedDrawable(4,mContext.getColorCompat(R.color.borderColor),mContext.getColorCompat(R.color.bgColor1),12f)

                val semiBold = mContext.getAvertaSemiBoldFont()


                packagesRow.packageNameTextView.text = packages.packageName

                packagesRow.pkgCheckboxBtn.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))

                // Membership rows in a single booking show the remaining count, or
                // labelUnlimitedRemaining1 once the count reaches 1000. In a multiple booking they
                // show "Shared by" and the owner for shared packages and hide the line otherwise.
                if(packages.packageType == PackageType.Membership.value){

                    if(!multipleBooking)
                        if(packages.creditsRemaining >= 1000){
                            packagesRow.expirationTextView.text = mContext.resources.getString(R.string.labelUnlimitedRemaining1)
                        }else{
                            val remainingCount = packages.creditsRemaining.toString() +" "+ mContext.resources.getString(R.string.labelUnlimitedRemaining3)
                            packagesRow.expirationTextView.text = remainingCount
                        }


                    else if (packages.sharedPackage) {
                        packagesRow.expirationTextView.visibility =View.VISIBLE
                        val shared = "Shared by "+packages.packageOwnerName
                        packagesRow.expirationTextView.text = shared
                    }else
                    packagesRow.expirationTextView.visibility =View.GONE

                    // The separate shared-by line is set only for single bookings; in multiple
                    // bookings it keeps the visibility from the layout.
                    if(!multipleBooking)
                        if(packages.sharedPackage){
                            packagesRow.sharedByTextView.visibility =View.VISIBLE
                            val shared = "Shared by "+packages.packageOwnerName
                            packagesRow.sharedByTextView.text = shared
                        }
                        else
                            packagesRow.sharedByTextView.visibility =View.GONE

                }else if(packages.packageType == PackageType.SessionPackage.value){

                    // Session packages follow the same rules, and the single-booking text also
                    // appends the expiry date converted from DateFormat2 to DateFormat3.
                    if(!multipleBooking)
                        if(packages.creditsRemaining >= 1000){
                            packagesRow.expirationTextView.text = mContext.resources.getString(R.string.labelUnlimitedRemaining2) +" \u2022 "+mContext.resources.getString(R.string.labelExpiresOnMessage)+ " " +packages.expiryDate.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat3.value)
                        }else{
                            val remainingCount = packages.creditsRemaining.toString() +" "+ mContext.resources.getString(R.string.labelUnlimitedRemaining4) +" \u2022 "+mContext.resources.getString(R.string.labelExpiresOnMessage)+ " " +packages.expiryDate.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat3.value)
                            packagesRow.expirationTextView.text = remainingCount
                        }
                    else if (packages.sharedPackage) {
                        packagesRow.expirationTextView.visibility =View.VISIBLE
                        val shared = "Shared by "+packages.packageOwnerName
                        packagesRow.expirationTextView.text = shared
                    }else
                    packagesRow.expirationTextView.visibility =View.GONE

                    if(!multipleBooking)
                        if(packages.sharedPackage){
                            packagesRow.sharedByTextView.visibility =View.VISIBLE
                            val shared = "Shared by "+packages.packageOwnerName
                            packagesRow.sharedByTextView.text = shared
                        }
                        else
                            packagesRow.sharedByTextView.visibility =View.GONE

                }

                // Book starts disabled in setPackages and is enabled as soon as any bound row is
                // preselected. The row's old listener is cleared first, so the state set here is
                // not reported as a tap.
                packagesRow.pkgCheckboxBtn.setOnCheckedChangeListener(null)
                // A preselected row gets the secondary-color outline and a semibold name and
                // enables Book.
                if (packages.isSelected) {
                    packagesRow.pkgCheckboxBtn.isChecked = true
                    packagesRow.packagesLayout.setRectangleOutlinedDrawable(4,Color.parseColor(ColorHelper.secondaryColor),mContext.getColorCompat(R.color.bgColor1),12f)

                    packagesRow.packageNameTextView.setTextColor(
                        Color.parseColor(ColorHelper.secondaryColor)
                    )
                    packagesRow.packageNameTextView.setTypeface(semiBold)

                    mContext.setContainedButton(view.btnPackagesBook)
                } else {
                    packagesRow.pkgCheckboxBtn.isChecked = false
                    packagesRow.packagesLayout.setRectangleOutlinedDrawable(4,mContext.getColorCompat(R.color.borderColor),mContext.getColorCompat(R.color.bgColor1),12f)

                    packagesRow.packageNameTextView.setTextColor(
                        mContext.getColorCompat(R.color.colorGray3)
                    )
                    packagesRow.packageNameTextView.setTypeface(null, Typeface.NORMAL)
                }

                // A tap anywhere on the row flips the checkbox, so the whole row acts as its hit
                // area.
                packagesRow.packagesLayout.setOnSingleClickListener {
                    if (packagesRow.pkgCheckboxBtn.isChecked){
                        packagesRow.pkgCheckboxBtn.setChecked(false,true)
                    }
                    else{
                        packagesRow.pkgCheckboxBtn.setChecked(true,true)
                    }
                }

                // Single choice: every package in the list is cleared, this package is set only if
                // the box ends up checked, and notifyDataSetChanged rebinds every row so that the
                // other rows lose their highlight. Unchecking leaves nothing selected and disables
                // Book.
                packagesRow.pkgCheckboxBtn.setOnSmoothCheckClickListener { smoothCheckBox: SmoothCheckBox, b: Boolean ->

                        for (pckget in packagesList){
                            // These style calls target only this row, so repeating them for each
                            // list element has the same effect as running them once.
                            packagesRow.packagesLayout.setRectangleOutlinedDrawable(4,mContext.getColorCompat(R.color.borderColor),mContext.getColorCompat(R.color.bgColor1),12f)

                            packagesRow.packageNameTextView.setTextColor(
                                mContext.getColorCompat(R.color.colorGray3)
                            )
                            packagesRow.packageNameTextView.setTypeface(null, Typeface.NORMAL);
                            pckget.isSelected = false
                        }
                    if (b){
                        packages.isSelected = true
                        packagesRow.packagesLayout.setRectangleOutlinedDrawable(4,Color.parseColor(ColorHelper.secondaryColor),mContext.getColorCompat(R.color.bgColor1),12f)

                        packagesRow.packageNameTextView.setTextColor(
                            Color.parseColor(ColorHelper.secondaryColor)
                        )
                        packagesRow.packageNameTextView.setTypeface(semiBold)
                        mContext.setContainedButton(view.btnPackagesBook)
                    }else{
                        mContext.setDisabledButton(view.btnPackagesBook)
                    }
                        notifyDataSetChanged()
                    }

            }

        }
    }

    /**
     * Rows for the payment choices built by setPaymentMethod. Each label is compared with resource
     * strings to choose its icon and subtitle, and again on tap to choose its action.
     */
    inner class SelectPaymentMethodAdapter(
        val mContext: Activity,
        var selectPaymentMethodList: ArrayList<String>,
        var view: BottomSheetSessionPackagesBinding
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            val binding = SelectPaymentMethodRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChildViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            //Find item Based on position
            val paymentData: String =
                selectPaymentMethodList[position]
            val childViewHolder = holder as ChildViewHolder
            childViewHolder.bind(paymentData, view)


        }

        override fun getItemCount(): Int {
            return selectPaymentMethodList.size
        }

        /**
         * Per-position view types again, so rows are never reused across positions.
         */
        override fun getItemViewType(position: Int): Int {
            return position
        }

        inner class ChildViewHolder(private val row: SelectPaymentMethodRowBinding) : RecyclerView.ViewHolder(row.root) {
            /**
             * view is the packages binding, which "use a package" passes to setPackages to swap
             * lists in place.
             */
            fun bind(paymentData: String, view: BottomSheetSessionPackagesBinding) {
                with(row)
                {
                    // Every bind first resets the row card to a dividerColor2 outline before the
                    // label-specific content is set.
                    payCasualRate.setRectangleOutlinedDrawable(4,mContext.getColorCompat(R.color.dividerColor2),mContext.getColorCompat(R.color.bgColor1),12f)

                    // The buy-package and pay-later rows hide the subtitle; the package and
                    // casual-rate rows show a count or a price.
                    if (paymentData == mContext.resources.getString(R.string.noCreditBuyPackageTitle)) {

                        paymentImage.setBackgroundResource(R.drawable.ic_my_packages)

                        row.name.text = paymentData
                        row.casualLayout.visibility = View.GONE
                    } else if (paymentData == mContext.resources.getString(R.string.labelUseAPackage)) {
                        paymentImage.setBackgroundResource(R.drawable.ic_my_packages)
                        row.name.text = paymentData
                        row.casualLayout.visibility = View.VISIBLE
                        val packageCount:Int

                        // The count shown is the number of packages, not credits:
                        // session.validCredits for regular sessions, validCredits for private
                        // ones. Three packages show "You have 3 packages available".
                        if(sessionType == SessionModelType.Session.ordinal){
                            packageCount = session.validCredits.size
                        }
                        else
                            packageCount = validCredits.size

                        row.casualValue.text ="You have "+packageCount+" packages available"
                    }else if (paymentData == mContext.resources.getString(R.string.labelPayCasualRate)) {
                        paymentImage.setBackgroundResource(R.drawable.ic_img_casualrate)
                        row.name.text = paymentData
                        row.casualLayout.visibility = View.VISIBLE
                        if(sessionType == SessionModelType.Session.ordinal){
                            row.casualValue.text = session.casualRate.getPriceText()
                        }
                        else
                            row.casualValue.text = privateSessionTypeInfo?.casualRate?.getPriceText()
                    }else if (paymentData == mContext.resources.getString(R.string.labelBookNowPayLater)) {
                        paymentImage.setBackgroundResource(R.drawable.ic_visit_history)
                        row.name.text = paymentData
                        row.casualLayout.visibility = View.GONE
                    }

                    // A label that matches none of the resource strings does nothing on tap.
                    payCasualRate.setOnSingleClickListener {

                        when(paymentData){
                            mContext.resources.getString(R.string.noCreditBuyPackageTitle) -> {
                                // Buy-package navigates to nav_shop titled Constants.PACKAGES and
                                // leaves the sheet open.
                                mContext.setupNestedNavigation(R.id.nav_shop,0, title = Constants.PACKAGES)
                            }
                            mContext.resources.getString(R.string.labelUseAPackage) -> {
                                // "Use a package" keeps the sheet open and rebuilds the same
                                // binding as the package list.
                                setPackages(view, mContext)
                            }
                            mContext.resources.getString(R.string.labelPayCasualRate) -> {
                                val startTime: String
                                val endTime:String
                                val sessionDate:String
                                val classId: String

                                // Virtual sessions use the digital id, times and date. In-person
                                // sessions use schedulingID and the first scheduleSession entry,
                                // with empty times when there is none. Private sessions use the
                                // availability id and the time given to the factory, with no end
                                // time.
                                if(sessionType == SessionModelType.Session.ordinal){
                                    if(session.isVirtual){

                                        classId = session.digitalSchedulingId ?: ""
                                        startTime = session.digitalStartTime
                                        endTime = session.digitalEndTime
                                        sessionDate = session.digitalSessionDate


                                    }else{
                                        classId = session.schedulingID
                                        startTime = session.scheduleSession.firstOrNull()?.startTime ?:""
                                        endTime = session.scheduleSession.firstOrNull()?.endTime ?: ""
                                        sessionDate = session.sessionDate
                                    }
                                }else{
                                    classId = privateSessionTypeInfo?.sessionTypeAvailabilityID.toString()
                                    startTime = sessionTime.orEmpty()
                                    endTime = ""
                                    sessionDate = this@SessionBottomSheetsDialogFragment.sessionDate.toString()
                                }

                                // Without a start time, an alert is shown and the sheet stays
                                // open, because the handler returns before dismiss().
                                if(startTime.isEmpty()) {
                                    showMessage("Booking failed due to invalid start time")
                                    return@setOnSingleClickListener
                                }

                                // With an empty classId nothing is sent, but the sheet still
                                // closes below.
                                if(classId.isNotEmpty()) {
                                    if (sessionType == SessionModelType.PrivateSession.ordinal) {
                                        buddyCheckout = false
                                        buddyId = ""
                                        buddyCredits= ArrayList()
                                    }

                                    // With buddyInfo present, navigation happens only when its
                                    // buddyID is null or empty. Without buddyInfo, it always
                                    // navigates to nav_session with the session details.
                                    if(sessionType == SessionModelType.Session.ordinal) {
                                        if(buddyInfo != null) {
                                            if (buddyInfo?.buddyID.isNullOrEmpty())
                                                mContext.setupNestedNavigation(
                                                    R.id.nav_session,
                                                    0,
                                                    classId,
                                                    startTime,
                                                    endTime,
                                                    sessionDate,
                                                    sessionType,
                                                    Session(privateSessionTypeInfo,true)
                                                )
                                        } else {
                                            mContext.setupNestedNavigation(
                                                R.id.nav_session,
                                                0,
                                                classId,
                                                startTime,
                                                endTime,
                                                sessionDate,
                                                sessionType,
                                                Session(privateSessionTypeInfo,true)
                                            )
                                        }
                                    }else{
                                        // Private sessions are handed to the host through
                                        // payWithCasualRate instead of navigation.
                                        val fragment = Session(privateSessionTypeInfo, true)
                                        // The puts use arguments?., so they take effect only if
                                        // the constructor already gave the fragment an arguments
                                        // Bundle.
                                        fragment.arguments?.putSerializable(PRIVATE_SESSION_TYPE_INFO,privateSessionTypeInfo)
                                        fragment.arguments?.putSerializable(SESSION_TYPE,sessionType)
                                        fragment.arguments?.putSerializable(SESSION_TIME,sessionTime)
                                        fragment.arguments?.putSerializable(SESSION_DATE,sessionDate)
                                       sessionCheckoutListener?.payWithCasualRate(fragment)
                                    }
                                }
                                // Dismisses after every path that gets past the start-time check,
                                // whether or not anything was sent.
                                dismiss()
                            }
                            mContext.resources.getString(R.string.labelBookNowPayLater) -> {
                                val startTime: String
                                val endTime:String
                                val sessionDate:String
                                val classId: String
                                // The ids, times and dates are resolved in the same way as for
                                // casual rate, except that there is no start-time check.
                                if(sessionType == SessionModelType.Session.ordinal){
                                    if(session.isVirtual){

                                        classId = session.digitalSchedulingId ?: ""
                                        startTime = session.digitalStartTime
                                        endTime = session.digitalEndTime
                                        sessionDate = session.digitalSessionDate

                                    }else{
                                        classId = session.schedulingID
                                        startTime = session.scheduleSession.firstOrNull()?.startTime ?:""
                                        endTime = session.scheduleSession.firstOrNull()?.endTime ?: ""
                                        sessionDate = session.sessionDate
                                    }
                                }else{
                                    classId = privateSessionTypeInfo?.sessionTypeAvailabilityID.toString()
                                    startTime = sessionTime.orEmpty()
                                    endTime = ""
                                    // Unlike the casual-rate path, the private date is converted
                                    // from DateFormat2 to DateFormat1 before it is sent.
                                    sessionDate = this@SessionBottomSheetsDialogFragment.sessionDate.toString().convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat1.value).toString()
                                }


                                // In private mode the buddy fields are cleared before booking. For
                                // regular sessions the same buddyID rule as casual rate decides
                                // whether noCreditBookNowPayLater is called.
                                if(classId.isNotEmpty()) {
                                    if (sessionType == SessionModelType.PrivateSession.ordinal) {
                                        buddyCheckout = false
                                        buddyId = ""
                                        buddyCredits= ArrayList()
                                    }

                                    if(sessionType == SessionModelType.Session.ordinal) {

                                        if(buddyInfo != null) {
                                            if (buddyInfo?.buddyID.isNullOrEmpty())
                                                sessionCheckoutListener?.noCreditBookNowPayLater(
                                                    classId,
                                                    startTime,
                                                    endTime,
                                                    sessionDate,
                                                    sessionType
                                                )

                                        }else{
                                            sessionCheckoutListener?.noCreditBookNowPayLater(
                                                classId,
                                                startTime,
                                                endTime,
                                                sessionDate,
                                                sessionType
                                            )
                                        }

                                    }else{
                                        sessionCheckoutListener?.noCreditBookNowPayLater(
                                            classId,
                                            startTime,
                                            endTime,
                                            sessionDate,
                                            sessionType
                                        )
                                    }
                                  }
                                dismiss()
                            }
                        }

                    }
                }
            }

        }

    }


    /**
     * allCheckBoxStateList and allPolicyId are the fragment's own lists, passed in by reference,
     * so the ids and states recorded here are what the accept button reads.
     */
    inner class SessionBottomSheetPoliciesAdapter(
        val mContext: Activity,
        var policiesList: ArrayList<SessionDetailPolicy>,
        var allCheckBoxStateList: ArrayList<Boolean>,
        var allPolicyId: ArrayList<String>,
        val rootView: BottomSheetSessionPoliciesBinding
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            val binding = PoliciesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChildViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            //Find item Based on position
            val policies: SessionDetailPolicy =
                policiesList[position]
            val childViewHolder = holder as ChildViewHolder
            childViewHolder.bind(policies, position)


        }

        override fun getItemCount(): Int {
            return policiesList.size
        }

        /**
         * Shows "k of n" followed by the selected-policies label, but only when there is more than
         * one policy; for example, 3 policies with one unchecked show 2 of 3. INVISIBLE keeps the
         * text's space in the layout.
         */
        fun setPendingPoliciesText(){

            var unselectedPolicies  = 0
            allCheckBoxStateList.forEach {
                if(!it)
                    unselectedPolicies++
            }

            if(allCheckBoxStateList.size > 1){
                rootView.pendingSessionPoliciesText.visibility = View.VISIBLE
                rootView.pendingSessionPoliciesText.text = "${allCheckBoxStateList.size - unselectedPolicies} " + resources.getString(R.string.labelOf) + " ${allCheckBoxStateList.size} "+resources.getString(R.string.labelPoliciesSelected)
            }
            else{
                rootView.pendingSessionPoliciesText.visibility = View.INVISIBLE
            }

        }

        /**
         * Per-position view types, as in the other adapters.
         */
        override fun getItemViewType(position: Int): Int {
            return position
        }

        inner class ChildViewHolder(val policyRow: PoliciesRowBinding) :
            RecyclerView.ViewHolder(policyRow.root) {


            /**
             * The agree-text prefix is read once per holder and reused on every bind.
             */
            val policyTextString: String

            init {
                policyTextString = mContext.resources.getString(R.string.labelPolicyAgreeText)


            }

            @SuppressLint("SetTextI18n", "WrongConstant")
            fun bind(policies: SessionDetailPolicy, position: Int) {

                // When the prefix, a space and the full name together exceed 100 characters, the
                // name is cut to its first 81 characters followed by "...".
                val pol = policyTextString + " " + policies.policyName

                var dataText = ""
                if (pol.length > 100){
                    dataText = " " + policies.policyName.take(81) + "..."
                }else{
                    dataText = " " + policies.policyName
                }

                // The id is appended every time the row binds; the accept button joins whatever
                // this list holds at tap time.
                allPolicyId.add(policies.policyID)


                // The text is prefix plus the name part, which begins with its own leading space.
                val to = policyTextString + dataText
                val ss = SpannableStringBuilder(to)
                // Tapping the policy name shows the policy
                val redClickableSpan = object : ClickableSpan() {
                    // position is captured at bind, so the dialog shows the description of the
                    // policy this row was bound to.
                    override fun onClick(widget: View) {
                        showMessage(policiesList[position].policyDescription)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor(ColorHelper.secondaryColor)
                        ds.isUnderlineText = false
                    }
                }
                // Tapping the agree text toggles the checkbox
                val iAgreeClickableSpan = object : ClickableSpan() {
                    // Flipping the box fires its checked-change listener, the same as a tap on the
                    // box itself.
                    override fun onClick(widget: View) {
                        policyRow.policyCheckBox.isChecked = !policyRow.policyCheckBox.isChecked
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }

                // The name span runs from the start of the name part to the end of the text.
                ss.setSpan(redClickableSpan, to.indexOf(dataText), to.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // to starts with the prefix, so indexOf returns 0 and this span covers exactly the
                // agree text.
                ss.setSpan(iAgreeClickableSpan, to.indexOf(policyTextString),
                    policyTextString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Without LinkMovementMethod, the ClickableSpans would not receive taps.
                policyRow.policyText.movementMethod = LinkMovementMethod.getInstance()
                policyRow.policyText.setText(ss, TextView.BufferType.SPANNABLE)

                // Grows the state list to one false entry per policy on the first bind, and keeps
                // existing entries on later binds, so it always has policiesList.size entries.
                for (i in policiesList.indices) {
                    if(allCheckBoxStateList.size > i){
                        allCheckBoxStateList.set(i,allCheckBoxStateList.get(i))
                    } else {
                        allCheckBoxStateList.add(false)
                    }
                }

                // A tap on the row flips the box, which runs the listener below.
                policyRow.policyLayout.setOnSingleClickListener {

                    if(policyRow.policyCheckBox.isChecked)
                        policyRow.policyCheckBox.setChecked(false)
                    else
                        policyRow.policyCheckBox.setChecked(true)

                }
                policyRow.policyLayout.setRectangleOutlinedDrawable(4,mContext.getColorCompat(R.color.borderColor),mContext.getColorCompat(R.color.bgColor1),12f)

                // Records the state at this row's position, restyles the row, refreshes the
                // counter, and then sets the accept button.
                policyRow.policyCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->


                    allCheckBoxStateList.set(position,isChecked)
                    if(isChecked){
                        policyRow.policyCheckBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor)))
                        policyRow.policyLayout.setRectangleOutlinedDrawable(4,Color.parseColor(ColorHelper.secondaryColor),mContext.getColorCompat(R.color.bgColor1),12f)

                    }else{
                        policyRow.policyCheckBox.setButtonTintList(ColorStateList.valueOf(mContext.getColorCompat(R.color.grey40)))
                        policyRow.policyLayout.setRectangleOutlinedDrawable(4,mContext.getColorCompat(R.color.borderColor),mContext.getColorCompat(R.color.bgColor1),12f)

                    }

                    setPendingPoliciesText()

                    // Walks the states in order: each true entry enables the button, and the first
                    // false entry disables it and stops. The button therefore ends enabled only
                    // when all entries are true; [true, false] enables it and then disables it.
                    var unselectedPolicies  = 0
                    for (policyId in allCheckBoxStateList) {
                        if(!allCheckBoxStateList.get(unselectedPolicies)) {
                            mContext.setDisabledButton(rootView.policyButtonAction)
                            break
                        }else {
                            mContext.setContainedButton(rootView.policyButtonAction)
                            unselectedPolicies++
                        }
                    }
                }

                // Called on bind as well, so the "0 of n" counter is visible before any checkbox
                // is touched.
                setPendingPoliciesText()

            }

        }
    }
}
