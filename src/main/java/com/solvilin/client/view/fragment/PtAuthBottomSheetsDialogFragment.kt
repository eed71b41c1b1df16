/*
 * A bottom sheet that asks the member to approve or decline a PT session. Both buttons send the
 * same request with a different flag, and the progress bar shows while it runs. A success message
 * replaces the text and hides both buttons; an error puts its description in the same text view.
 */
package com.solvilin.client.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.PTAuthViewModel

/**
 * Asks the member to approve or decline a PT session (its "siteID" and "bookingID"); the answer
 * goes to the platform through PTAuthViewModel.makePtAuthCall, and the platform's reply is shown.
 */
class PtAuthBottomSheetsDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * The IDs go into the arguments so they are still there when the framework recreates the
         * sheet.
         */
        fun newInstance(siteID: String, bookingID: String) = PtAuthBottomSheetsDialogFragment().apply {
            arguments = Bundle().apply {
                putString("siteID", siteID)
                putString("bookingID", bookingID)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pt_auth_bottom_sheets_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become empty strings and are sent as they are.
        val siteID = arguments?.getString("siteID") ?: ""
        val bookingID = arguments?.getString("bookingID") ?: ""
        val message = view.findViewById<TextView>(R.id.message)
        val approve = view.findViewById<View>(R.id.btnAcceptRequest)
        val decline = view.findViewById<View>(R.id.btnRemove)
        val progressBar = view.findViewById<View>(R.id.progressBar)
        val viewModel = ViewModelProvider(this, MyViewModelFactory(requireActivity().application))
            .get(PTAuthViewModel::class.java)
        viewModel.isViewLoading.observe(viewLifecycleOwner, Observer {
            progressBar.visibility = if (it) View.VISIBLE else View.GONE
        })
        // Hiding both buttons stops a second answer once the platform has replied.
        viewModel.ptAuthOnSuccess.observe(viewLifecycleOwner, Observer {
            message.text = it
            approve.visibility = View.GONE
            decline.visibility = View.GONE
        })
        // After an error the buttons stay visible, so the member can answer again.
        viewModel.onMessageError.observe(viewLifecycleOwner, Observer { message.text = it.errorDescription })
        // The flag is true for approve and false for decline.
        approve.setOnClickListener { viewModel.makePtAuthCall(siteID, bookingID, true) }
        decline.setOnClickListener { viewModel.makePtAuthCall(siteID, bookingID, false) }
    }
}
