/*
 * Shows the shared-site locations for a package whose id arrives in the launching intent. onCreate
 * inflates one view tree that holds both the list and the error panel, sets up the view model and
 * its observers, starts the first request, and then builds the toolbar and list. Three observers
 * drive the screen. The loading observer shows a progress bar and blocks touches. The error
 * observer maps an error type to one of three panels. The data observer refills the list and
 * attaches a new adapter. The retry button asks for the same package again.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.SharedSitesInfo
import com.solvilin.client.databinding.ActivityLocationsScreenBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.ViewLocationsAdapter
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.SharedSitesViewModel

class ViewLocationsActivity : AppCompatActivity() {

    private lateinit var viewModel: SharedSitesViewModel
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var binding: ActivityLocationsScreenBinding
    /**
     * Assigned only when the intent carries a "packageID" extra; the retry click reads it, so it
     * must be set before that button is tapped.
     */
    private lateinit var packageID: String
    /**
     * The same list instance is handed to every adapter, and renderSharedSites clears and refills
     * it in place.
     */
    private lateinit var locationsList: ArrayList<SharedSitesInfo>
    private lateinit var locationsAdapter: ViewLocationsAdapter

    companion object {
        const val TAG = "LocationsActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationsScreenBinding.inflate(layoutInflater)
        // The error panel views are looked up inside the activity's own root, so both bindings
        // point into one view tree.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)

        // The view model must exist before setUpIntent calls getLocations, and its observers are
        // registered here first.
        setupViewModel()
        setUpIntent()
        setupUI()
    }


    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this, MyViewModelFactory(application)
        ).get(SharedSitesViewModel::class.java)
        // Observers are tied to this activity's lifecycle, so LiveData delivers values only once
        // it is started, which is after onCreate returns.
        viewModel.shareSitesLiveData.observe(this, renderSharedSites)
        viewModel.isViewLoading().observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * Values from previous activity i.e packageID etc
     * */
    private fun setUpIntent() {
        // Without the extra, no request is made and packageID stays unassigned.
        intent.getStringExtra("packageID")?.let {
            packageID = it
            viewModel.getLocations(packageID)
        }
    }

    private fun setupUI() {
        statusBarColor(this, window)
        // The empty title keeps the action bar from drawing its own title next to the custom
        // toolbarTitle text.
        binding.toolbar.title = ""
        binding.toolbarTitle.text = resources.getString(R.string.locationsTitle)
        setSupportActionBar(binding.toolbar)
        // Created after the first request is fired, which works because results reach
        // renderSharedSites only after onCreate has finished.
        locationsList = ArrayList<SharedSitesInfo>()

        setSecondaryColorContainedButton(
            this, noInternetNoDataLayoutBinding.btnTryagain
        )

        locationsAdapter = ViewLocationsAdapter(
            this@ViewLocationsActivity, locationsList
        )
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerViewLocations.layoutManager = layoutManager
        binding.recyclerViewLocations.itemAnimator = DefaultItemAnimator()
        binding.recyclerViewLocations.adapter = locationsAdapter

        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            viewModel.getLocations(packageID)
        }
    }


    /**
     * Resets the logo, texts and button label that the other error panels may have changed.
     */
    private fun showNoInternetView() {
        binding.recyclerViewLocations.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
        noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noConnection)
        noInternetNoDataLayoutBinding.noInternetDescription.text = resources.getString(R.string.noInternetLongText)
        setSecondaryColorContainedButton(
            this, noInternetNoDataLayoutBinding.btnTryagain
        )
        noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    private fun showNoDataView() {
        binding.recyclerViewLocations.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        // Layout params are in pixels, so the logo is 300 by 300 px whatever the screen density.
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
        noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.recordNotFound)
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
    }

    /**
     * With logicalError true, the message is shown as given, and the button keeps the retry
     * listener from setupUI. With false, the button becomes a log-out button and that listener is
     * replaced.
     */
    private fun logicalErrorAndLogOut(logicalError: Boolean, msg: String = "") {
        binding.recyclerViewLocations.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
        noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
        noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
        noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
        noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_alert_img_error)
        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
        setSecondaryColorContainedButton(
            this, noInternetNoDataLayoutBinding.btnTryagain
        )
        if (logicalError) {
            noInternetNoDataLayoutBinding.noInternetTitle.text = msg
            // Set Button text
            noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
        } else {
            // An empty errorDescription falls back to the session-expired string; a non-empty one
            // is shown as is.
            noInternetNoDataLayoutBinding.noInternetTitle.text = msg.ifEmpty { resources.getString(R.string.errorSessionExpired) }
            // Set Button text
            noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnLogOut)
            noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
                // The label is compared at click time, so logging out runs only while the button
                // still shows the log-out text.
                if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.btnLogOut))
                    MethodHelper.logOutView(this)
            }
        }
    }

    /**
     * Each call attaches a new adapter over the shared list instead of notifying the existing one,
     * so the RecyclerView rebinds every row.
     */
    private fun populateData() {
        locationsAdapter = ViewLocationsAdapter(
            this@ViewLocationsActivity, locationsList
        )
        binding.recyclerViewLocations.adapter = locationsAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow in the toolbar finishes with the same back animation; super still receives
        // the item afterwards.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This runs after the default back handling, so the custom back transition applies to the
        // exit.
        backPressed()
    }

    fun backPressed() {
        finish()
        // Must come right after finish so the animation applies to this activity's exit.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Notifies if network call is in progress
     * update/close loading progress
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            // While loading, the whole window ignores touches; they come back only when a false
            // value arrives.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Displays error message to user based on error type received Via Network call
     */
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used as an index into the enum's declared order, so it must lie between 0
        // and the count of constants minus one. Types not listed below leave the screen unchanged.
        when (NetworkResponseErrorType.values()[it.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                showNoInternetView()
            }

            NetworkResponseErrorType.NoData -> {
                showNoDataView()
            }

            NetworkResponseErrorType.LogicalError -> {
                logicalErrorAndLogOut(true, it.errorDescription)
            }

            NetworkResponseErrorType.LogOut -> {
                logicalErrorAndLogOut(false, it.errorDescription)
            }

            else -> {
            }
        }
    }


    private val renderSharedSites = Observer<ArrayList<SharedSitesInfo>> {
        LogEx.d(TAG, "Shared Sites Info $it")
        // The list is cleared before the null check, so a null value leaves no rows while the
        // error panel's visibility stays as it was.
        locationsList.clear()
        it?.let { sharedSiteInfo ->
            binding.recyclerViewLocations.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE

            // Items are copied into the shared list rather than replacing the reference, because
            // the adapter holds that exact list.
            sharedSiteInfo.forEach { item ->
                locationsList.add(item)
            }

        }
        populateData()
    }

}
