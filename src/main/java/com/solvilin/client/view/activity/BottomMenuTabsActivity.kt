/*
 * Hosts the member's main tabs in one fragment container and routes other screens back to them.
 * onCreate fills the bottom navigation in code, and handleIntent picks the starting tab from the
 * intent. Every tab change goes through showTab, which builds a fresh fragment. Preferences left
 * by links become bottom sheets, and an accepted shared package goes through
 * SharedCreditsUsageViewModel. Tabs reach the progress bar and error display through the listener
 * interface and showError.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.databinding.ActivityBottomMenuTabsBinding
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PrefConstants
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.callbacks.AcceptSharePkgRequestListener
import com.solvilin.client.view.callbacks.IsProgressLoadingListener
import com.solvilin.client.view.fragment.AcceptSharePkgRequestBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.BuyPackageFragment
import com.solvilin.client.view.fragment.BuyPackageScreenType
import com.solvilin.client.view.fragment.MoreFragment
import com.solvilin.client.view.fragment.MyBookingsFragment
import com.solvilin.client.view.fragment.NewsFeedDashboardFragment
import com.solvilin.client.view.fragment.PtAuthBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.Session
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.SharedCreditsUsageViewModel

/**
 * The dashboard: Home, Classes, My Bookings, Shop and More in a bottom navigation. The extra
 * "reload_screen" (a tab's title; the Classes tab is asked for as tabExplore) selects a tab and
 * "apiMessage" is shown; callers use CLEAR_TOP and SINGLE_TOP, so both are also read in onNewIntent.
 */
class BottomMenuTabsActivity : AppCompatActivity(), IsProgressLoadingListener, AcceptSharePkgRequestListener {

