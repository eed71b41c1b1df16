/*
 * Lets the member switch their current site from a list. onCreate wires three observers: the sites
 * list fills the adapter, the loading flag drives the progress bar, and errors become snackbars. A
 * tap runs chooseSite, which writes the choice to the default preferences and then asks
 * SiteDetailsViewModel for details. The screen closes with a result only when those details
 * arrive.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.Sites
import com.solvilin.client.databinding.ActivityLocationsScreenBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.databinding.SelectPaymentMethodRowBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import com.solvilin.client.viewmodel.sites.SitesViewModel

/**
 * The member's sites (the generic list layout). A tap stores the site as the current one
 * ("recentSiteID", "siteName"), refreshes the stored site details, and returns RESULT_OK with
 * requestCode 2001, on which the callers reload.
 */
class SiteChangeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLocationsScreenBinding
    private lateinit var sitesViewModel: SitesViewModel
    private lateinit var siteDetailsViewModel: SiteDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The shared no-internet and no-data layout starts hidden, and nothing on this screen
        // shows it again.
        NointernetAndNodataLayoutBinding.bind(binding.root).noInternetAndNoDataErrorLayout.visibility = View.GONE
        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.chooseaPreferredLocationTitle)
        setSupportActionBar(binding.toolbar)
        binding.recyclerViewLocations.layoutManager = LinearLayoutManager(this)

        val factory = MyViewModelFactory(application)
        sitesViewModel = ViewModelProvider(this, factory)[SitesViewModel::class.java]
        siteDetailsViewModel = ViewModelProvider(this, factory)[SiteDetailsViewModel::class.java]
        // Each emission builds a new adapter, so a reload replaces the whole list instead of
        // patching it.
        sitesViewModel.sitesLiveData.observe(this) { binding.recyclerViewLocations.adapter = SitesAdapter(it) }
        sitesViewModel.isViewLoading().observe(this) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        sitesViewModel.onMessageError.observe(this) { MethodHelper.snackBarMessage(binding.root, it.errorDescription) }
        // Only a successful details fetch sets the result and finishes. A failed fetch leaves the
        // screen open with a snackbar, with the new site already written to preferences.
        siteDetailsViewModel.siteDetailsLiveData.observe(this) {
            setResult(Activity.RESULT_OK, Intent().putExtra("requestCode", IntentsConstants.SITE_CHANGE))
            finish()
        }
        siteDetailsViewModel.onMessageError.observe(this) { MethodHelper.snackBarMessage(binding.root, it?.errorDescription) }
        sitesViewModel.getSites()
    }

    /**
     * The preferences are written before the details request, so the stored site has changed even
     * if that request fails.
     */
    private fun chooseSite(site: Sites) {
        val prefs = PreferenceHelper.defaultPrefs(this)
        prefs["recentSiteID"] = site.siteID
        prefs["siteName"] = site.siteName
        siteDetailsViewModel.getSiteDetails()
    }

    /**
     * Reuses the payment-method row layout, so each row shows only the site name.
     */
    private inner class SitesAdapter(val sites: ArrayList<Sites>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(SelectPaymentMethodRowBinding.inflate(layoutInflater, parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = SelectPaymentMethodRowBinding.bind(holder.itemView)
            row.name.text = sites[position].siteName
            // Hides the price part of the borrowed row layout, which has no meaning for a site.
            row.casualLayout.visibility = View.GONE
            // The position is captured when the row is bound, and the single-click wrapper guards
            // the tap.
            holder.itemView.setOnSingleClickListener { chooseSite(sites[position]) }
        }

        override fun getItemCount() = sites.size
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Leaving through the home button sets no result, so the caller receives RESULT_CANCELED
        // and does not reload.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
