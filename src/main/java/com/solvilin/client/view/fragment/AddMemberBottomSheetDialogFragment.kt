/*
 * Bottom sheet that searches for a member of a package subscription by email or by a digits-only
 * phone number and lists the matches. newInstance puts the subscription ID in the arguments and
 * keeps the selection listener in the companion object; onCreate reads the ID back. onCreateView
 * wires the view model observers, the click handlers and the search box, and a submitted query
 * goes to the view model's getSearchUser. Three observers then update the list, the progress bar
 * and the error views. While loading, the host activity's window is made untouchable, and
 * onDestroyView clears that flag again.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SearchView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.UserInfoList
import com.solvilin.client.databinding.FragmentAddMemberBottomSheetBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.AddMemberShareCreditAdapter
import com.solvilin.client.view.callbacks.OnItemSelectedListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.SharedCreditsUsageViewModel

class AddMemberBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Bundle key under which newInstance stores the subscription ID and onCreate reads it
         * back.
         */
        private const val PACKAGE_SUBSCRIPTION_ID = "package_subscription_id"
        /**
         * Held in the companion object rather than in the arguments, so every instance shares it
         * and the latest newInstance call sets it; populateData hands it to each adapter it
         * builds.
         */
        private var onItemSelectedListener: OnItemSelectedListener? = null

        fun newInstance(
            activityListener: OnItemSelectedListener,
            packageSubscriptionID: String
        ): AddMemberBottomSheetDialogFragment {
            val addMemberBottomSheetDialogFragment = AddMemberBottomSheetDialogFragment()
            val args = Bundle()
            args.putString(PACKAGE_SUBSCRIPTION_ID, packageSubscriptionID)
            // The listener is kept in a static field because a Bundle cannot carry it.
            onItemSelectedListener = activityListener
            addMemberBottomSheetDialogFragment.arguments = args
            return addMemberBottomSheetDialogFragment
        }
    }

    private lateinit var binding: FragmentAddMemberBottomSheetBinding
    private lateinit var sharedCreditsViewModel: SharedCreditsUsageViewModel
    private var userInfoList: ArrayList<UserInfoList> = ArrayList()
    private var searchQuery = ""
    private lateinit var packageSubscriptionID: String
    private var firstTimeScroll = false
    private var cellDynamicHeight = 0
    private var heightInPixels = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // toString turns the nullable result into a String; if the key is absent, the ID
            // becomes the text "null".
            packageSubscriptionID =
                requireArguments().getString(PACKAGE_SUBSCRIPTION_ID).toString()
        }
        setStyle(STYLE_NORMAL, R.style.DeleteUserDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DialogFragment builds its dialog before onCreateView runs, so the dialog cast on the
        // next line finds a BottomSheetDialog.
        val mActivity: Activity = activity as Activity
        (dialog as BottomSheetDialog).window?.navigationBarColor =
            ContextCompat.getColor(mActivity, R.color.white)
        binding = FragmentAddMemberBottomSheetBinding.inflate(layoutInflater, container, false)
        setUpViewModel()
        setUpClickEvent()
        // parseColor expects text such as #RRGGBB. The same secondary colour is used for the
        // cancel text, the add icon tint and the circle behind the icon.
        binding.cancelTextView.setTextColor(Color.parseColor("${ColorHelper.secondaryColor}"))
        binding.addIcon.imageTintList =
            ColorStateList.valueOf(Color.parseColor("${ColorHelper.secondaryColor}"))
        // An alpha of 20 out of 255 gives the circle roughly 8 percent opacity, so it shows as a
        // faint tint of the secondary colour.
        binding.addIconLayout.setCircleContainedDrawable(ColorUtils.setAlphaComponent(Color.parseColor("${ColorHelper.secondaryColor}"), 20))
        initComponents(binding)

        return binding.root
    }

    private fun setUpViewModel() {
        activity?.let {
            sharedCreditsViewModel = ViewModelProvider(
                this,
                MyViewModelFactory(it.application)
            )[SharedCreditsUsageViewModel::class.java]
            // The observers use the fragment itself as lifecycle owner, so they get updates only
            // while the fragment is at least started.
            sharedCreditsViewModel.searchUserData.observe(this, renderSearchUserData)
            sharedCreditsViewModel.isViewLoading.observe(this, isViewLoadingObserver)
            sharedCreditsViewModel.onMessageError.observe(this, onMessageErrorObserver)

        }
    }

    /**
     * The cancel text is the only explicit way out, since onViewCreated makes the dialog
     * non-cancelable.
     */
    private fun setUpClickEvent() {
        binding.addIconLayout.setOnClickListener {
            showSharePackageDialog()
        }

        binding.cancelTextView.setOnClickListener {
            dismiss()
        }
    }

    private fun initComponents(binding: FragmentAddMemberBottomSheetBinding) {

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // An empty submit is consumed by returning true, and no search is started.
                if (query.isNullOrEmpty()) return true
                query?.let { queryText ->
                    searchQuery = queryText
                    if (isValidEmail(query)) {
                        performSearch("email", query)
                    } else if (isValidPhoneNumber(query)) {
                        performSearch("phone", query)
                    } else {
                        binding.errorTextView.visibility = View.VISIBLE
                        binding.errorTextView.setTextColorRes(R.color.red)
                        binding.errorTextView.text =
                            resources.getString(R.string.labelSearchByError)
                    }
                }
                // Clearing focus after search is performed
                binding.searchView.clearFocus()
                return true
            }

            // Each keystroke hides the error and no-results views left over from the last search.
            // Returning false leaves the SearchView's default handling in place.
            override fun onQueryTextChange(newText: String?): Boolean {
                binding.errorTextView.visibility = View.GONE
                binding.noSearchLinearLayout.visibility = View.GONE
                return false
            }
        })
    }

    /**
     * Only the subscription ID and the raw query reach the view model.
     */
    private fun performSearch(queryType: String, query: String) {
        sharedCreditsViewModel.getSearchUser(packageSubscriptionID, query)
    }

    fun isValidEmail(input: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(input).matches()
    }

    private fun isValidPhoneNumber(input: String): Boolean {
        // Anchored pattern that needs one or more digits and nothing else, so an empty string or
        // any separator fails.
        val phoneNumberPattern = "^\\d+$"
        return input.matches(phoneNumberPattern.toRegex())
    }

    /**
     * A new layout manager and a new adapter are built on every call, so each result replaces the
     * previous list completely.
     */
    private fun populateData(userInfoList: ArrayList<UserInfoList>) {
        activity?.let {
            val layoutManager = LinearLayoutManager(it)

            binding.memberListRecyclerView.layoutManager = layoutManager
            binding.memberListRecyclerView.itemAnimator = DefaultItemAnimator()
            // With no results the results area stays visible but its title turns INVISIBLE, which
            // keeps the title's space in the layout.
            if (userInfoList.isNotEmpty()) {

                binding.resultsLayout.visibility = View.VISIBLE
                binding.resultsTitleTextView.visibility = View.VISIBLE
            } else {
                binding.resultsLayout.visibility = View.VISIBLE
                binding.resultsTitleTextView.visibility = View.INVISIBLE
            }
            val bottomSheetDialog = (dialog as BottomSheetDialog)
            // Dragging is re-enabled once results are shown.
            bottomSheetDialog.behavior.isDraggable = true

            val recyclerAdapter = AddMemberShareCreditAdapter(
                it, userInfoList,
                onItemSelectedListener,
                bottomSheetDialog
            )
            binding.memberListRecyclerView.adapter = recyclerAdapter
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogEx.d("PtAuthBottomSheetsDialogFragment", "Bottom Sheet Dialog Fragment onViewCreated")
        // This runs when the dialog appears, after the sheet container exists. Back presses and
        // outside taps no longer dismiss the dialog.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            d.setCancelable(false)

            // design_bottom_sheet is the Material container view that BottomSheetBehavior is
            // attached to.
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)

            if (bottomSheet != null) {
                val behaviour = BottomSheetBehavior.from(bottomSheet)
                // The sheet cannot be swiped away. Its peek height is 400dp converted to pixels;
                // for example, a density of 2.75 gives 1100 px.
                behaviour.isHideable = false
                // Set peek height in dp (400dp)
                val peekHeightPx =
                    (400 * resources.displayMetrics.density).toInt() // 400dp to pixels
                behaviour.peekHeight = peekHeightPx

                // Force layout refresh
                bottomSheet.parent.parent.requestLayout()
            }
        }
        // The window animation is set on the dialog's own window, separate from the show listener
        // above.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    private fun showSharePackageDialog() {

    }

    /**
     * This clears the untouchable flag in case the view is destroyed while a request is still
     * loading, so the activity does not stay frozen.
     */
    override fun onDestroyView() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        super.onDestroyView()
    }


    /**
     * A null list is ignored. Otherwise the results are copied into the fragment's own list before
     * the view is rebuilt from it.
     */
    private val renderSearchUserData = Observer<ArrayList<UserInfoList>?> {
        it?.let {
            LogEx.d("PtAuthBottomSheetsDialogFragment", "User List fetched successfully: $it")
            userInfoList.clear()
            userInfoList.addAll(it)
            populateData(userInfoList)
        }
    }

    /**
     * StartObserving to loading event
     * Fetching progressBar status from [ViewModel]
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d("PtAuthBottomSheetsDialogFragment", "isViewLoading $it")
        // FLAG_NOT_TOUCHABLE is set on the host activity's window. The bottom sheet has its own
        // dialog window, so it can still be touched.
        val visibility = if (it) View.VISIBLE else View.GONE
        binding.progressBar.visibility = visibility

        //Disable user access while the API is loading
        if (visibility == View.VISIBLE) {
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * errorType is used as an ordinal index into NetworkResponseErrorType, so it must lie within
     * the enum's range.
     */
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        LogEx.d("PtAuthBottomSheetsDialogFragment", "error $it")
        val error = NetworkResponseErrorType.values()[it.errorType]
        when (error) {
            NetworkResponseErrorType.NoConnection -> {
                MethodHelper.snackBarShortMessage(
                    binding.root,
                    resources.getString(R.string.noInternetLongText)
                )
            }

            // A logical error empties the list and shows the server's description in grey instead
            // of the no-results view.
            NetworkResponseErrorType.LogicalError -> {
                userInfoList.clear()
                populateData(userInfoList)
                binding.errorTextView.visibility = View.VISIBLE
                binding.errorTextView.setTextColorRes(R.color.grey80)
                binding.errorTextView.text = it.errorDescription
                binding.noSearchLinearLayout.visibility = View.GONE
            }

            // No data empties the list and shows the no-results layout in place of the error text.
            NetworkResponseErrorType.NoData -> {
                userInfoList.clear()
                populateData(userInfoList)
                binding.errorTextView.visibility = View.GONE
                binding.noSearchLinearLayout.visibility = View.VISIBLE
            }

            // Logout passes the server's description to the shared logout dialog. Any error type
            // not named here is ignored.
            NetworkResponseErrorType.LogOut -> {
                activity?.let { it1 -> MethodHelper.logoutDialog(it1, it.errorDescription) }
            }
            else -> {

            }
        }
    }

}