    private lateinit var binding: ActivityBottomMenuTabsBinding
    private lateinit var sharedCreditsUsageViewModel: SharedCreditsUsageViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBottomMenuTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Items are added in code with their order values, which gives Home, Classes, My Bookings,
        // Shop and More from left to right; handleIntent and showTab match on these ids.
        binding.bottomNavigation.menu.apply {
            add(0, R.id.nav_home, 0, R.string.tabHome)
            add(0, R.id.nav_session, 1, R.string.tabClasses)
            add(0, R.id.nav_my_bookings, 2, R.string.tabMyBookings)
            add(0, R.id.nav_shop, 3, R.string.tabPurchase)
            add(0, R.id.nav_more, 4, R.string.tabMore)
        }
        // Returning true lets the navigation view mark the item as selected.
        binding.bottomNavigation.setOnItemSelectedListener { showTab(it.itemId); true }
        sharedCreditsUsageViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(SharedCreditsUsageViewModel::class.java)
        sharedCreditsUsageViewModel.onAcceptSharedCreditsLiveData.observe(this) {
            // The offer is cleared only once acceptance succeeds, so a sheet closed without
            // accepting is shown again the next time this activity is created.
            PreferenceHelper.defaultPrefs(this)["acceptSharePkgHashMap"] = null
            MethodHelper.snackBarShortMessage(binding.root, it)
        }
        // After recreation the fragment manager restores the fragment that was shown, so a tab is
        // chosen here only on a fresh start.
        if (savedInstanceState == null) handleIntent(intent)
        showAcceptSharePkgRequest()
        showPtAuthRequest()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest intent for later reads.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // The extra is matched against the localized tab titles. For example, a caller passing
        // getString(R.string.tabMyBookings) lands on nav_my_bookings, and a missing or unknown
        // value lands on Home.
        val tab = when (intent.getStringExtra("reload_screen")) {
            getString(R.string.tabExplore) -> R.id.nav_session
            getString(R.string.tabMyBookings) -> R.id.nav_my_bookings
            getString(R.string.tabPurchase) -> R.id.nav_shop
            getString(R.string.tabMore) -> R.id.nav_more
            else -> R.id.nav_home
        }
        // selecting the tab that is already selected calls no listener: it is reloaded here
        if (binding.bottomNavigation.selectedItemId == tab) showTab(tab) else binding.bottomNavigation.selectedItemId = tab
        // An empty message is skipped instead of showing as a blank snackbar.
        intent.getStringExtra("apiMessage")?.takeIf { it.isNotEmpty() }?.let { MethodHelper.snackBarShortMessage(binding.root, it) }
    }

    private fun showTab(itemId: Int) {
        // A new fragment is built on every call, so each selection, including the reload in
        // handleIntent, starts the tab from scratch.
        val fragment: Fragment = when (itemId) {
            R.id.nav_session -> Session()
            R.id.nav_my_bookings -> MyBookingsFragment()
            R.id.nav_shop -> BuyPackageFragment.newInstance(getString(R.string.tabPurchase))
                .apply { requireArguments().putString("buyPackageScreenType", BuyPackageScreenType.WithTabs.value) }
            R.id.nav_more -> MoreFragment()
            else -> NewsFeedDashboardFragment()
        }
        // Pops every back-stack entry, including any a tab pushed, before the new tab replaces the
        // container.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
    }

    /** The query of a link that DeepLinkManager keeps under [key], or null. */
    private fun linkParams(key: String): HashMap<String, String>? = PreferenceHelper.defaultPrefs(this).getString(key, null)
        ?.let { Gson().fromJson(it, object : TypeToken<HashMap<String, String>>() {}.type) }

    /** A shared package offered through a link (DeepLinkManager's /sharePackage) waits in this preference. */
    private fun showAcceptSharePkgRequest() {
        // With no stored offer no sheet is shown; the activity passes itself as the listener that
        // receives acceptButtonClick.
        val map = linkParams("acceptSharePkgHashMap") ?: return
        AcceptSharePkgRequestBottomSheetsDialogFragment.newInstance(map, this)
            .show(supportFragmentManager, AcceptSharePkgRequestBottomSheetsDialogFragment::class.java.simpleName)
    }

    /** A PT session's check-in that waits for the member's approval (DeepLinkManager's /ptAuth), asked once. */
    private fun showPtAuthRequest() {
        val prefs = PreferenceHelper.defaultPrefs(this)
        // Only an explicit true opens the sheet, and a missing flag reads as false.
        if (prefs[PrefConstants.PT_AUTH_CHECK_IN, false] != true) return
        // A missing map becomes an empty one, so the flag alone still opens the sheet.
        val map = linkParams(PrefConstants.PT_AUTH_HASH_MAP).orEmpty()
        // Both preferences are cleared before the sheet is shown, so a later onCreate, for example
        // after rotation, does not ask again.
        prefs[PrefConstants.PT_AUTH_CHECK_IN] = null
        prefs[PrefConstants.PT_AUTH_HASH_MAP] = null
        PtAuthBottomSheetsDialogFragment.newInstance(map["siteID"].orEmpty(), map["bookingID"].orEmpty())
            .show(supportFragmentManager, PtAuthBottomSheetsDialogFragment::class.java.simpleName)
    }

    /**
     * Called from the accept sheet; the result comes back through onAcceptSharedCreditsLiveData,
     * which onCreate observes.
     */
    override fun acceptButtonClick(packageOwnerID: String, packageOwnerSiteID: String, sharedPackageSubscriptionID: String) =
        sharedCreditsUsageViewModel.acceptSharedCredits(packageOwnerID, packageOwnerSiteID, sharedPackageSubscriptionID)

    /**
     * All tabs share the activity's one progress bar through this listener.
     */
    override fun isProgressLoading(isLoading: Boolean) {
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /** The tabs' errors: a message, or the sign-in screen when the platform ends the session. */
    fun showError(error: NetworkResponseErrorInfo) {
        // errorType is an ordinal into NetworkResponseErrorType. A lost connection shows the fixed
        // long no-internet text in place of the server's description.
        when (NetworkResponseErrorType.entries[error.errorType]) {
            NetworkResponseErrorType.LogOut -> MethodHelper.logoutDialog(this, error.errorDescription)
            NetworkResponseErrorType.NoConnection -> MethodHelper.snackBarShortMessage(binding.root, getString(R.string.noInternetLongText))
            else -> MethodHelper.snackBarShortMessage(binding.root, error.errorDescription)
        }
    }
}
