/*
 * Builds the More tab as one RecyclerView fed by a ConcatAdapter. Banner adapters are inserted as
 * their LiveData delivers, and a fixed menu of entries from menu() is appended. Each entry pairs a
 * string resource with a lambda. A tap starts an activity, puts a fragment in fragmentContainer on
 * the back stack, or asks LogOutViewModel to sign out. Sign-out completes in the loggedOut
 * observer, which passes the activity to MethodHelper.logOutView.
 */
package com.solvilin.client.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.databinding.ListScreenBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.getCurrentDate
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.perftracking.view.activity.PerfTrackingActivity
import com.solvilin.client.view.activity.BillingHistoryActivity
import com.solvilin.client.view.activity.BillingInfoActivity
import com.solvilin.client.view.activity.HelpActivity
import com.solvilin.client.view.activity.LinkedAccountsActivity
import com.solvilin.client.view.activity.MyPackagesActivity
import com.solvilin.client.view.activity.PoliciesAndAgreementsActivity
import com.solvilin.client.view.activity.PropertiesActivity
import com.solvilin.client.view.activity.QRCodeScanActivity
import com.solvilin.client.view.activity.VisitHistoryActivity
import com.solvilin.client.view.adapters.InstructorBannerAdapter
import com.solvilin.client.view.adapters.MoreBannerAdapter
import com.solvilin.client.view.adapters.MoreBannerSmallCarouselRowAdapter
import com.solvilin.client.view.adapters.TwoLineViewHolder
import com.solvilin.client.viewmodel.LogOutViewModel
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSHomeViewModel
import java.util.Date

/**
 * The More tab: the content service's banners, then an entry for each screen that nothing else
 * opens, and sign out.
 */
class MoreFragment : Fragment() {

    private lateinit var binding: ListScreenBinding
    /**
     * Fragment-scoped, so its banner LiveData keeps its last value when the view is recreated, and
     * the check in onCreateView can skip the fetch.
     */
    private lateinit var cmsHomeViewModel: CMSHomeViewModel
    /**
     * Also used by the sign-out entry's lambda in menu().
     */
    private lateinit var logOutViewModel: LogOutViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListScreenBinding.inflate(inflater, container, false)
        binding.toolbarTitle.text = getString(R.string.tabMore)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Banner adapters go in at indices 0, 1 and 2, counted among the adapters present at that
        // moment. For example, with more banners first and the menu already appended, the list
        // becomes [more, menu]; small banners at 1 then give [more, small, menu].
        val entries = ConcatAdapter()
        binding.recyclerView.adapter = entries
        val activity = requireActivity()
        cmsHomeViewModel = ViewModelProvider(this, MyViewModelFactory(activity.application)).get(CMSHomeViewModel::class.java)
        // Each delivery inserts a new adapter and does not replace one added earlier.
        cmsHomeViewModel.moreBannerLiveData.observe(viewLifecycleOwner) { entries.addAdapter(0, MoreBannerAdapter(activity, it)) }
        cmsHomeViewModel.smallBannerLiveData.observe(viewLifecycleOwner) { entries.addAdapter(1, MoreBannerSmallCarouselRowAdapter(activity, it)) }
        cmsHomeViewModel.cmsBannerLiveData.observe(viewLifecycleOwner) { entries.addAdapter(2, InstructorBannerAdapter(activity, it)) }
        logOutViewModel = ViewModelProvider(this, MyViewModelFactory(activity.application)).get(LogOutViewModel::class.java)
        logOutViewModel.loggedOut.observe(viewLifecycleOwner) { MethodHelper.logOutView(activity) }
        // The pairs are built once per view, but their lambdas read the context, preferences and
        // view models only when tapped.
        entries.addAdapter(EntriesAdapter(menu()))
        // the banners are fetched once; a new view gets the last ones from the observers above
        if (cmsHomeViewModel.moreBannerLiveData.value == null) cmsHomeViewModel.getMoreBanners()
        return binding.root
    }

    /**
     * SCREEN_TYPE is added only when screenType is given. Only the profile entry passes one, so
     * every other entry starts its activity with no extras.
     */
    private fun open(cls: Class<*>, screenType: String? = null) =
        startActivity(Intent(activity, cls).apply { screenType?.let { putExtra(IntentsConstants.SCREEN_TYPE, it) } })

    /**
     * Replaces fragmentContainer's content and records the change on the back stack, so Back
     * returns to this tab.
     */
    private fun show(fragment: Fragment) = parentFragmentManager.beginTransaction()
        .replace(R.id.fragmentContainer, fragment).addToBackStack(null).commit()

    /**
     * The list order is the on-screen order. Each pair is a label resource and the action its row
     * runs.
     */
    private fun menu(): List<Pair<Int, () -> Unit>> = listOf(
        R.string.myPackagesTitle to { open(MyPackagesActivity::class.java) },
        R.string.billingInformationTitle to { open(BillingInfoActivity::class.java) },
        R.string.billingHistoryTitle to { open(BillingHistoryActivity::class.java) },
        R.string.visitHistoryTitle to { open(VisitHistoryActivity::class.java) },
        R.string.linkedAccountsTitle to { open(LinkedAccountsActivity::class.java) },
        R.string.policiesAgreementTitle to { open(PoliciesAndAgreementsActivity::class.java) },
        R.string.helpTitle to { open(HelpActivity::class.java) },
        R.string.profileTitle to { open(PropertiesActivity::class.java, "profile") },
        R.string.checkInTitle to {
            // on the day of a check-in (ContactLessCheckInActivity keeps its date) the next one is a re-entry
            val reEntry = PreferenceHelper.defaultPrefs(requireContext()).getString("checkInDate", null) == Date().getCurrentDate(DateFormat.DateFormat2.value)
            // Example: a stored checkInDate equal to today's date in DateFormat2 gives ReEntry; a
            // missing or different date gives GeneralCheckin.
            val type = if (reEntry) CheckInType.ReEntry else CheckInType.GeneralCheckin
            // The check-in type is sent as its value string under CHECK_IN_TYPE.
            startActivity(Intent(activity, QRCodeScanActivity::class.java).putExtra(IntentsConstants.CHECK_IN_TYPE, type.value))
        },
        R.string.labelPerformanceTracking to { open(PerfTrackingActivity::class.java) },
        R.string.newPrivateTitle to { show(PrivateSessionTypeFragment.newInstance(getString(R.string.newPrivateTitle))) },
        R.string.buyAGiftCardTitle to { show(GiftCardTypeFragment.newInstance(getString(R.string.buyAGiftCardTitle))) },
        R.string.notificationsTitle to { show(NotificationsFragment()) },
        R.string.btnLogOut to { logOutViewModel.logOut() }
    )

    /**
     * Inner so that it can call the fragment's getString. Each bind resolves the label and passes
     * the pair's lambda as the tap action, with an empty subtitle.
     */
    private inner class EntriesAdapter(private val items: List<Pair<Int, () -> Unit>>) : RecyclerView.Adapter<TwoLineViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TwoLineViewHolder(parent)
        override fun onBindViewHolder(holder: TwoLineViewHolder, position: Int) =
            holder.bind(getString(items[position].first), "", items[position].second)
        override fun getItemCount() = items.size
    }
}
