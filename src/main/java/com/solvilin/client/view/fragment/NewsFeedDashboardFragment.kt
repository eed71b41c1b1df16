/*
 * Builds the home feed from three view models that share one factory, and fills the list each time
 * headlineLiveData emits. Check-in runs as a chain: tapping tvCheckIn asks DoorSDKViewModel for a
 * token, and each token provisions the door SDK through OpenPathAccessClass. The SDK then calls
 * back onUnlockSuccess, which starts ContactLessCheckInViewModel's general check-in, and its
 * result appears as a snackbar. Errors from both calls go to the host activity.
 */
package com.solvilin.client.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.databinding.FragmentNewsFeedDashboardBinding
import com.solvilin.client.door.OpenPathAccessClass
import com.solvilin.client.door.viewmodel.DoorSDKViewModel
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.perftracking.view.activity.PerfTrackingActivity
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.cms.CMSMyListActivity
import com.solvilin.client.view.adapters.cms.CMSHomeHeadlineAdapter
import com.solvilin.client.view.callbacks.DoorCheckInListener
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSHomeViewModel
import com.solvilin.client.viewmodel.home.ContactLessCheckInViewModel

/**
 * The home tab's feed: the content service's headlines, the My List and metrics buttons, and the
 * door check-in: Check In provisions the door SDK with the member's token, and the SDK's unlock
 * records a general check-in.
 */
class NewsFeedDashboardFragment : Fragment(), DoorCheckInListener {

    private lateinit var binding: FragmentNewsFeedDashboardBinding
    private lateinit var cmsHomeViewModel: CMSHomeViewModel
    private lateinit var contactLessCheckInViewModel: ContactLessCheckInViewModel
    /**
     * This is created with the fragment itself as its DoorCheckInListener, which is how
     * onUnlockSuccess gets called.
     */
    private val openPathAccess = OpenPathAccessClass(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewsFeedDashboardBinding.inflate(inflater, container, false)
        binding.cmsHomeTitle.text = getString(R.string.tabHome)
        binding.revRecentArticleList.layoutManager = LinearLayoutManager(context)
        val factory = MyViewModelFactory(requireActivity().application)
        cmsHomeViewModel = ViewModelProvider(this, factory).get(CMSHomeViewModel::class.java)
        cmsHomeViewModel.headlineLiveData.observe(viewLifecycleOwner) {
            binding.revRecentArticleList.adapter = CMSHomeHeadlineAdapter(requireActivity(), it)
        }
        binding.myListButton.setOnClickListener { startActivity(Intent(activity, CMSMyListActivity::class.java)) }
        binding.btnViewMetric.setOnClickListener { startActivity(Intent(activity, PerfTrackingActivity::class.java)) }
        // It is kept local because only the observers and the check-in click below use it; the
        // provider still scopes it to this fragment.
        val doorSDKViewModel = ViewModelProvider(this, factory).get(DoorSDKViewModel::class.java)
        // Every emitted token triggers a new provisioning, so each accepted tap provisions again.
        doorSDKViewModel.altaTokenLiveData.observe(viewLifecycleOwner) { openPathAccess.homeFragmentDoorSdkClientProvision(requireActivity(), it) }
        doorSDKViewModel.onMessageError.observe(viewLifecycleOwner) { showError(it) }
        contactLessCheckInViewModel = ViewModelProvider(this, factory).get(ContactLessCheckInViewModel::class.java)
        contactLessCheckInViewModel.onGeneralCheckInSuccess.observe(viewLifecycleOwner) { MethodHelper.snackBarShortMessage(binding.root, it) }
        // A null error is ignored.
        contactLessCheckInViewModel.onMessageErrorNew.observe(viewLifecycleOwner) { it?.let(::showError) }
        // The single-click guard drops a second tap within a second, so a double tap asks for only
        // one token.
        binding.root.findViewById<View>(R.id.tvCheckIn).setOnSingleClickListener { doorSDKViewModel.getAltaToken() }
        // Headlines are fetched again on each onCreateView.
        cmsHomeViewModel.getHeadlines()
        return binding.root
    }

    /**
     * When the host is not BottomMenuTabsActivity, the error is not shown.
     */
    private fun showError(error: NetworkResponseErrorInfo) = (activity as? BottomMenuTabsActivity)?.showError(error)

    /** The door SDK unlocked the door: the visit is recorded as a general check-in. */
    override fun onUnlockSuccess(isValue: Boolean) {
        // A false unlock records nothing. The call relies on onCreateView having already assigned
        // contactLessCheckInViewModel.
        if (isValue) contactLessCheckInViewModel.generalCheckinCall()
    }
}
