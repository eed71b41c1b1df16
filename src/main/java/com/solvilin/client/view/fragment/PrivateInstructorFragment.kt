/*
 * Shows the trainers for one private session type and lets the user pick a single trainer or the
 * any-available option before moving on to choosing a time slot. The session type arrives as JSON
 * in the arguments, is parsed in onCreateView, and its templateID drives the list request on the
 * view model. LiveData observers then render the list, the loading state, the error views and the
 * Next button state. Selection is shared between the any-available checkbox listener,
 * onRecyclerClick and onViewClick through lastSelectedCheckboxBtn and anyAvailableInstructor. Next
 * serializes the choice into a new PrivateTimeSlotFragment.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import cn.refactor.library.SmoothCheckBox
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.databinding.FragmentPrivateInstructorBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.PrivateInstructorAdapter
import com.solvilin.client.view.callbacks.IsProgressLoadingListener
import com.solvilin.client.view.callbacks.PrivateInstructorListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.PrivateInstructorsViewModel
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import java.lang.reflect.Type

class PrivateInstructorFragment :Fragment(), PrivateInstructorListener {

    /**
     * True while the any-available option is the current choice. The Next handler reads it to
     * decide which instructor data to pass on.
     */
    private var anyAvailableInstructor: Boolean = false

    /**
     * Holds the instructor from the most recent row click. The Next handler serializes it when
     * any-available is not chosen.
     */
    private lateinit var privateInstructorsInfoAdapter: InstructorInfo
    private lateinit var privateSessionTypeInfoAdapter: PrivateSessionTypeInfo

    private lateinit var rootViewPrivateInstructorBinding: FragmentPrivateInstructorBinding
    private lateinit var sectionAdapter: SectionedRecyclerViewAdapter
    private lateinit var viewModel: PrivateInstructorsViewModel

    /**
     * The checkbox checked last, either a list row's or anyAvailableCheckBox. It is unchecked when
     * the other kind is picked, so only one choice stays checked.
     */
    private var lastSelectedCheckboxBtn: SmoothCheckBox? = null
    private var isProgressLoadingListener: IsProgressLoadingListener? = null

    companion object {
        const val TAG = "PrivateInstFragment"
        private const val TITLE = "title"

        /**
         * The session type is stored as a JSON string under "privateSessionTypeInfo", the same key
         * onCreateView reads back. The title goes in separately as a Serializable.
         */
        fun newInstance(title: String, privateSessionTypeInfo: PrivateSessionTypeInfo): PrivateInstructorFragment {
            val fragment = PrivateInstructorFragment()
            val bundle = Bundle()
            bundle.putSerializable(TITLE, title)
            bundle.putString("privateSessionTypeInfo", Gson().toJson(privateSessionTypeInfo))
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement IsProgressLoadingListener, because the cast throws a
        // ClassCastException otherwise.
        isProgressLoadingListener = context as IsProgressLoadingListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onRecyclerClick(isSelected: Boolean, privateInstructorsInfo: InstructorInfo) {
        val currActivity = requireActivity()
        // Stored even when the row is being deselected. In that case only the button is disabled
        // and the stored instructor is left as it is.
        this.privateInstructorsInfoAdapter = privateInstructorsInfo
        if (!isSelected) {
            viewModel.buttonEnable(false)
        } else {
            rootViewPrivateInstructorBinding.anyAvailableCheckBox.setChecked(false)
            rootViewPrivateInstructorBinding.anyInstructorName.setTextColor(ContextCompat.getColor(currActivity, R.color.grey80))
            rootViewPrivateInstructorBinding.anyAvailableLayout.setRectangleOutlinedDrawable(2, getColorCompat(currActivity, R.color.borderColor), getColorCompat(currActivity, R.color.white), 10f)
            anyAvailableInstructor = false
            // This runs after the any-available box is unchecked. Even if that uncheck reaches the
            // checkbox listener's disabling branch, the last state posted is enabled.
            viewModel.buttonEnable(true)
        }
    }

    /**
     * Called by the list rows so this fragment knows which row checkbox to uncheck when
     * any-available is chosen.
     */
    override fun onViewClick(lastSelectedCheckboxBtn: SmoothCheckBox) {
        this.lastSelectedCheckboxBtn = lastSelectedCheckboxBtn
    }

    /*
    * Inflates the layout, reads the session type argument and sets up the screen
    *@return view
    * */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        rootViewPrivateInstructorBinding = FragmentPrivateInstructorBinding.inflate(layoutInflater, container, false)

        val currActivity = requireActivity()

        // privateSessionTypeInfoAdapter is only set when arguments exist. setUpCall reads it, so
        // the fragment must be created with newInstance.
        this.arguments?.let {
            val type: Type = object : TypeToken<PrivateSessionTypeInfo?>() {}.type
            privateSessionTypeInfoAdapter = Gson().fromJson(it.getString("privateSessionTypeInfo"), type) as PrivateSessionTypeInfo
        }
        // Order matters: initComponents creates sectionAdapter and styles the views, and
        // setUpViewModel must assign viewModel before setUpCall uses it.
        initComponents(rootViewPrivateInstructorBinding, currActivity)
        setUpClickEvents()
        setUpViewModel()
        setUpCall()
        return rootViewPrivateInstructorBinding.root
    }

    /* initialization of screen component
   * */
    private fun initComponents(binding: FragmentPrivateInstructorBinding, currActivity: Activity) {
        sectionAdapter = SectionedRecyclerViewAdapter()
        binding.anyAvailableCheckBox.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
        binding.anyAvailableLayout.setRectangleOutlinedDrawable(3,
                getColorCompat(currActivity, R.color.borderColor),
                getColorCompat(currActivity, R.color.white),
                12f)

        // Starts from the checkbox's own state, so the flag and the checkbox agree before any
        // click.
        anyAvailableInstructor = binding.anyAvailableCheckBox.isChecked
        // Next starts out disabled until a choice is made.
        currActivity.setDisabledButton(binding.btNextButton)

        val manager = LinearLayoutManager(currActivity)
        binding.rvPrivateInstructorList.layoutManager = manager
        binding.rvPrivateInstructorList.itemAnimator = DefaultItemAnimator()

        // Both layouts stay INVISIBLE, keeping their space, until renderPrivateInstructorsInfo
        // receives a list.
        binding.anyAvailableLayout.visibility = View.INVISIBLE
        binding.privateInstructorLayout.visibility = View.INVISIBLE
    }

    /* set on screen click events
  * */
    private fun setUpClickEvents() {
        val currActivity = requireActivity()

        // Keeps the choice single: checking the box unchecks the last row checkbox and takes its
        // place. Unchecking it disables Next and restores the grey, bordered style.
        rootViewPrivateInstructorBinding.anyAvailableCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (lastSelectedCheckboxBtn != null) {
                    if (lastSelectedCheckboxBtn != rootViewPrivateInstructorBinding.anyAvailableCheckBox) {
                        lastSelectedCheckboxBtn?.setChecked(false)
                    }
                }
                lastSelectedCheckboxBtn = rootViewPrivateInstructorBinding.anyAvailableCheckBox
                viewModel.buttonEnable(true)
                rootViewPrivateInstructorBinding.anyInstructorName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                rootViewPrivateInstructorBinding.anyAvailableLayout.setRectangleOutlinedDrawable(2, Color.parseColor(ColorHelper.secondaryColor), getColorCompat(currActivity, R.color.white), 10f)
                anyAvailableInstructor = true
            } else {
                viewModel.buttonEnable(false)
                rootViewPrivateInstructorBinding.anyInstructorName.setTextColor(ContextCompat.getColor(currActivity, R.color.grey80))
                rootViewPrivateInstructorBinding.anyAvailableLayout.setRectangleOutlinedDrawable(2, getColorCompat(currActivity, R.color.borderColor), getColorCompat(currActivity, R.color.white), 10f)
                anyAvailableInstructor = false
            }
        }

        // A tap anywhere on the row is passed to the checkbox, so it goes through the
        // checked-change listener above.
        rootViewPrivateInstructorBinding.anyAvailableLayout.setOnSingleClickListener {
            rootViewPrivateInstructorBinding.anyAvailableCheckBox.performClick()
        }

        rootViewPrivateInstructorBinding.btNextButton.setOnSingleClickListener {
            val privateTimeSlot = PrivateTimeSlotFragment()
            val bundle = Bundle()
            // When any-available is chosen, an InstructorInfo with empty fields is sent, and the
            // "anyAvailableInstructor" string tells the next screen which case applies.
            if (anyAvailableInstructor) {
                val instructorInfo = Gson().toJson(InstructorInfo("", "", ""))
                bundle.putString("instructorInfoData", instructorInfo)
                bundle.putString("anyAvailableInstructor", "true")
            } else {
                // This reads the instructor stored by onRecyclerClick. The lateinit property has a
                // value only after a row has reported a click.
                val instructorInfo = Gson().toJson(privateInstructorsInfoAdapter)
                bundle.putString("instructorInfoData", instructorInfo)
                bundle.putString("anyAvailableInstructor", "false")
            }
            val privateSessionInfo = Gson().toJson(privateSessionTypeInfoAdapter)
            bundle.putString("privateSessionTypeInfo", privateSessionInfo)
            privateTimeSlot.arguments = bundle

            val fragmentManager = activity?.supportFragmentManager
            // The fragment is added rather than replaced, so this screen stays underneath. The
            // back-stack entry lets Back remove the time-slot screen. With no activity, the
            // safe-call chain does nothing.
            fragmentManager?.beginTransaction()?.add(R.id.fragmentContainer, privateTimeSlot, "PrivateTimeSlotFragment")
                    ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)?.addToBackStack(null)?.commit()
        }

        rootViewPrivateInstructorBinding.btnTryagain.setOnSingleClickListener {

            // Retry hides the error view and sends the same request again. The observers then show
            // the list or a new error.
            rootViewPrivateInstructorBinding.noInternetLayout.visibility = View.GONE
            setUpCall()
        }
    }

    /*
        * Setting up private instructor view model
         */
    private fun setUpViewModel() {
        // If the fragment has no activity here, viewModel stays unset. The observers use the
        // fragment's view lifecycle as owner.
        activity?.let { currActivity ->
            viewModel = ViewModelProvider(this, MyViewModelFactory(currActivity.application, arrayOf<Any>()))
                    .get<PrivateInstructorsViewModel>(PrivateInstructorsViewModel::class.java)
            // The picked trainer lives in this fragment, so a view model kept over a rotation
            // starts again with Next disabled.
            viewModel.buttonEnable(false)
            // The observers are properties initialized when the fragment is constructed, so they
            // already exist by the time onCreateView calls this.
            viewModel.privateInstructorsLiveData.observe(viewLifecycleOwner, renderPrivateInstructorsInfo)
            viewModel.isViewLoading().observe(viewLifecycleOwner, isViewLoadingObserver)
            viewModel.onMessageError.observe(viewLifecycleOwner, onMessageErrorObserver)
            viewModel.isButtonEnable().observe(viewLifecycleOwner, isButtonEnableObserver)
        }
    }

    /*
     * Setting up private session call
     */
    private fun setUpCall() {
        // The request is keyed by the templateID of the session type parsed from the arguments.
        viewModel.getPrivateInstructorsList(privateSessionTypeInfoAdapter.templateID)
    }

    /* builds the trainer section from the instructor list and attaches the adapter.
    *  @param instructorList instructors to show.
    * */
    private fun setData(instructorList: ArrayList<InstructorInfo>) {
        val sectionList: MutableList<String> = ArrayList()
        // Only one section is built, titled with the all-trainers label. The title is empty if the
        // fragment has no context.
        sectionList.add(context?.resources?.getString(R.string.labelAllTrainers) ?: "")

        val currActivity = requireActivity()

        //add data in section adapter
        sectionAdapter.removeAllSections()
        for (section in sectionList) {
            // Sections are added to the sectionAdapter created in initComponents. Earlier ones are
            // removed first.
            sectionAdapter.addSection(PrivateInstructorAdapter(currActivity, this, section, instructorList))
        }

        // The adapter is assigned again on every new list, so each response rebuilds the whole
        // section.
        rootViewPrivateInstructorBinding.rvPrivateInstructorList.adapter = sectionAdapter
    }


    /**
     * Shows or hides the progress-bar and blocks touches while loading.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        // The progress callback, the window flags and the progress bar switch together. The same
        // flag bits set on true are cleared on false.
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            isProgressLoadingListener?.isProgressLoading(true)
            activity?.window?.setFlags(16, 16)
            rootViewPrivateInstructorBinding.progressBar.visibility = View.VISIBLE
        } else {
            isProgressLoadingListener?.isProgressLoading(false)
            activity?.window?.clearFlags(16)
            rootViewPrivateInstructorBinding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Shows the matching error view for the error type.
     */
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        LogEx.d(TAG, "error $it")
        if (activity != null) {
            // errorType is used as an index into the enum's declared order, so it must lie between
            // 0 and one less than the number of constants.
            when (NetworkResponseErrorType.values()[it.errorType]) {
                NetworkResponseErrorType.NoConnection -> {
                    showNoInternetView()
                }
                NetworkResponseErrorType.LogicalError -> {
                    logicalErrorAndLogOut(true, it.errorDescription)
                }
                NetworkResponseErrorType.NoData -> {
                    showNoDataView()
                }
                NetworkResponseErrorType.LogOut -> {
                    logicalErrorAndLogOut(false, it.errorDescription)
                }
                else -> {
                }
            }
        }
    }

    /**
    * Sets the next button enabled or disabled.
    * */
    private val isButtonEnableObserver = Observer<Boolean> {
        LogEx.d(TAG, "isButtonEnable $it")
        if (it) {
            // requireActivity throws if the fragment is no longer attached when the value arrives.
            requireActivity().setContainedButton(rootViewPrivateInstructorBinding.btNextButton)
        } else {
            requireActivity().setDisabledButton(rootViewPrivateInstructorBinding.btNextButton)
        }
    }

    /**
    * Observes the private instructor response.
     * @param instructorList get instructor list.
    * */
    private val renderPrivateInstructorsInfo = Observer<ArrayList<InstructorInfo>> { instructorList ->
        if (instructorList != null) {
            rootViewPrivateInstructorBinding.noInternetLayout.visibility = View.GONE
            rootViewPrivateInstructorBinding.recordNotFoundLayout.visibility = View.GONE
            rootViewPrivateInstructorBinding.privateInstructorLayout.visibility = View.VISIBLE

            // A boolean resource decides whether the any-available row is offered. Without a
            // context it is treated as false, and the row is GONE.
            val isAnyAvailable = context?.resources?.getBoolean(R.bool.isAnyAvailable) ?: false
            if (isAnyAvailable) {
                rootViewPrivateInstructorBinding.anyAvailableLayout.visibility = View.VISIBLE
            } else {
                rootViewPrivateInstructorBinding.anyAvailableLayout.visibility = View.GONE
            }
            LogEx.d(TAG, "PrivateInstructor Info $instructorList")
            setData(instructorList)
        }
    }

    /**
    * Shows the error description and a try again or log out button.
     * @param logicalError its false when call logOut.
     * @param msg error description.
    * */
    private fun logicalErrorAndLogOut(logicalError: Boolean, msg: String? = "") {
        rootViewPrivateInstructorBinding.recordNotFoundLayout.visibility = View.GONE
        rootViewPrivateInstructorBinding.noInternetLayout.visibility = View.VISIBLE
        // Layout params are in pixels, so the logo is set to 300 by 300 px, the same size used in
        // showNoInternetView.
        rootViewPrivateInstructorBinding.noInternetLogo.layoutParams.height = 300
        rootViewPrivateInstructorBinding.noInternetLogo.layoutParams.width = 300
        // The description is hidden here, so only the title carries the error message.
        rootViewPrivateInstructorBinding.noInternetDescription.visibility = View.GONE
        rootViewPrivateInstructorBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        rootViewPrivateInstructorBinding.noInternetLogo.setImageResource(R.drawable.ic_alert_img_error)
        activity?.let { it.setSecondaryColorContainedButton(rootViewPrivateInstructorBinding.btnTryagain) }

        if (logicalError) {
            rootViewPrivateInstructorBinding.noInternetTitle.text = msg
            rootViewPrivateInstructorBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        } else {
            // A null msg leaves the title blank, and an empty one shows the session-expired text.
            // For example, "" becomes errorSessionExpired, while "Token invalid" is shown as is.
            rootViewPrivateInstructorBinding.noInternetTitle.text = msg?.ifEmpty { resources.getString(R.string.errorSessionExpired) }
            rootViewPrivateInstructorBinding.btnTryagain.text = resources.getString(R.string.btnLogOut)

            // This replaces the retry listener from setUpClickEvents. The text check means the
            // log-out action only runs while the button reads the log-out label.
            rootViewPrivateInstructorBinding.btnTryagain.setOnSingleClickListener {
                if (rootViewPrivateInstructorBinding.btnTryagain.text == resources.getString(R.string.btnLogOut)) {
                    activity?.let { MethodHelper.logOutView(it) }
                }
            }
        }
    }

    /**
    * Shows the record not found label.
    * */
    private fun showNoDataView() {
        // Only the two layouts change, so the list layout keeps whatever visibility it last had.
        rootViewPrivateInstructorBinding.noInternetLayout.visibility = View.GONE
        rootViewPrivateInstructorBinding.recordNotFoundLayout.visibility = View.VISIBLE
    }

    /**
    * Shows the view for when there is no connection.
    * */
    private fun showNoInternetView() {
        // Nothing is shown when the fragment has no activity, since the button styling needs one.
        activity?.let {
            rootViewPrivateInstructorBinding.noInternetLayout.visibility = View.VISIBLE
            rootViewPrivateInstructorBinding.recordNotFoundLayout.visibility = View.GONE
            rootViewPrivateInstructorBinding.noInternetLogo.layoutParams.height = 300
            rootViewPrivateInstructorBinding.noInternetLogo.layoutParams.width = 300
            rootViewPrivateInstructorBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
            rootViewPrivateInstructorBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
            it.setSecondaryColorContainedButton(rootViewPrivateInstructorBinding.btnTryagain)
        }
    }

    override fun onDetach() {
        super.onDetach()
    }
}
