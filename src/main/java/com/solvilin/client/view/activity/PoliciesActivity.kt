/*
 * Shows the policies the member still has to accept and accepts all of them in one request. The
 * list arrives as a JSON extra that Gson turns into Policies objects. An inline adapter shows each
 * one as two lines, the policy name over the site name. The continue button sends every policy ID
 * to BookingViewModel. That view model's loading flag drives the progress bar and its errors
 * appear in a snackbar. Its success signal clears the stored pending-policies value and replaces
 * this screen with NavigateActivity.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.Policies
import com.solvilin.client.databinding.ListScreenBinding
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.adapters.TwoLineViewHolder
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.payment.BookingViewModel

/**
 * The policies the member still has to accept ("policiesList", JSON of Policies): Accept sends
 * them all to the platform, clears "pendingPolicies" and goes on to NavigateActivity.
 */
class PoliciesActivity : AppCompatActivity() {

    private lateinit var binding: ListScreenBinding
    private lateinit var bookingViewModel: BookingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarTitle.setText(R.string.pendingAgreementsTitle)
        // A missing extra falls back to "[]", so Gson yields an empty list rather than null. The
        // TypeToken keeps the element type, so each item is a Policies and not a generic map.
        val policies: ArrayList<Policies> = Gson().fromJson(
            intent.getStringExtra("policiesList") ?: "[]", object : TypeToken<ArrayList<Policies>>() {}.type
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter reads the `policies` list captured above, which is never changed afterwards,
        // so the item count stays fixed for the life of the screen. Rows are bound with an empty
        // action.
        binding.recyclerView.adapter = object : RecyclerView.Adapter<TwoLineViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TwoLineViewHolder(parent)
            override fun onBindViewHolder(holder: TwoLineViewHolder, position: Int) =
                holder.bind(policies[position].policyName, policies[position].siteName) {}
            override fun getItemCount() = policies.size
        }
        bookingViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(BookingViewModel::class.java)
        bookingViewModel.isViewLoading.observe(this) { binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        // Runs only after the platform accepts the policies. It stores null under
        // "pendingPolicies" and then calls finish(), so Back does not return to this list.
        bookingViewModel.onPolicySuccess.observe(this) {
            PreferenceHelper.defaultPrefs(this)["pendingPolicies"] = null
            startActivity(Intent(this, NavigateActivity::class.java))
            finish()
        }
        bookingViewModel.onMessageError.observe(this) { MethodHelper.snackBarShortMessage(binding.root, it?.msg) }
        binding.btnContinue.setText(R.string.btnAcceptRequest)
        binding.btnContinue.visibility = View.VISIBLE
        // The IDs are joined with commas, for example "p1" and "p2" become "p1,p2". An empty list
        // sends an empty string.
        binding.btnContinue.setOnClickListener { bookingViewModel.postSessionPolicies(policies.joinToString(",") { it.policyID }) }
    }
}
