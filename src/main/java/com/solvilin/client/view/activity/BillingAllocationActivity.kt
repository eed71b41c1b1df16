/*
 * Lists a membership's upcoming billings in the shared list layout. onCreate sets up the toolbar
 * and list, observes BillingAllocationViewModel, and then asks it for the membership named by the
 * "packageSubscriptionID" and "siteID" extras. The loading state drives the progress bar, and
 * errors become short snackbars.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.databinding.ActivityLocationsScreenBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.NextBillingAdapter
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.BillingAllocationViewModel

/**
 * A membership's upcoming billing, one NextBillingAdapter row per billing.
 */
class BillingAllocationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLocationsScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.LabelBillingAllocation)
        setSupportActionBar(binding.toolbar)
        binding.recyclerViewLocations.layoutManager = LinearLayoutManager(this)

        // The ViewModel is kept across rotation, yet onCreate runs again after one and requests
        // the details a second time.
        val viewModel = ViewModelProvider(this, MyViewModelFactory(application))[BillingAllocationViewModel::class.java]
        viewModel.membershipDetailsLiveData.observe(this) {
            // Each result builds a new adapter over the whole list instead of updating the old
            // one.
            binding.recyclerViewLocations.adapter = NextBillingAdapter(this, it)
        }
        viewModel.isViewLoading.observe(this) { binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.onMessageError.observe(this, Observer<NetworkResponseErrorInfo> {
            MethodHelper.snackBarShortMessage(binding.root, it.errorDescription)
        })
        viewModel.getMembershipDetails(
            intent.getStringExtra("packageSubscriptionID") ?: "", intent.getStringExtra("siteID") ?: ""
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen, and the call still goes on to super.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
