/*
 * Loads and lists the member's visit history and lets them rate unrated sessions. loadVisits asks
 * the view model for a one-year window, and three observers react. Data fills a fresh, sorted
 * adapter and toggles the no-data text, the loading flag drives the progress bar, and an error
 * clears the list. The Rate button starts RateSessionActivity for a result, and onActivityResult
 * calls loadVisits again once feedback was submitted.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.databinding.VisitHistoryRowBinding
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.billing.VisitHistoryViewModel
import java.time.LocalDate

/**
 * The member's visits of the last year, latest first. A visit to a class that has no rating yet
 * has a Rate button opening RateSessionActivity with it; the list reloads when a rating was sent.
 */
class VisitHistoryActivity : AppCompatActivity() {
    private lateinit var viewModel: VisitHistoryViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var noData: TextView
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visithistory_screen)
        title = getString(R.string.visitHistoryTitle)
        recyclerView = findViewById(R.id.memberListRecyclerView)
        noData = findViewById(R.id.noDataTextView)
        progressBar = findViewById(R.id.progressBar)
        recyclerView.layoutManager = LinearLayoutManager(this)
        viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(VisitHistoryViewModel::class.java)
        viewModel.visitHistoryLiveData.observe(this, Observer { visits ->
            noData.visibility = if (visits.isEmpty()) View.VISIBLE else View.GONE
            // Sorts on the concatenated date and time strings compared as text, not as parsed
            // dates. The order is therefore chronological only if both fields use fixed-width
            // formats.
            recyclerView.adapter = VisitHistoryAdapter(ArrayList(visits.sortedByDescending { it.digitalSessionDate + it.digitalStartTime }))
        })
        viewModel.isViewLoading.observe(this, Observer {
            progressBar.visibility = if (it) View.VISIBLE else View.GONE
        })
        // On error the old list is removed and the no-data text shown, so stale visits never stay
        // next to an error message.
        viewModel.onMessageError.observe(this, Observer<NetworkResponseErrorInfo> {
            noData.visibility = View.VISIBLE
            recyclerView.adapter = null
            MethodHelper.snackBarShortMessage(recyclerView, it.errorDescription)
        })
        loadVisits()
    }

    private fun loadVisits() {
        // The window runs from the same day one year back to today, both sent as ISO yyyy-MM-dd
        // strings from LocalDate.toString.
        viewModel.getVisitHistory(LocalDate.now().minusYears(1).toString(), LocalDate.now().toString())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checks only the returned extra, not requestCode or resultCode, so any result carrying
        // isFeedBackSubmitted=true triggers a reload.
        if (data?.getBooleanExtra("isFeedBackSubmitted", false) == true) loadVisits()
    }

    inner class VisitHistoryAdapter(private val visits: ArrayList<VisitHistoryInfo>) :
        RecyclerView.Adapter<VisitHistoryAdapter.ViewHolder>() {
        inner class ViewHolder(val binding: VisitHistoryRowBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(VisitHistoryRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = visits.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val visit = visits[position]
            with(holder.binding) {
                date.text = visit.date
                time.text = visit.time
                siteName.text = visit.siteName
                status.text = visit.attendanceStatus
                instructorName.text = visit.visitDescription
                // A visit counts as rated when its sessionFeedback text is non-empty. The
                // received-feedback block is then shown instead of the button.
                val rated = visit.sessionFeedback.isNotEmpty()
                receivedFeedbackLayout.visibility = if (rated) View.VISIBLE else View.GONE
                // The Rate button needs both no feedback yet and a sessionID. A visit without a
                // session, for example with an empty sessionID, never offers rating.
                btnRateSession.visibility = if (!rated && visit.sessionID.isNotEmpty()) View.VISIBLE else View.GONE
                btnRateSession.setOnClickListener {
                    val intent = Intent(this@VisitHistoryActivity, RateSessionActivity::class.java)
                    // Passing the whole visit as an extra requires VisitHistoryInfo to be
                    // Parcelable or Serializable.
                    intent.putExtra("selectVisitHistory", visit)
                    @Suppress("DEPRECATION")
                    startActivityForResult(intent, 1200)
                }
            }
        }
    }
}
