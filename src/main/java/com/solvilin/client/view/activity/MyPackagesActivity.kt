/*
 * Lists the member's packages through MyPackagesViewModel, using a private adapter whose rows open
 * each package's detail. onCreate sets up the toolbar, list and observers but does not load
 * anything. Every load comes from onResume, so the list is fetched on first display and again
 * after each return. Each result replaces the adapter with one over the new list.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.MyPackagesInfo
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.databinding.ActivityLocationsScreenBinding
import com.solvilin.client.databinding.MypackagesRowBinding
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.MyPackagesViewModel

/**
 * The member's packages (own and shared with them); a row opens MyPackageDetailActivity.
 */
class MyPackagesActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLocationsScreenBinding
    private lateinit var viewModel: MyPackagesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationsScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.myPackagesTitle)
        setSupportActionBar(binding.toolbar)
        binding.recyclerViewLocations.layoutManager = LinearLayoutManager(this)
        // A caller's message is shown on open, and an empty one is skipped.
        intent.getStringExtra("apiMessage")?.takeIf { it.isNotEmpty() }?.let { MethodHelper.snackBarShortMessage(binding.root, it) }

        viewModel = ViewModelProvider(this, MyViewModelFactory(application))[MyPackagesViewModel::class.java]
        viewModel.myPackagesLiveData.observe(this) { binding.recyclerViewLocations.adapter = MyPackagesAdapter(it) }
        viewModel.isViewLoading.observe(this) { binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        // Every error, whatever its type, becomes a short snackbar with the server's description.
        viewModel.onMessageError.observe(this, Observer<NetworkResponseErrorInfo> {
            MethodHelper.snackBarShortMessage(binding.root, it.errorDescription)
        })
    }

    // Reloaded on each return, so a change made in the detail (auto-renew, cancel) shows here
    override fun onResume() {
        super.onResume()
        viewModel.getMyPackages()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * The adapter is an inner class, so its rows can start activities and set transitions on the
     * enclosing activity.
     */
    private inner class MyPackagesAdapter(private val packages: ArrayList<MyPackagesInfo>) :
        RecyclerView.Adapter<MyPackagesAdapter.ViewHolder>() {

        inner class ViewHolder(val row: MypackagesRowBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(MypackagesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = packages.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = packages[position]
            holder.row.pkgName.text = item.packageName
            holder.row.siteName.text = item.siteName
            // The readable status message is preferred, and the raw status is shown when that
            // message is empty.
            holder.row.pkgStatus.text = item.packageStatusMsg.ifEmpty { item.packageStatus }
            // Each row's price uses that row's own site currency symbol and decimal format, so
            // rows from different sites each format their own way.
            holder.row.pkgPrice.text = item.amount.getPriceText(item.siteCurrencySymbol, item.siteDecimalFormat)
            holder.row.expiresDateText.text = item.expirationDate
            holder.row.root.setOnSingleClickListener {
                val intent = Intent(this@MyPackagesActivity, MyPackageDetailActivity::class.java)
                // The detail screen is given the subscription, package and site ids of the tapped
                // row.
                intent.putExtra("packageSubscriptionID", item.packageSubscriptionID)
                intent.putExtra("packageID", item.packageID)
                intent.putExtra("siteID", item.siteID)
                startActivity(intent)
                // Called right after startActivity, so the forward animations replace the default
                // transition.
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }
}
