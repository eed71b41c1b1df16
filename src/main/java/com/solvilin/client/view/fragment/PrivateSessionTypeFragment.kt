/*
 * Shows a list of private session types, lets the user pick one, and on Next fetches that type's
 * instructors before moving on to a follow-up screen. onCreateView runs the setup in order: it
 * inflates the binding, prepares the list, wires the click handlers and the two view models, and
 * then asks for the type list. A row click stores the chosen type in privateSessionTypeInfoAdapter
 * and toggles the Next button through the type view model. Next sets isNextPressed and requests
 * instructors, and the instructor observer reacts only while that flag is set. Errors from the
 * type view model switch between a no-connection panel, a not-found panel and an error or log-out
 * panel.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.InstructorInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.databinding.FragmentPrivateSessionBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.activity.AppType
import com.solvilin.client.view.adapters.PrivateSessionAdapter
import com.solvilin.client.view.callbacks.IsProgressLoadingListener
import com.solvilin.client.view.callbacks.PrivateSessionTypeListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.PrivateInstructorsViewModel
import com.solvilin.client.viewmodel.classes.PrivateSessionTypeViewModel

class PrivateSessionTypeFragment : Fragment(), PrivateSessionTypeListener {

    companion object {
        const val TAG = "PrivateSessionFragment"
        private const val TITLE = "title"
        /**
         * The title is put into the arguments under the TITLE key with putSerializable, which
         * accepts a String because String is Serializable.
         */
        fun newInstance(title: String): PrivateSessionTypeFragment {
            val fragment = PrivateSessionTypeFragment()
            val bundle = Bundle()
            bundle.putSerializable(TITLE, title)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Taken from the host context in onAttach. The safe calls let the loading observer skip it
     * while it is unset.
     */
    private var isProgressLoadingListener: IsProgressLoadingListener? = null
    private lateinit var rootViewPrivateSessionBinding: FragmentPrivateSessionBinding
    /**
     * Holds the last clicked session type, not an adapter. Only onPrivateSessionTypeRecyclerClick
     * assigns it, and the Next handler and skipInstructorActivity read it, so both rely on a row
     * having been clicked first.
     */
    private lateinit var privateSessionTypeInfoAdapter: PrivateSessionTypeInfo
    private lateinit var viewModel: PrivateSessionTypeViewModel
    private lateinit var privateInstructorsViewModel: PrivateInstructorsViewModel
    private lateinit var privateSessionsTypeList: ArrayList<PrivateSessionTypeInfo>
    private var instructorList: ArrayList<InstructorInfo> = arrayListOf()
    /**
     * Set by the Next handler and cleared by the instructor observer, so it marks a fetch that is
     * waiting to be acted on.
     */
    private var isNextPressed = false

    private val renderPrivateInstructorsInfo =
        Observer<ArrayList<InstructorInfo>> {
            // LiveData hands its last value to an observer when it attaches, so the flag check
            // stops a stored instructor list from navigating on its own.
            if (it != null && isNextPressed) {
                isNextPressed = false
                instructorList.clear()
                instructorList.addAll(it)
                // Only an instructor emission that follows a Next press on this screen navigates,
                // so each Next press pushes one fragment.
                skipInstructorActivity()
            }
        }

    private val renderPrivateSessionTypeInfo =
        Observer<ArrayList<PrivateSessionTypeInfo>> {
            if (it != null) {
                // Both error panels are hidden before the rows are drawn, so a successful reload
                // after Try again clears an earlier error state.
                rootViewPrivateSessionBinding.noInternetLayout.visibility = GONE
                rootViewPrivateSessionBinding.recordNotFoundLayout.visibility = GONE
                setData(it)
            }
        }

    private val isViewLoadingObserver =
        Observer<Boolean> {
            LogEx.d(TAG, "isViewLoading $it")
            // FLAG_NOT_TOUCHABLE blocks touches on the whole window while loading, and only a
            // later false emission clears it to restore touch.
            if (it) {
                isProgressLoadingListener?.isProgressLoading(true)
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
                rootViewPrivateSessionBinding.progressBar.visibility = VISIBLE
            } else {
                isProgressLoadingListener?.isProgressLoading(false)
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                rootViewPrivateSessionBinding.progressBar.visibility = GONE
            }
        }

    /**
     * The instructor fetch has its own small progress bar and does not block touches the way the
     * type-list loading does.
     */
    private val isViewLoadingInstructorsObserver =
        Observer<Boolean> {
            LogEx.d(TAG, "isViewLoading $it")
            if (it) {
                rootViewPrivateSessionBinding.insProgressBar.visibility = VISIBLE
            } else {
                rootViewPrivateSessionBinding.insProgressBar.visibility = GONE
            }
        }

    private val onMessageErrorObserver =
        Observer<NetworkResponseErrorInfo> {
            LogEx.d(TAG, "error $it")
            if (activity != null) {
                // errorType is used as an ordinal into NetworkResponseErrorType.values(), so 0
                // maps to the first declared constant, and a value outside the array's range
                // throws ArrayIndexOutOfBoundsException. Constants not listed fall to else and
                // leave the screen as it is.
                when (it.let { it1 ->
                    NetworkResponseErrorType.values()[
                            it1.errorType
                    ]
                }) {
                    NetworkResponseErrorType.NoConnection -> {
                        showNoInternetView()
                    }

                    NetworkResponseErrorType.LogicalError -> {
                        logicalErrorAndLogOut(
                            true,
                            it.errorDescription
                        )
                    }

                    NetworkResponseErrorType.NoData -> {
                        showNoDataView()
                    }

                    NetworkResponseErrorType.LogOut -> {
                        logicalErrorAndLogOut(
                            false,
                            it.errorDescription
                        )
                    }

                    else -> {}
                }
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement
        // IsProgressLoadingListener.
        isProgressLoadingListener = context as IsProgressLoadingListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onPrivateSessionTypeRecyclerClick(
        isSelected: Boolean,
        privateSessionTypeInfo: PrivateSessionTypeInfo
    ) {
        // The row is recorded even when it is deselected. Only the Next button's enabled state
        // follows isSelected, and isButtonEnableObserver applies the matching style.
        privateSessionTypeInfoAdapter = privateSessionTypeInfo
        if (!isSelected) {
            viewModel.buttonEnable(false)
        } else {
            viewModel.buttonEnable(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        rootViewPrivateSessionBinding =
            FragmentPrivateSessionBinding.inflate(
                layoutInflater,
                container,
                false
            )
        // Order matters here: setUpViewModel must run before setUpCall, because setUpCall uses the
        // lateinit viewModel.
        initComponents(rootViewPrivateSessionBinding, requireActivity())
        setUpClickEvents()
        setUpViewModel()
        setUpCall()
        return rootViewPrivateSessionBinding.root
    }

    private fun initComponents(
        rootViewPrivateSessionBinding: FragmentPrivateSessionBinding,
        myActivity: Activity
    ) {
        privateSessionsTypeList = arrayListOf()
        setDisabledButton(
            myActivity,
            rootViewPrivateSessionBinding.btnextButton
        )
        rootViewPrivateSessionBinding.rvPrivateSessionsList.layoutManager =
            LinearLayoutManager(myActivity)
        rootViewPrivateSessionBinding.rvPrivateSessionsList.itemAnimator =
            DefaultItemAnimator()
    }

    private fun setUpClickEvents() {
        // While the log-out state is showing, logicalErrorAndLogOut replaces this listener, so Try
        // again stops reloading.
        rootViewPrivateSessionBinding.btnTryagain.setOnSingleClickListener {
            rootViewPrivateSessionBinding.noInternetLayout.visibility = GONE
            setUpCall()
        }
        rootViewPrivateSessionBinding.btnextButton.setOnSingleClickListener {
            isNextPressed = true
            // The selected type's templateID is the only input to the instructor request, and its
            // result arrives in renderPrivateInstructorsInfo.
            privateInstructorsViewModel.getPrivateInstructorsList(privateSessionTypeInfoAdapter.templateID)
        }
    }

    private fun setUpViewModel() {
        // Both view models are scoped to this fragment through ViewModelProvider(this), while
        // their observers use the activity as the lifecycle owner.
        activity?.let {
            viewModel =
                ViewModelProvider(
                    this,
                    MyViewModelFactory(it.application)
                )[PrivateSessionTypeViewModel::class.java]
            // The picked type lives in this fragment, so a view model kept over a rotation starts
            // again with Next disabled.
            viewModel.buttonEnable(false)
            viewModel.getPrivateSessionTypeLiveData()
                .observe(
                    it, renderPrivateSessionTypeInfo
                )
            viewModel.isViewLoading().observe(
                it, isViewLoadingObserver
            )
            viewModel.getOnMessageError().observe(
                it, onMessageErrorObserver
            )
            viewModel.isButtonEnable().observe(
                it, isButtonEnableObserver
            )
            privateInstructorsViewModel = ViewModelProvider(
                this,
                MyViewModelFactory(it.application)
            ).get(PrivateInstructorsViewModel::class.java)

            privateInstructorsViewModel.privateInstructorsLiveData.observe(
                it, renderPrivateInstructorsInfo
            )
            privateInstructorsViewModel.isViewLoading().observe(
                it, isViewLoadingInstructorsObserver
            )
        }
    }

    private fun setUpCall() {
        // The appType integer resource is compared with the EtfPod ordinal. For that app type no
        // request is made and the not-found layout is shown in place of the list.
        if (resources.getInteger(R.integer.appType) != AppType.EtfPod.ordinal) {
            viewModel.getPrivateSessionTypeList(
                "1"
            )
        } else {
            rootViewPrivateSessionBinding.nestedScrollView.visibility = GONE
            rootViewPrivateSessionBinding.recordNotFoundLayout.visibility =
                VISIBLE
        }
    }

    private fun setData(it: ArrayList<PrivateSessionTypeInfo>) {
        val myActivity = requireActivity()
        // Items replace the contents of the list kept since initComponents, so a second emission
        // replaces the earlier rows.
        privateSessionsTypeList.clear()
        privateSessionsTypeList.addAll(it)
        // Each emission builds a new adapter over the same list instance, and that adapter calls
        // back into this fragment on row clicks.
        rootViewPrivateSessionBinding.rvPrivateSessionsList.adapter =
            PrivateSessionAdapter(
                myActivity, this,
                privateSessionsTypeList
            )
        ViewCompat.setNestedScrollingEnabled(
            rootViewPrivateSessionBinding.rvPrivateSessionsList,
            true
        )
    }

    /**
     * Property initializers run when the fragment is constructed, so this observer exists before
     * setUpViewModel registers it, even though it is declared further down.
     */
    private val isButtonEnableObserver =
        Observer<Boolean> {
            LogEx.d(TAG, "isButtonEnable $it")
            val myActivity = requireActivity()
            if (it) {
                setContainedButton(
                    myActivity, rootViewPrivateSessionBinding.btnextButton
                )
            } else {
                setDisabledButton(
                    myActivity, rootViewPrivateSessionBinding.btnextButton
                )
            }
        }

    private fun skipInstructorActivity() {
        // Exactly one instructor goes straight to the time slot screen with that instructor and
        // the type as JSON, plus string flags. Zero instructors or two and more go to the
        // instructor picker, which gets only the type; a list of 0 takes the else branch.
        if (instructorList.size == 1) {
            val privateTimeSlotFragment = PrivateTimeSlotFragment()
            val bundle = Bundle()
            val myString: String = Gson().toJson(instructorList[0])
            bundle.putString("instructorInfoData", myString)
            bundle.putString("anyAvailableInstructor", "false")
            bundle.putString("skipInstructorActivity", "true")
            val gson = Gson()
            val json = gson.toJson(privateSessionTypeInfoAdapter)
            bundle.putString("privateSessionTypeInfo", json)
            privateTimeSlotFragment.arguments = bundle
            // add keeps this fragment underneath the new one, and addToBackStack lets Back pop
            // back to this list.
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.fragmentContainer, privateTimeSlotFragment,
                    "PrivateTimeSlotFragment"
                )
                ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ?.addToBackStack(null)
                ?.commit()
        } else {
            val privateInstructorFragment = PrivateInstructorFragment()
            val bundle = Bundle()
            val gson = Gson()
            val json = gson.toJson(privateSessionTypeInfoAdapter)
            bundle.putString("privateSessionTypeInfo", json)
            privateInstructorFragment.arguments = bundle
            activity?.supportFragmentManager?.beginTransaction()
                ?.add(
                    R.id.fragmentContainer, privateInstructorFragment,
                    "PrivateInstructorFragment"
                )
                ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                ?.addToBackStack(null)
                ?.commit()
        }

    }
    /*
    Container Functions
     */

    private fun showNoInternetView() {

        if (activity != null) {
            rootViewPrivateSessionBinding.noInternetLayout.visibility = VISIBLE
            rootViewPrivateSessionBinding.recordNotFoundLayout.visibility = GONE
            // layoutParams sizes are in pixels, so the logo is 300 by 300 px whatever the screen
            // density.
            rootViewPrivateSessionBinding.noInternetLogo.layoutParams.height = 300
            rootViewPrivateSessionBinding.noInternetLogo.layoutParams.width = 300
            rootViewPrivateSessionBinding.noInternetLogo.scaleType =
                ImageView.ScaleType.FIT_XY
            rootViewPrivateSessionBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
            setSecondaryColorContainedButton(
                requireActivity(),
                rootViewPrivateSessionBinding.btnTryagain
            )
        }
    }

    private fun showNoDataView() {
        rootViewPrivateSessionBinding.noInternetLayout.visibility = GONE
        rootViewPrivateSessionBinding.recordNotFoundLayout.visibility = VISIBLE
    }

    /**
     * The same no-connection layout is reused with the error image. When logicalError is true, msg
     * becomes the title and Try again keeps its reload behaviour. When it is false, the title and
     * button switch to the log-out form.
     */
    private fun logicalErrorAndLogOut(
        logicalError: Boolean,
        msg: String? = ""
    ) {
        rootViewPrivateSessionBinding.recordNotFoundLayout.visibility = GONE
        rootViewPrivateSessionBinding.noInternetLayout.visibility = VISIBLE
        rootViewPrivateSessionBinding.noInternetLogo.layoutParams.height = 300
        rootViewPrivateSessionBinding.noInternetLogo.layoutParams.width = 300
        rootViewPrivateSessionBinding.noInternetDescription.visibility = GONE
        rootViewPrivateSessionBinding.noInternetLogo.scaleType =
            ImageView.ScaleType.FIT_XY
        rootViewPrivateSessionBinding.noInternetLogo.setImageResource(R.drawable.ic_alert_img_error)
        if (activity != null) {
            setSecondaryColorContainedButton(
                requireActivity(),
                rootViewPrivateSessionBinding.btnTryagain
            )
        }

        if (logicalError) {
            rootViewPrivateSessionBinding.noInternetTitle.text = msg
            rootViewPrivateSessionBinding.btnTryagain.text =
                resources.getString(R.string.btnTryAgain)
        } else {
            // msg?.ifEmpty gives null for a null msg, which leaves the title blank. An empty msg
            // shows the session-expired string, and any other msg is shown as it is.
            rootViewPrivateSessionBinding.noInternetTitle.text =
                msg?.ifEmpty {
                    resources.getString(R.string.errorSessionExpired)
                }
            rootViewPrivateSessionBinding.btnTryagain.text =
                resources.getString(R.string.btnLogOut)
            rootViewPrivateSessionBinding.btnTryagain.setOnSingleClickListener {
                // The click only logs out while the button text still matches the log-out string,
                // which ties the action to the label it currently shows.
                if (rootViewPrivateSessionBinding.btnTryagain.text == resources
                        .getString(R.string.btnLogOut)
                ) {
                    activity?.let { it1 -> MethodHelper.logOutView(it1) }
                }
            }
        }
    }

}
