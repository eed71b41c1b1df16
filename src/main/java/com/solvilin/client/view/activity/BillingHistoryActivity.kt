/*
 * Shows the member's billing history, or a shared error panel in place of the list. onCreate binds
 * the list layout and the panel included in it, registers two observers kept as properties, and
 * then loads through BillingHistoryViewModel; the panel's retry button reloads the same way. A
 * list result hides the panel and shows the list. An error does the reverse and picks the panel's
 * icon and text by error type.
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
import com.solvilin.client.data.response.BillingHistoryInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.databinding.ActivityLocationsScreenBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.BillingHistoryAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.billing.BillingHistoryViewModel

/**
 * The member's billing history (the generic list layout). A caller's "apiMessage", such as the
 * result of a gift card purchase, is shown once as a snackbar.
 */
class BillingHistoryActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLocationsScreenBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var viewModel: BillingHistoryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationsScreenBinding.inflate(layoutInflater)
        // The error panel is part of the same inflated root, so it is bound from binding.root
        // rather than inflated on its own.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.billingHistoryTitle)
        setSupportActionBar(binding.toolbar)
        binding.recyclerViewLocations.layoutManager = LinearLayoutManager(this)
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
        // The lambda reads viewModel only when tapped, and by then onCreate has assigned it.
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener { viewModel.getBillingHistory() }

        viewModel = ViewModelProvider(this, MyViewModelFactory(application))[BillingHistoryViewModel::class.java]
        // renderBillingHistory and onMessageErrorObserver are property initializers, so they exist
        // from construction even though they are declared after onCreate.
        viewModel.billingHistoryLiveData.observe(this, renderBillingHistory)
        viewModel.isViewLoading().observe(this) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
        viewModel.getBillingHistory()

        // The message is read from the launch intent in onCreate, so it appears again if the
        // activity is recreated.
        intent.getStringExtra("apiMessage")?.let { MethodHelper.snackBarMessage(binding.root, it) }
    }

    private val renderBillingHistory = Observer<ArrayList<BillingHistoryInfo>> {
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
        binding.recyclerViewLocations.visibility = View.VISIBLE
        // Each result gets a new adapter that replaces the old one.
        binding.recyclerViewLocations.adapter = BillingHistoryAdapter(it, this)
    }

    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        binding.recyclerViewLocations.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        // Only the icon, title and retry parts of the panel apply here, so the purchase-package
        // part is hidden for every error type.
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
        // errorType is an ordinal into NetworkResponseErrorType. For example, NoConnection gets
        // the no-connection icon and title and leaves the retry button in place.
        when (NetworkResponseErrorType.entries[it.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noConnection)
            }
            NetworkResponseErrorType.NoData -> {
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.recordNotFound)
                // For an empty history the retry button is hidden as well.
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
            }
            // A session the platform has ended opens the log-out dialog, although the panel has
            // already been made visible above.
            NetworkResponseErrorType.LogOut -> MethodHelper.logoutDialog(this, it.errorDescription)
            else -> noInternetNoDataLayoutBinding.noInternetTitle.text = it.errorDescription
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
