/*
 * Lists the sessions from today to seven days ahead as two-line rows. onCreateView connects the
 * SessionsViewModel streams to the list, the progress bar and the host's error display. It then
 * asks for the "private" or the "classes" category, depending on the isPrivate argument. A tap on
 * a row opens SessionDetailActivity with the session ID, date and site ID.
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
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.databinding.ListScreenBinding
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.adapters.TwoLineViewHolder
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.SessionsViewModel
import java.time.LocalDate

/**
 * The classes tab: the recent site's sessions of the coming week (private ones when isPrivate);
 * a tap opens the session's detail. The constructor's values travel in the arguments.
 */
class Session(privateSessionTypeInfo: PrivateSessionTypeInfo? = null, isPrivate: Boolean = false) : Fragment() {

    /**
     * The constructor values go into the arguments, not fields, because the framework recreates
     * fragments through the no-argument constructor and then restores the saved arguments.
     */
    init {
        arguments = Bundle().apply {
            putSerializable(IntentsConstants.PRIVATE_SESSION_TYPE_INFO, privateSessionTypeInfo)
            putBoolean(IS_PRIVATE, isPrivate)
        }
    }

    private lateinit var binding: ListScreenBinding
    private lateinit var sessionsViewModel: SessionsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListScreenBinding.inflate(inflater, container, false)
        binding.toolbarTitle.text = getString(R.string.tabClasses)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Scoped to the fragment, the view model outlives view recreation.
        sessionsViewModel = ViewModelProvider(this, MyViewModelFactory(requireActivity().application)).get(SessionsViewModel::class.java)
        sessionsViewModel.sessionsLiveData.observe(viewLifecycleOwner) { binding.recyclerView.adapter = SessionsAdapter(it) }
        sessionsViewModel.isViewLoading.observe(viewLifecycleOwner) { binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        sessionsViewModel.onMessageError.observe(viewLifecycleOwner) { (activity as? BottomMenuTabsActivity)?.showError(it) }
        // The range is sent as ISO yyyy-MM-dd strings: today and the day seven days later, which
        // LocalDate carries correctly across month and year ends.
        val today = LocalDate.now()
        // A missing bundle and a false flag both select "classes".
        val category = if (arguments?.getBoolean(IS_PRIVATE) == true) "private" else "classes"
        sessionsViewModel.getSessions(category, today.toString(), today.plusDays(7).toString())
        return binding.root
    }

    /**
     * The adapter is inner so that a click can call the fragment's startActivity and use its
     * activity.
     */
    private inner class SessionsAdapter(private val items: ArrayList<SessionInfo>) : RecyclerView.Adapter<TwoLineViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TwoLineViewHolder(parent)
        override fun onBindViewHolder(holder: TwoLineViewHolder, position: Int) {
            val item = items[position]
            // The subtitle is the first ten characters of sessionDate and the first five of
            // startTime, so 07:15:00 shows as 07:15.
            holder.bind(item.sessionName, "${item.sessionDate.take(10)} ${item.startTime.take(5)}") {
                // Unlike the bookings list, every row opens the detail, even one with an empty
                // sessionID.
                startActivity(
                    Intent(activity, SessionDetailActivity::class.java)
                        .putExtra(IntentsConstants.SESSION_ID, item.sessionID).putExtra(IntentsConstants.SESSION_DATE, item.sessionDate)
                        .putExtra(IntentsConstants.SITE_ID, item.siteID)
                )
            }
        }
        override fun getItemCount() = items.size
    }

    companion object {
        private const val IS_PRIVATE = "isPrivate"
    }
}
