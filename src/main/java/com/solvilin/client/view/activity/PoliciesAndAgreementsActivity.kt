/*
 * Fetches policies and package agreements through PoliciesAgreementsViewModel and shows them as
 * one list. onCreate styles the toolbar for the build variant, then calls setupViewModel, setupUI
 * and setupCall in that order. The observers and the lateinit view model have to exist before the
 * request starts, and setupUI creates the list that setData later fills. Results come back through
 * three LiveData observers: data goes to setData, which merges both record kinds into sorted rows
 * for PoliciesAndAgreementsAdapter; a loading flag shows a spinner and blocks touches; and error
 * info picks a no-data or no-internet screen, a snackbar or a logout dialog.
 */
package com.solvilin.client.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PoliciesAndAgreementsInfo
import com.solvilin.client.data.response.PolicyAgreementTypeInfo
import com.solvilin.client.databinding.ActivityPoliciesAndAgreementsBinding
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.PoliciesAndAgreementsAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.more.PoliciesAgreementsViewModel

class PoliciesAndAgreementsActivity : AppCompatActivity() {

    companion object {
        /**
         * Tag passed to LogEx for every debug line in this activity.
         */
        const val TAG = "PoliciesAndAgreementsActivity"
    }

    private lateinit var binding: ActivityPoliciesAndAgreementsBinding
    private lateinit var policiesAgreementsAdapter: PoliciesAndAgreementsAdapter
    private lateinit var policiesAndAgreementsViewModel: PoliciesAgreementsViewModel
    /**
     * Holds the merged rows for the adapter; setupUI creates it and setData clears and refills it.
     */
    private lateinit var policyAgreementTypeList: ArrayList<PolicyAgreementTypeInfo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPoliciesAndAgreementsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        // The appType integer resource is matched against AppType ordinals to pick a variant, so
        // EtfPod gets bgColor2 and every other variant gets bgColor1.
        if (resources.getInteger(R.integer.appType) == AppType.EtfPod.ordinal) {
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor2))
        } else {
            binding.toolbar.setBackgroundColor(getColor(R.color.bgColor1))
        }
        // The toolbar's own title is blanked so that only the custom toolBarTitle view shows text.
        binding.toolbar.title = ""
        binding.toolBarTitle.text = resources.getString(R.string.policiesAgreementTitle)
        setSupportActionBar(binding.toolbar)
        // The Block variant gets a flat toolbar with an upper-case title.
        if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
            binding.toolbar.elevation = 0.0f
            binding.toolBarTitle.isAllCaps = true
        }
        setupViewModel()
        setupUI()
        setupCall()
    }

    /**
     * This only starts the request, and results arrive through the observers registered in
     * setupViewModel, so the try-again button can call it again.
     */
    private fun setupCall() {
        policiesAndAgreementsViewModel.getPoliciesAndAgreementsList()
    }

    private fun setupViewModel() {
        // ViewModelProvider scopes the view model to this activity, so the same instance is
        // returned after a configuration change; the factory is given the Application.
        policiesAndAgreementsViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        )[PoliciesAgreementsViewModel::class.java]
        // Each observer is bound to this activity's lifecycle, so callbacks stop once it is
        // destroyed.
        policiesAndAgreementsViewModel.policiesAndAgreementsLiveData.observe(this, renderPoliciesAndAgreements)
        policiesAndAgreementsViewModel.isViewLoading().observe(this, isViewLoadingObserver)
        policiesAndAgreementsViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setupUI() {
        policyAgreementTypeList = ArrayList()
        val llm = LinearLayoutManager(this)
        binding.rvPoliciesAndAgreements.layoutManager = llm
        binding.rvPoliciesAndAgreements.itemAnimator = DefaultItemAnimator()
        // The retry button hides the no-internet layout before fetching again, and the loading
        // observer then shows progress.
        binding.btnTryagain.setOnSingleClickListener {
            binding.noInternetLayout.visibility = View.GONE
            setupCall()
        }
    }

    // PoliciesAndAgreementsInfo data Observer
    private val renderPoliciesAndAgreements = Observer<PoliciesAndAgreementsInfo?> { listOfPoliciesAndAgreements ->
        if (listOfPoliciesAndAgreements != null) {
            // A null value is ignored, which leaves whatever screen is showing unchanged.
            LogEx.d(TAG, "Policies and Agreements Info $listOfPoliciesAndAgreements")
            // Data arriving replaces any earlier no-data or no-internet screen with the list.
            binding.nestedScrollView.visibility = View.VISIBLE
            binding.noDataLayout.visibility = View.GONE
            binding.noInternetLayout.visibility = View.GONE
            setData(listOfPoliciesAndAgreements)
        }
    }

    // Loading watcher Observer
    private val isViewLoadingObserver = Observer<Boolean> { isAppLoading ->
        LogEx.d(TAG, "isViewLoading $isAppLoading")
        // The Block variant plays an animated drawable through Glide, and other variants use the
        // plain progress bar.
        if (isAppLoading) {
            if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
                binding.blockImageLoader.visibility = View.VISIBLE
                Glide.with(this).load(R.drawable.ic_block_loader).into(binding.blockImageLoader)
            } else {
                binding.progressBar.visibility = View.VISIBLE
            }
            // FLAG_NOT_TOUCHABLE makes the window ignore touches until loading ends.
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            // Both indicators are hidden whatever the variant, so neither can be left showing.
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            binding.progressBar.visibility = View.GONE
            binding.blockImageLoader.visibility = View.GONE
        }
    }

    // Error Exception Observer
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> { onMessageError ->
        when (NetworkResponseErrorType.entries[onMessageError.errorType]) {
            NetworkResponseErrorType.NoData -> {
                showNoData()
            }
            NetworkResponseErrorType.NoConnection -> {
                showNoInternet()
            }
            NetworkResponseErrorType.LogicalError -> {
                // A logical error leaves the current screen in place and only shows its
                // description in a short snackbar.
                MethodHelper.snackBarShortMessage(binding.root, onMessageError.errorDescription)
            }
            NetworkResponseErrorType.LogOut -> {
                MethodHelper.logoutDialog(this, onMessageError.errorDescription)
            }
            else -> {
            }
        }
    }

    /**
     * Turns the response into one flat list in which each row carries a type marker, so the
     * adapter can handle policies and agreements alike.
     */
    private fun setData(policiesAndAgreementsInfo: PoliciesAndAgreementsInfo) {
        val listOfPolicies = policiesAndAgreementsInfo.policies
        // Clearing first keeps repeated emissions, such as one after a retry, from adding
        // duplicate rows.
        policyAgreementTypeList.clear()
        for (policy in listOfPolicies) {
            // Policies have no signature, so they get an empty string and the type "policy".
            policyAgreementTypeList.add(
                PolicyAgreementTypeInfo(
                    policy.policyID,
                    policy.policyName,
                    policy.policyAgreementDate,
                    type = "policy",
                    signature = "",
                    siteName = policy.siteName,
                    siteId = policy.siteID
                )
            )
        }

        val listOfPackageAgreements = policiesAndAgreementsInfo.packageAgreements
        for (packageAgreements in listOfPackageAgreements) {
            // Agreements use packageName as their display name and keep their agreementSignature
            // under the type "agreement".
            policyAgreementTypeList.add(
                PolicyAgreementTypeInfo(
                    packageAgreements.agreementID,
                    packageAgreements.packageName,
                    packageAgreements.agreementDate,
                    type = "agreement",
                    signature = packageAgreements.agreementSignature,
                    siteName = packageAgreements.siteName,
                    siteId = packageAgreements.siteID
                )
            )
        }
        // Sort by date, latest policy and agreement first
        policyAgreementTypeList.sortByDescending { it.date }

        // A new adapter is built for every emission instead of updating the old one. For example,
        // two policies and one agreement give three rows, and because the sort is stable, rows
        // with equal dates keep policies ahead of agreements.
        policiesAgreementsAdapter = PoliciesAndAgreementsAdapter(this, policyAgreementTypeList)
        binding.rvPoliciesAndAgreements.adapter = policiesAgreementsAdapter
    }

    /**
     * The Block variant hides the toolbar and shows its own full-screen layout, whose back button
     * is the only way out. Other variants show noInternetLayout and restyle the try-again button.
     */
    private fun showNoInternet() {
        binding.nestedScrollView.visibility = View.GONE
        binding.noDataLayout.visibility = View.GONE

        if (resources.getInteger(R.integer.appType) == AppType.Block.ordinal) {
            binding.toolbar.visibility = View.GONE
            binding.blockNoInternetLayout.visibility = View.VISIBLE
            binding.blockBackButton.setOnSingleClickListener {
                onBackPressed()
            }
        } else {
            binding.noInternetLayout.visibility = View.VISIBLE
            setSecondaryColorContainedButton(this, binding.btnTryagain)
        }
    }

    /**
     * Sets the shared no-data image and text each time, so the screen always shows the not-found
     * message.
     */
    private fun showNoData() {
        binding.nestedScrollView.visibility = View.GONE
        binding.noDataLayout.visibility = View.VISIBLE
        binding.imageViewNoData.setImageResource(R.drawable.ic_nodatafound)
        binding.noDataTextView.text = resources.getString(R.string.noDataFound)
        binding.noInternetLayout.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun logicalErrorAndLogOut(logicalError: Boolean, msg: String? = "") {
        binding.nestedScrollView.visibility = View.GONE
        binding.noDataLayout.visibility = View.GONE
        binding.noInternetLayout.visibility = View.VISIBLE
        binding.noInternetLogo.layoutParams.height = 300
        binding.noInternetLogo.layoutParams.width = 300
        binding.noInternetDescription.visibility = View.GONE
        binding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        binding.noInternetLogo.setImageResource(R.drawable.ic_alert_img_error)
        setSecondaryColorContainedButton(this, binding.btnTryagain)
        if (logicalError) {
            binding.noInternetTitle.text = msg
            binding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        } else {
            val message: String?
            if(msg != null && msg.isEmpty()){
                message = resources.getString(R.string.errorSessionExpired)
            } else{
                message = msg
            }
            binding.noInternetTitle.text = message
            binding.btnTryagain.text = resources.getString(R.string.btnLogOut)
            binding.btnTryagain.setOnSingleClickListener {
                if(binding.btnTryagain.text.equals(resources.getString(R.string.btnLogOut))){
                    MethodHelper.logOutView(this)
                }
            }
        }
    }

    /**
     * The home arrow closes the screen with the back animation, and the event is still passed to
     * super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs the default back handling and then backPressed, so the reverse transition is applied.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Ends the activity and swaps in the back enter and exit animations, which is used by both the
     * home arrow and the system back key.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
