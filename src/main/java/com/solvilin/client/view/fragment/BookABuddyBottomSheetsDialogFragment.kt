/*
 * A bottom sheet that loads the member's linked buddies for one session through
 * BookABuddyViewModel and lists them as plain text rows. newInstance puts session ID, date and
 * site into the arguments, so they survive fragment recreation. The view model's loading, error
 * and list LiveData drive the progress bar and the rows. A tap on a buddy reports it through
 * acceptButtonClick, then starts the delayed dismiss on the fragment's lifecycleScope.
 */
package com.solvilin.client.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.view.callbacks.BookABuddyListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.linkedAccount.BookABuddyViewModel
import kotlinx.coroutines.launch

/**
 * Lists the member's linked buddies for a session; tapping one hands it to the listener (or the
 * host activity when that is a BookABuddyListener) to book for, and the sheet closes after a delay.
 */
class BookABuddyBottomSheetsDialogFragment : BottomSheetDialogFragment() {
    /**
     * Not kept in the arguments, so after recreation it is null and the host activity is used if
     * it implements BookABuddyListener.
     */
    var bookABuddyListener: BookABuddyListener? = null

    companion object {
        fun newInstance(sessionID: String, sessionDate: String, siteID: String) =
            BookABuddyBottomSheetsDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("sessionID", sessionID)
                    putString("sessionDate", sessionDate)
                    putString("siteID", siteID)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_book_a_buddy_bottom_sheet_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become empty strings, so the view model and listener always get
        // non-null values.
        val sessionID = arguments?.getString("sessionID") ?: ""
        val sessionDate = arguments?.getString("sessionDate") ?: ""
        val siteID = arguments?.getString("siteID") ?: ""
        // Resolved once per view: the field wins, otherwise the activity if it implements the
        // interface. If neither exists, taps report nothing but the sheet still closes.
        val listener = bookABuddyListener ?: activity as? BookABuddyListener
        val buddies = view.findViewById<LinearLayout>(R.id.mainLayout)
        val progressBar = view.findViewById<View>(R.id.progressBar)
        // Scoped to this fragment, so the view model and its LiveData outlive a recreated view
        // while the fragment lives.
        val viewModel = ViewModelProvider(this, MyViewModelFactory(requireActivity().application))
            .get(BookABuddyViewModel::class.java)
        // Observers use viewLifecycleOwner, so they stop with the view and do not pile up when the
        // view is recreated.
        viewModel.isViewLoading.observe(viewLifecycleOwner, Observer {
            progressBar.visibility = if (it) View.VISIBLE else View.GONE
        })
        viewModel.onMessageError.observe(viewLifecycleOwner, Observer {
            // An error replaces every row with a single line showing its errorDescription.
            buddies.removeAllViews()
            buddies.addView(TextView(requireContext()).apply { text = it.errorDescription })
        })
        // Each delivered list first clears the rows, so a repeat delivery does not duplicate
        // buddies. A null list leaves the sheet empty.
        viewModel.linkedBuddyLiveData.observe(viewLifecycleOwner, Observer { list ->
            buddies.removeAllViews()
            list?.forEach { buddy ->
                buddies.addView(TextView(requireContext()).apply {
                    text = "${buddy.firstName} ${buddy.lastName}"
                    textSize = 16f
                    setPadding(0, 24, 0, 24)
                    setOnClickListener {
                        // The site argument is this sheet's siteID, not a value taken from the
                        // buddy.
                        listener?.acceptButtonClick(siteID, buddy.buddyID, sessionID, sessionDate)
                        // Run on lifecycleScope, so the delayed dismiss is cancelled if the
                        // fragment is destroyed before it finishes.
                        lifecycleScope.launch { dismissDialogAfterDelay() }
                    }
                })
            }
        })
        // Runs each time the view is created, so reopening the view fetches the list again.
        viewModel.getLinkedBuddyAccountList(sessionID, sessionDate, siteID)
    }
}
