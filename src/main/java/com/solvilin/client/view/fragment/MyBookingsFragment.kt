/*
 * Shows the member's bookings as a two-line list. onCreateView connects the view model's three
 * LiveData streams to the list, the progress bar and the host's error display, then asks for the
 * bookings. Each row opens SessionDetailActivity with the session ID, date and site ID, except
 * rows without a session ID.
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
import com.solvilin.client.data.response.MyBookingInfo
import com.solvilin.client.databinding.ListScreenBinding
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.adapters.TwoLineViewHolder
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.MyBookingsViewModel

/** The My Bookings tab: the member's upcoming bookings. */
class MyBookingsFragment : Fragment() {

    private lateinit var binding: ListScreenBinding
    private lateinit var myBookingsViewModel: MyBookingsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListScreenBinding.inflate(inflater, container, false)
        binding.toolbarTitle.text = getString(R.string.tabMyBookings)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The view model is scoped to this fragment, so it outlives view recreation, while the
        // observers below are tied to the view's lifecycle.
        myBookingsViewModel = ViewModelProvider(this, MyViewModelFactory(requireActivity().application)).get(MyBookingsViewModel::class.java)
        // Every emission builds a new adapter over the whole list rather than updating the old
        // one.
        myBookingsViewModel.myBookingsLiveData.observe(viewLifecycleOwner) { binding.recyclerView.adapter = BookingsAdapter(it) }
        myBookingsViewModel.isViewLoading.observe(viewLifecycleOwner) { binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        // Errors are shown only when the host is BottomMenuTabsActivity; under any other host they
        // are dropped.
        myBookingsViewModel.onMessageError.observe(viewLifecycleOwner) { (activity as? BottomMenuTabsActivity)?.showError(it) }
        // This runs on each onCreateView, so returning to the tab fetches the bookings again.
        myBookingsViewModel.getMyBookings()
        return binding.root
    }

    private class BookingsAdapter(private val items: ArrayList<MyBookingInfo>) : RecyclerView.Adapter<TwoLineViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TwoLineViewHolder(parent)
        override fun onBindViewHolder(holder: TwoLineViewHolder, position: Int) {
            // The subtitle keeps the first ten characters of sessionDate and the first five of
            // startTime, then the status, so a time such as 18:30:00 shows as 18:30.
            val item = items[position]
            // a private booking has no class to open
            holder.bind(item.sessionName, "${item.sessionDate.take(10)} ${item.startTime.take(5)} ${item.bookingStatus}") {
                // With an empty sessionID the row's click does nothing.
                if (item.sessionID.isNotEmpty()) holder.itemView.context.startActivity(Intent(holder.itemView.context, SessionDetailActivity::class.java)
                    .putExtra(IntentsConstants.SESSION_ID, item.sessionID).putExtra(IntentsConstants.SESSION_DATE, item.sessionDate).putExtra(IntentsConstants.SITE_ID, item.siteID))
            }
        }
        override fun getItemCount() = items.size
    }
}
