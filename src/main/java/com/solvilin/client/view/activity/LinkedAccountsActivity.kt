/*
 * Shows the user's linked buddy accounts in a list and lets them unlink one. On creation the
 * activity sets up its view bindings and subscribes to the BookABuddyViewModel's LiveData streams.
 * It then configures the toolbar and overlay button, and asks the view model for the list using
 * the site ID stored in shared preferences. A list result refills a local ArrayList and rebuilds
 * the RecyclerView adapter, while a successful unlink shows a snackbar and reloads the list.
 * Errors switch one shared overlay layout between no-data, no-connection, logical-error and
 * logged-out states, and the overlay's single button either retries the load or logs out depending
 * on its current label.
 */
package com.solvilin.client.view.activity

import android.content.SharedPreferences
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
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.LinkedAccountsInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.UnLinkedBuddyAccountInfo
import com.solvilin.client.databinding.ActivityLinkedAccountsBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.LinkedAccountsAdapter
import com.solvilin.client.view.callbacks.BookABuddyListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.linkedAccount.BookABuddyViewModel

/**
 * Implements BookABuddyListener and passes itself into LinkedAccountsAdapter, so row actions reach
 * cancelBuddyClick through this activity.
 */
class LinkedAccountsActivity : AppCompatActivity(), BookABuddyListener {
    private lateinit var binding: ActivityLinkedAccountsBinding
    private lateinit var linkedAccountViewModel: BookABuddyViewModel
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    /**
     * Backing list for the adapter, created in setupUI. Observers only deliver once the activity
     * is started, which comes after onCreate, so it is initialised before any result arrives.
     */
    private lateinit var bookBuddyAccountLinkedList: ArrayList<LinkedAccountsInfo>
    /**
     * Carries the buddy's name from cancelBuddyClick to the unlink-success observer for the
     * snackbar text; it stays empty until the first unlink request.
     */
    private var buddyDetails = ""

    companion object {
        const val TAG = "LinkedAccountsActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLinkedAccountsBinding.inflate(layoutInflater)
        // Binds the included error overlay from the same root view, so both bindings work on one
        // view tree.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        setupViewModel()
        setupUI()
        // Order matters: setupCall uses linkedAccountViewModel, which setupViewModel must assign
        // first.
        setupCall()
    }

    private fun setupViewModel() {
        linkedAccountViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(this.application)
        ).get(BookABuddyViewModel::class.java)
        // Observers are tied to this activity's lifecycle, so they stop receiving updates once it
        // is destroyed.
        linkedAccountViewModel.linkedBuddyLiveData.observe(this, renderBuddyListInfo)
        linkedAccountViewModel.unLinkedBuddyAccountLiveInfo.observe(
            this,
            renderUnlinkedBuddyAccountInfo
        )
        linkedAccountViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        linkedAccountViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setupUI() {
        this.statusBarColor(window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.labelBookABuddyTitle)
        setSupportActionBar(binding.toolbar)
        bookBuddyAccountLinkedList = ArrayList()
        // The button's action depends on the label last set by showNoInternetView or
        // logicalErrorAndLogOut; a label matching neither string does nothing.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.btnLogOut)) {
                MethodHelper.logOutView(this@LinkedAccountsActivity)
            } else if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.btnTryAgain)) {
                setupCall()
            }
        }
    }

    private fun setupCall() {
        val sessionInfoSharedPreference: SharedPreferences =
            PreferenceHelper.defaultPrefs(OFSApplication.getContext())
        // A missing key becomes an empty site ID, which is still sent to the view model.
        val siteId = sessionInfoSharedPreference.getString("recentSiteID", null) ?: ""
        linkedAccountViewModel.getLinkedBuddyAccountList(siteId = siteId)
    }

    /**
     * A null emission is ignored. Any non-null list, even an empty one, hides the overlay and
     * shows the list area.
     */
    private val renderBuddyListInfo =
        Observer<ArrayList<LinkedAccountsInfo>?> { linkedBuddyAccountInfo ->
            if (linkedBuddyAccountInfo != null) {
                LogEx.d(TAG, linkedBuddyAccountInfo.toString())
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
                binding.topLayout.visibility = View.VISIBLE
                binding.recyclerViewLinkedAccounts.visibility = View.VISIBLE
                // Copies into the activity's own list, so the adapter holds this list rather than
                // the LiveData's instance.
                bookBuddyAccountLinkedList.clear()
                bookBuddyAccountLinkedList.addAll(linkedBuddyAccountInfo)
                setData()
            }
        }

    /**
     * Each call builds a new layout manager and adapter instead of notifying the old one, so every
     * reload redraws the whole list.
     */
    private fun setData() {
        binding.recyclerViewLinkedAccounts.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewLinkedAccounts.itemAnimator = DefaultItemAnimator()
        // With zero items the list heading is INVISIBLE rather than GONE, so the layout keeps its
        // space.
        if (bookBuddyAccountLinkedList.isNotEmpty()) {
            binding.tvTitleList.visibility = View.VISIBLE
        } else {
            binding.tvTitleList.visibility = View.INVISIBLE
        }
        val adapter =
            LinkedAccountsAdapter(bookBuddyAccountLinkedList, this, supportFragmentManager, this)
        binding.recyclerViewLinkedAccounts.adapter = adapter
    }

    private val renderUnlinkedBuddyAccountInfo =
        Observer<UnLinkedBuddyAccountInfo?> { unLinkedBuddyAccountInfo ->
            if (unLinkedBuddyAccountInfo != null) {
                LogEx.d(TAG, "$unLinkedBuddyAccountInfo.message")
                MethodHelper.snackBarPopup(
                    binding.cl1,
                    layoutInflater,
                    this@LinkedAccountsActivity,
                    "$buddyDetails was successfully unlinked",
                    R.color.green
                )
                // Reloads from the server so the unlinked buddy drops out of the list.
                setupCall()
            }
        }

    /**
     * While loading, FLAG_NOT_TOUCHABLE makes the window ignore touches, which blocks repeat taps;
     * false clears the flag again.
     */
    private val isViewLoadingObserver = Observer<Boolean> { isLoading ->
        LogEx.d(TAG, "isViewLoading $isLoading")
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> { error ->
        LogEx.d(TAG, "error $error")
        // errorType is used as an index into the enum's entries, so a value outside that range
        // throws instead of reaching the else branch.
        when (NetworkResponseErrorType.entries[error.errorType]) {
            NetworkResponseErrorType.NoData -> {
                showNoDataView()
            }
            NetworkResponseErrorType.NoConnection -> {
                // A lost connection during an unlink only shows a snackbar and leaves the current
                // list visible; the list load instead gets the full no-internet overlay.
                if (error.apiType == ApiType.UnlinkBuddyAccount.ordinal) {
                    MethodHelper.snackBarShortMessage(
                        binding.root,
                        resources.getString(R.string.noInternetLongText)
                    )
                } else {
                    showNoInternetView()
                }
            }

            NetworkResponseErrorType.LogicalError -> {
                logicalErrorAndLogOut(true, error.errorDescription)
            }
            NetworkResponseErrorType.LogOut -> {
                logicalErrorAndLogOut(false, error.errorDescription)
            }
            else -> {
            }
        }
    }

    /**
     * Shows the overlay but leaves topLayout and the list visibility unchanged, and labels the
     * button Try Again so a tap reruns setupCall.
     */
    private fun showNoInternetView() {
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text =
            resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text =
            resources.getString(R.string.noInternetLongText)
        this.setSecondaryColorContainedButton(noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
    }

    /**
     * Used when the server reports no linked buddies: it hides the list area and also hides the
     * description and button, so this state offers no retry.
     */
    private fun showNoDataView() {
        binding.topLayout.visibility = View.GONE
        binding.recyclerViewLinkedAccounts.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        // Layout param sizes are raw pixels, here 40 high by 50 wide, stretched by FIT_XY to fill
        // that box.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 40
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 50
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_book_buddy_icon)
        noInternetNoDataLayoutBinding.noInternetTitle.text =
            resources.getString(R.string.labelNoLinkedBuddies)
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
    }

    /**
     * isRetry picks the button mode. True shows errorDesc as the title with Try Again. False shows
     * Log Out and, when errorDesc is empty, the session-expired text. For example, a LogOut error
     * with an empty description shows that fallback, and tapping the button calls
     * MethodHelper.logOutView.
     */
    private fun logicalErrorAndLogOut(isRetry: Boolean, errorDesc: String = "") {
        binding.topLayout.visibility = View.GONE
        binding.recyclerViewLinkedAccounts.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        // Resizes the shared logo to 300 by 300 pixels, replacing the smaller size showNoDataView
        // may have set earlier.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_alert_img_error)
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
        this.setSecondaryColorContainedButton(noInternetNoDataLayoutBinding.btnTryagain)
        if (isRetry) {
            noInternetNoDataLayoutBinding.noInternetTitle.text = errorDesc
            noInternetNoDataLayoutBinding.btnTryagain.text =
                resources.getString(R.string.btnTryAgain)
        } else {
            noInternetNoDataLayoutBinding.noInternetTitle.text =
                errorDesc.ifEmpty { resources.getString(R.string.errorSessionExpired) }
            noInternetNoDataLayoutBinding.btnTryagain.text =
                resources.getString(R.string.btnLogOut)
        }
    }

    /**
     * The home arrow finishes the activity with the back animation, and the item is still passed
     * to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, backPressed finishes the activity and applies the back
        // transition animation.
        backPressed()
    }

    fun backPressed() {
        this.finish()
        this.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun cancelBuddyClick(itemName: LinkedAccountsInfo) {
        // Joins firstName and lastName with one space for the success message, then requests the
        // unlink by buddyID; the result arrives later through renderUnlinkedBuddyAccountInfo.
        buddyDetails =
            itemName.firstName.plus(" ").plus(itemName.lastName)
        linkedAccountViewModel.postUnlinkBuddyAccount(itemName.buddyID)
    }

    override fun acceptButtonClick(
        buddySiteID: String,
        buddyID: String,
        sessionID: String,
        sessionDate: String
    ) {
    }

}
