/*
 * Shows purchasable packages as a list under sticky section headers, with an intro-offer section
 * and promotional banners placed before the other categories. On view creation it reads navigation
 * state from preferences and fragment arguments, wires clicks, observes BuyPackageViewModel with
 * the host activity as lifecycle owner, and starts a fetch through either getFeeds or
 * getBuyPackages. When banner data arrives it is stored in fields and then triggers
 * getBuyPackages, so the package observer builds the adapter list with those banners already held.
 * Errors and empty results replace the list with a shared error layout whose button retries or
 * logs out. A site change or a set reloadPurchase preference runs the fetch again.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.BuyPackageBannerInfo
import com.solvilin.client.data.response.BuyPackageFilterInfo
import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.data.response.Items
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.PackageBannerInfo
import com.solvilin.client.databinding.FragmentBuyPackageBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper.defaultPrefs
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.view.activity.NavigatePackageType
import com.solvilin.client.view.activity.SiteChangeActivity
import com.solvilin.client.view.adapters.StickyBuyPackagesAdapter
import com.solvilin.client.view.decoration.StickyHeaderDecoration
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.BuyPackageViewModel

//region Constants
/**
 * BuyPackageFragment - Displays buy packages with sticky headers
 */
//endregion

class BuyPackageFragment : Fragment() {

    //region Constants
    companion object {
        const val TAG = "BuyPackageFragment"
        private const val TITLE = "title"

        /**
         * Stores the title as a Serializable under TITLE; onCreate reads it back with the same key
         * and cast, so a null title stays null.
         */
        fun newInstance(title: String?) = BuyPackageFragment().apply {
            arguments = Bundle().apply {
                this.putSerializable(TITLE, title)
            }
        }
    }
    //endregion

    //region UI Components
    private lateinit var binding: FragmentBuyPackageBinding
    /**
     * Bound by id lookup inside binding.root, so it reaches the error layout included in this
     * fragment's layout rather than a separately inflated view.
     */
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    //endregion

    //region ViewModel
    private lateinit var viewModel: BuyPackageViewModel
    //endregion

    //region Sticky Header Components
    private lateinit var stickyAdapter: StickyBuyPackagesAdapter
    /**
     * Replaced on each adapter rebuild: the previous one is removed and cleaned up first, and
     * onDestroy cleans up the last one.
     */
    private lateinit var stickyHeaderDecoration: StickyHeaderDecoration
    //endregion

    //region Navigation Variables
    private var parentBuyPackage: Int = 0
    private var siteName: String? = ""
    /**
     * Read from preferences in setupUI; a value of 1 hides the site row and the site-change action
     * in every visibility branch.
     */
    private var siteCount: Int? = null
    private var siteID: String = ""
    /**
     * Cleared in setupUI and refilled in place by the banner observer.
     */
    private var packagesHomeCarouselGroupBanners: ArrayList<ArrayList<PackageBannerInfo>>? = null
    private var sessionTypeID: String = ""
    /**
     * Tag filter sent with every package request, parsed from a JSON string argument; a non-empty
     * first tag makes an empty result show the no-data view.
     */
    private var tagsArray: ArrayList<String>? = null
    /**
     * Parsed from the challengeInfo argument only when that string is not empty; passed to package
     * requests and to the adapter.
     */
    private var challengeInfo: BuyChallengesInfo? = null
    private var buyPackagesBannersList: ArrayList<PackageBannerInfo>? = null
    /**
     * Copy of the latest buyPackagesList; createDynamicDataFromPackages groups packages from this
     * field by category, so showPackages must refill it before the list is built.
     */
    private var buyPackagesArray = ArrayList<BuyPackagesInfo>()
    //endregion

    //region Count Variables
    private var buyPackagesBannersListCount = 0
    /**
     * Both counts persist across results: createDynamicDataFromPackages overwrites them only when
     * new data is present, while setupUI resets them to 0.
     */
    private var buyPackagesIntroOfferListCount = 0
    //endregion

    //region State Variables
    private var pkgName = ""
    private var title: String? = null
    /**
     * Compared with BuyPackageScreenType values to choose tabbed styling (white title,
     * primary-color toolbar, bottom navigation shown) or standalone styling with a back button and
     * the bottom navigation hidden.
     */
    private var buyPackageScreenType = BuyPackageScreenType.WithOutTabs.value
    /**
     * The value "fromChallenges" hides the site row and makes setUpCall skip the feed request.
     */
    private var screenType: String = ""
    //endregion

    //region Initialization
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the title is read here; every other argument is read in setupUI, which runs from
        // onCreateView.
        arguments?.let {
            title = it.getSerializable(TITLE) as String?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBuyPackageBinding.inflate(layoutInflater, container, false)
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)

        // Order matters: setupUI fills the fields from arguments and preferences, and
        // setupViewModel must run before setUpCall, which uses the lateinit viewModel.
        setupUI()
        setClickEvents()
        setupViewModel()
        setUpCall()

        // Hide location layout for challenges
        if (screenType == "fromChallenges") {
            // Applied after setupUI because its navigation branches can leave the site row
            // visible.
            binding.locationLayout.visibility = View.GONE
            binding.view1.visibility = View.GONE
        }

        return binding.root
    }

    private fun setupUI() {
        activity?.let { activity ->
            val pref = defaultPrefs(OFSApplication.getContext())
            // Uses -1 as the default, which matches no NavigatePackageType ordinal because
            // ordinals start at 0.
            parentBuyPackage = pref["parentBuyPackage", -1] ?: 0
            siteName = pref["siteName"]
            siteCount = pref["siteCount", -1]
            siteID = pref.get<String>("recentSiteID") ?: ""

            // Only push-notification launches read packageName; "%20" becomes a space, so
            // "Gold%20Pack" turns into "Gold Pack" and can equal a package name exactly in
            // showPackages.
            if (parentBuyPackage == NavigatePackageType.PushNotification.ordinal) {
                arguments?.getString("packageName")?.let { name ->
                    pkgName = name.replace("%20"," ")
                }
            }
            arguments?.getString("sessionTypeID")?.let { sessionTypeID = it }
            arguments?.getString("buyPackageScreenType")?.let { buyPackageScreenType = it }
            // Reset to an empty list before parsing, so a missing tagsArray argument does not keep
            // tags from an earlier run.
            tagsArray = ArrayList()
            arguments?.getString("tagsArray")?.let { tagArray ->
                val typeToken = object : TypeToken<ArrayList<String>>() {}.type
                // Expects a JSON array of strings such as ["yoga"]; malformed JSON makes Gson
                // throw here.
                tagsArray = Gson().fromJson<ArrayList<String>>(tagArray, typeToken) as ArrayList<String>
            }
            arguments?.getString("screenType")?.let { screenType = it }
            arguments?.getString("challengeInfo")?.let { info ->
                val type = object : TypeToken<BuyChallengesInfo>() {}.type
                // An empty string leaves challengeInfo unchanged.
                if (info.isNotEmpty()) challengeInfo = Gson().fromJson<BuyChallengesInfo>(info, type) as BuyChallengesInfo
            }

            binding.change.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            // Fresh lists and zeroed counts, so a rerun after a site change starts without the
            // previous packages or banners.
            buyPackagesArray = ArrayList()
            buyPackagesBannersList = ArrayList()
            packagesHomeCarouselGroupBanners = ArrayList()
            buyPackagesBannersListCount = 0
            buyPackagesIntroOfferListCount = 0
            binding.siteName.text = siteName

            //  Location layout visibility for different navigation types
            when {
                // A push-notification launch hides the site row and the toolbar; showPackages
                // shows the toolbar again once data arrives. A single site or a session launch
                // hides only the site row, and any other case leaves visibility unchanged.
                parentBuyPackage == NavigatePackageType.PushNotification.ordinal -> {
                    binding.locationLayout.visibility = View.GONE
                    binding.view1.visibility = View.GONE
                    binding.toolbar.visibility = View.GONE
                }
                siteCount == 1 || parentBuyPackage == NavigatePackageType.Session.ordinal -> {
                    binding.locationLayout.visibility = View.GONE
                    binding.view1.visibility = View.GONE
                    binding.toolbar.visibility = View.VISIBLE
                }
            }

            if (buyPackageScreenType == BuyPackageScreenType.WithTabs.value) {
                // Tabbed mode writes Home back to parentBuyPackage, so later reads of this
                // preference see a home launch.
                pref["parentBuyPackage"] = NavigatePackageType.Home.ordinal
                binding.backButton.visibility = View.GONE
                binding.buyPackageTitle.setTextColor(Color.WHITE)
                binding.toolbar.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
                (activity as AppCompatActivity).findViewById<BottomNavigationView>(R.id.bottomNavigation)?.visibility = View.VISIBLE
            } else {
                binding.backButton.visibility = View.VISIBLE
                binding.buyPackageTitle.setTextColor(ContextCompat.getColor(activity, R.color.grey80))
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.bgColor1))
                (activity as AppCompatActivity).findViewById<BottomNavigationView>(R.id.bottomNavigation)?.visibility = View.GONE
            }
        }
    }

    private fun setClickEvents() {
        noInternetNoDataLayoutBinding.btnTryagain.setOnSingleClickListener {
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            setUpCall()
        }

        binding.change.setOnSingleClickListener {
            val intent = Intent(activity, SiteChangeActivity::class.java)
            // The launcher's callback acts only on RESULT_OK with requestCode SITE_CHANGE in the
            // result intent.
            buyPackageFragment.launch(intent)
            activity?.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        // Assumes the host is BuyPackageActivity; the cast throws if the fragment is hosted by
        // another activity.
        binding.backButton.setOnSingleClickListener {
            (activity as BuyPackageActivity).onBackPressed()
        }
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the fragment starts, as the Activity Result API requires.
     */
    private val buyPackageFragment = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Exceptions raised during the refresh are caught and printed, so none leave the callback.
        try {
            if (it.resultCode == Activity.RESULT_OK) {
                when (it.data?.getIntExtra("requestCode", 0)) {
                    IntentsConstants.SITE_CHANGE -> {
                        val pref = defaultPrefs(OFSApplication.getContext())
                        // Marks other screens for reload because the site changed; setupUI then
                        // re-reads the site from preferences and clears the lists before the new
                        // fetch.
                        pref["reloadMyBooking"] = true
                        pref["reloadExplore"] = true
                        pref["reloadHome"] = true
                        setupUI()
                        setUpCall()
                    }
                    else -> {
                        LogEx.d(TAG, "else")
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    //endregion

    //region ViewModel Setup
    private val renderBuyPackage = Observer<BuyPackageFilterInfo> { buyPackagesInfo ->
        LogEx.d(TAG, "Buy Package Filter Info $buyPackagesInfo")
        if (buyPackagesInfo == null) return@Observer

        // When a tag filter or a challenge package name is active, a result with no sections and
        // no intro offers shows the no-data view. Without either filter, the package list is
        // always built, even when it is empty.
        when {
            !tagsArray.isNullOrEmpty() && tagsArray!![0].isNotEmpty() -> {
                if (buyPackagesInfo.sectionsList.isEmpty() &&
                    buyPackagesInfo.introOfferList.isEmpty()) {
                    showNoDataView()
                } else {
                    showPackages(buyPackagesInfo)
                }
            }

            challengeInfo?.packageName?.isNotEmpty() == true &&
                    challengeInfo?.packageName!![0].isNotEmpty() -> {
                if (buyPackagesInfo.sectionsList.isEmpty() &&
                    buyPackagesInfo.introOfferList.isEmpty()) {
                    showNoDataView()
                } else {
                    showPackages(buyPackagesInfo)
                }
            }

            else -> {
                showPackages(buyPackagesInfo)
            }
        }
    }

    private val renderBuyPackageBanner = Observer<BuyPackageBannerInfo> { buyPackageBannerInfo ->
        LogEx.d(TAG, "Buy Package Banner Data $buyPackageBannerInfo")
        if (buyPackageBannerInfo == null) return@Observer

        // Cleared and refilled in place, so populateDataWithAdapter reads this same list object
        // when packages arrive.
        buyPackagesBannersList?.apply {
            clear()
            addAll(buyPackageBannerInfo.buyPackagesBannersList)
        }

        packagesHomeCarouselGroupBanners?.apply {
            clear()
            addAll(buyPackageBannerInfo.packagesHomeCarouselGroupBanners)
        }

        // Always call getBuyPackages after banners load
        viewModel.getBuyPackages(sessionTypeID, tagsArray)
    }

    private val isViewLoadingObserver = Observer<Boolean> { isLoading ->
        LogEx.d(TAG, "isViewLoading $isLoading")
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches while loading; clearing it on
        // false restores input, so every true must be followed by a false.
        if (isLoading) {
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            binding.progressBar.visibility = View.VISIBLE
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            binding.progressBar.visibility = View.GONE
        }
    }

    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> { errorInfo ->
        LogEx.d(TAG, "error $errorInfo")
        if (activity == null) return@Observer

        // errorType is used as an index into the enum's values, so it must be a valid ordinal; an
        // out-of-range value throws. Types not listed leave the screen unchanged.
        when (enumValues<NetworkResponseErrorType>()[errorInfo.errorType]) {
            NetworkResponseErrorType.NoConnection -> showNoInternetView()
            // LogicalError shows the server message with a retry button; LogOut turns the button
            // into a log-out action.
            NetworkResponseErrorType.LogicalError ->
                logicalErrorAndLogOut(true, errorInfo.errorDescription)
            NetworkResponseErrorType.NoData -> showNoDataView()
            NetworkResponseErrorType.LogOut ->
                logicalErrorAndLogOut(false, errorInfo.errorDescription)
            else -> {}
        }
    }

    private fun setupViewModel() {
        activity?.let { activity ->
            viewModel = ViewModelProvider(
                this,
                MyViewModelFactory(activity.application)
            )[BuyPackageViewModel::class.java]

            with(viewModel) {
                // Observers use the activity as lifecycle owner, so they stay active for the
                // activity's lifetime rather than the fragment's view.
                activity.let {
                    buyPackagesLiveData.observe(it, renderBuyPackage)
                    buyPackagesBannerLiveData.observe(it, renderBuyPackageBanner)
                    isViewLoading().observe(it, isViewLoadingObserver)
                    onMessageError.observe(it, onMessageErrorObserver)
                }
            }
        }
    }
    //endregion

    //region API Calls
    private fun setUpCall() {
        // Hide error layout
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE

        // Called from onCreateView, the retry button and the site-change result. Challenge screens
        // always request packages directly with the challenge; other screens request feeds when
        // the isNewsFeedAvailable resource is true.
        if (screenType == "fromChallenges") {
            viewModel.getBuyPackages(sessionTypeID, tagsArray, challenges = challengeInfo)
        } else {
            activity?.let { activity ->
                if (resources.getBoolean(R.bool.isNewsFeedAvailable)) {
                    viewModel.getFeeds(activity, sessionTypeID, tagsArray)
                } else {
                    viewModel.getBuyPackages(sessionTypeID, tagsArray, challenges = challengeInfo)
                }
            }
        }
    }
    //endregion

    //region View Display Methods
    private fun showPackages(buyPackagesInfo: BuyPackageFilterInfo) {
        activity?.let { activity ->
            buyPackagesArray.clear()
            buyPackagesArray.addAll(buyPackagesInfo.buyPackagesList)
            binding.recyclerViewIntroOffer.visibility = View.VISIBLE

            // For a push-notification launch, the first package whose name equals pkgName opens
            // its detail screen with no transition, and the list is still built behind it. With no
            // match, the usual siteCount rule decides the site row.
            if (parentBuyPackage == NavigatePackageType.PushNotification.ordinal) {
                val selectedPackage = buyPackagesInfo.buyPackagesList.filter {
                    it.name == pkgName
                }

                if (selectedPackage.isNotEmpty()) {
                    val packageID = selectedPackage[0].packageID
                    val intent = Intent(activity, BuyPackageDetailActivity::class.java)
                    intent.putExtra("packageID", packageID)
                    intent.putExtra("siteID", siteID)
                    startActivity(intent)
                    activity.overridePendingTransition(0, 0)
                } else {
                    if (siteCount == 1) {
                        binding.locationLayout.visibility = View.GONE
                        binding.view1.visibility = View.GONE
                    } else {
                        binding.locationLayout.visibility = View.VISIBLE
                        binding.view1.visibility = View.VISIBLE
                    }
                }
                binding.toolbar.visibility = View.VISIBLE
            } else {
                //  Always show location layout unless single site or hidden for challenges
                if (siteCount == 1) {
                    binding.locationLayout.visibility = View.GONE
                    binding.view1.visibility = View.GONE
                } else {
                    binding.locationLayout.visibility = View.VISIBLE
                    binding.view1.visibility = View.VISIBLE
                }
                binding.toolbar.visibility = View.VISIBLE
            }
        }

        // Display packages with or without banners
        populateDataWithAdapter(
            buyPackagesInfo.introOfferList,
            buyPackagesInfo.buyPackagesList,
            buyPackagesInfo.sectionsList,
            buyPackagesBannersList
        )

        //  Hide location layout for challenges
        if (screenType == "fromChallenges") {
            // Repeated after populating because the branches above show the site row whenever
            // siteCount is not 1.
            binding.locationLayout.visibility = View.GONE
            binding.view1.visibility = View.GONE
        }
    }

    /**
     * Leaves the logo's size and scale type as earlier no-data or error views set them, and
     * changes only its image and texts.
     */
    private fun showNoInternetView() {
        binding.recyclerViewIntroOffer.visibility = View.GONE
        noInternetNoDataLayoutBinding.apply {
            noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
            noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
            noInternetTitle.text = resources.getString(R.string.noConnection)
            noInternetDescription.text = resources.getString(R.string.noInternetLongText)
            noInternetDescription.visibility = View.VISIBLE
            btnTryagain.visibility = View.VISIBLE
            activity?.setSecondaryColorContainedButton(btnTryagain)
            btnTryagain.text = resources.getString(R.string.btnTryAgain)
            noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
        }
    }

    private fun showNoDataView() {
        binding.recyclerViewIntroOffer.visibility = View.GONE
        noInternetNoDataLayoutBinding.apply {
            noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
            // Layout params are in pixels; FIT_XY stretches the image to exactly 400 by 400.
            noInternetLogo.layoutParams.height = 400
            noInternetLogo.layoutParams.width = 400
            noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
            noInternetLogo.setImageResource(R.drawable.nodata_package)
            noInternetTitle.text = resources.getString(R.string.noPackagesAvailable)
            noInternetDescription.visibility = View.GONE
            btnTryagain.visibility = View.GONE
            purchasePackageLayout.visibility = View.GONE
        }
    }

    /**
     * With logicalError true, msg becomes the title and the button keeps its retry listener from
     * setClickEvents. With false, an empty msg falls back to the session-expired text and the
     * button becomes a log-out action.
     */
    private fun logicalErrorAndLogOut(logicalError: Boolean, msg: String = "") {
        binding.recyclerViewIntroOffer.visibility = View.GONE
        noInternetNoDataLayoutBinding.apply {
            noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
            noInternetLogo.layoutParams.height = 300
            noInternetLogo.layoutParams.width = 300
            noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
            purchasePackageLayout.visibility = View.GONE
            noInternetDescription.visibility = View.GONE
            noInternetLogo.setImageResource(R.drawable.ic_alert_img_error)
            btnTryagain.visibility = View.VISIBLE
            activity?.setSecondaryColorContainedButton(btnTryagain)

            if (logicalError) {
                noInternetTitle.text = msg
                btnTryagain.text = resources.getString(R.string.btnTryAgain)
            } else {
                val errMsg = msg.ifEmpty { resources.getString(R.string.errorSessionExpired) }
                noInternetTitle.text = errMsg
                btnTryagain.text = resources.getString(R.string.btnLogOut)
                // Replaces the retry listener set in setClickEvents; the label check makes the
                // click act only while the button shows the log-out text.
                btnTryagain.setOnSingleClickListener {
                    if (btnTryagain.text == resources.getString(R.string.btnLogOut)) {
                        activity?.let { MethodHelper.logOutView(it) }
                    }
                }
            }
        }
    }
    //endregion

    //region Adapter Setup
    private fun populateDataWithAdapter(
        introOfferBuyPackagesList: ArrayList<BuyPackagesInfo>,
        buyPackagesList: ArrayList<BuyPackagesInfo>,
        sectionsList: ArrayList<String>,
        buyPackagesBannersList: ArrayList<PackageBannerInfo>?,
    ) {
        // Builds a new layout manager, adapter and decoration for every result instead of updating
        // the existing adapter.
        activity?.let { activity ->
            val dynamicData = createDynamicDataFromPackages(
                introOfferBuyPackagesList,
                buyPackagesList,
                sectionsList,
                buyPackagesBannersList
            )

            Log.d("BuyPackageFragment", "Created ${dynamicData.size} items:")
            // Logs each entry as HEADER, BANNER or ITEM with its title, plus the banner data for
            // banner rows.
            dynamicData.forEachIndexed { index, item ->
                val kind = if (item.isHeader) "HEADER" else if (item.isBanner) "BANNER" else "ITEM"
                Log.d("BuyPackageFragment", "[$index] $kind: ${item.title}")
                if (item.isBanner) {
                    Log.d("BuyPackageFragment", "  Banner info: ${item.bannerInfo}")
                }
            }

            binding.recyclerViewIntroOffer.layoutManager = LinearLayoutManager(activity as android.content.Context)
            // The adapter gets both the flattened rows and buyPackagesArray, along with screenType
            // and challengeInfo.
            stickyAdapter = StickyBuyPackagesAdapter(
                mContext = activity,
                originalItems = dynamicData,
                screenType = screenType,
                challengeInfo = challengeInfo,
                buyPackagesList = buyPackagesArray
            )
            binding.recyclerViewIntroOffer.adapter = stickyAdapter

            // Removing the previous decoration first keeps decorations from piling up on the
            // RecyclerView across rebuilds.
            if (::stickyHeaderDecoration.isInitialized) {
                binding.recyclerViewIntroOffer.removeItemDecoration(stickyHeaderDecoration)
                stickyHeaderDecoration.cleanup()
            }
            stickyHeaderDecoration = StickyHeaderDecoration(binding.recyclerViewIntroOffer)
            binding.recyclerViewIntroOffer.addItemDecoration(stickyHeaderDecoration)
            stickyAdapter.setStickyHeaderDecoration(stickyHeaderDecoration)
            // Lets items draw into the RecyclerView's padding area instead of being clipped at it.
            binding.recyclerViewIntroOffer.clipToPadding = false
            binding.recyclerViewIntroOffer.setHasFixedSize(false)
        }
    }

    /**
     * Create dynamic data list with banners placed after Intro Offer packages and before other categories
     * @param introOfferBuyPackagesList List of intro offer packages
     * @param buyPackagesList List of all packages
     * @param sectionsList List of section titles (categories)
     * @param buyPackagesBannersList List of package banners
     * @return Mutable list of Items with banners inserted between intro offer and categories
     */
    private fun createDynamicDataFromPackages(
        introOfferBuyPackagesList: ArrayList<BuyPackagesInfo>,
        buyPackagesList: ArrayList<BuyPackagesInfo>,
        sectionsList: ArrayList<String>,
        buyPackagesBannersList: ArrayList<PackageBannerInfo>?
    ): MutableList<Items> {
        // Example: 2 intro offers, 1 banner, sectionsList ["Classes"] and 3 packages in
        // buyPackagesArray with category "Classes" give 8 rows in this order: intro header, 2
        // intro items, banner, Classes header, 3 items.
        val dynamicData = mutableListOf<Items>()

        Log.d("BuyPackageFragment", "Total packages: ${buyPackagesList.size}")
        if (buyPackagesBannersList != null) {
            Log.d("BuyPackageFragment", "Total banners: ${buyPackagesBannersList.size}")
            // Only a non-null list updates the banner count; with null the old count is kept, but
            // the banner loop also needs a non-null list, so no banners are added.
            buyPackagesBannersListCount = buyPackagesBannersList.size
        }

        // Counts keep their previous values when nothing new is provided
        if (introOfferBuyPackagesList.isNotEmpty()) {
            // So an empty intro list that follows an earlier non-empty one still produces the
            // intro header, with no packages under it.
            buyPackagesIntroOfferListCount = introOfferBuyPackagesList.size
        }

        // STEP 1: Add Intro Offer section FIRST (position 0)
        if (buyPackagesIntroOfferListCount > 0) {
            // Inserts the literal at index 0 of the list passed in, which is the observed result's
            // own sectionsList.
            sectionsList.add(0, "Intro Offer")
        }

        Log.d("BuyPackageFragment", "STEP 1: Adding Intro Offer section first...")

        // Get intro offer section key
        val introOfferKey = if (buyPackagesIntroOfferListCount > 0) {
            resources.getString(R.string.labelIntroOffer)
        } else {
            ""
        }

        // Add Intro Offer header and packages
        if (buyPackagesIntroOfferListCount > 0) {
            dynamicData.add(
                Items(
                    title = introOfferKey,
                    isHeader = true,
                    isExpanded = true
                )
            )
        }

        // Add Intro Offer packages
        introOfferBuyPackagesList.forEach { packageInfo ->
            dynamicData.add(
                Items(
                    title = "" + packageInfo.name,
                    isHeader = false,
                    isExpanded = true,
                    buyPackagesInfo = packageInfo
                )
            )
        }

        // STEP 2: Add ALL banners immediately after Intro Offer packages (before other categories)
        Log.d("BuyPackageFragment", "STEP 2: Adding banners after Intro Offer...")
        if (buyPackagesBannersListCount > 0 && buyPackagesBannersList != null) {
            // Banners are added in their given order with type 2 and no header of their own.
            buyPackagesBannersList.forEachIndexed { index, banner ->
                dynamicData.add(
                    Items(
                        title = banner.title,
                        isHeader = false,
                        isExpanded = true,
                        type = 2, // Banner type
                        bannerInfo = banner
                    )
                )
            }
        }

        // STEP 3: Add other category headers with their packages AFTER banners
        // Exclude "Intro Offer" from sectionsList since we already added it
        Log.d("BuyPackageFragment", "STEP 3: Adding other categories...")
        // Sections follow sectionsList order, and packages within a section follow
        // buyPackagesArray order. A section with no matching package still gets a header, and a
        // package whose category matches no section is left out.
        sectionsList
            .filter { it != introOfferKey } // Exclude Intro Offer as it's already added
            .forEach { groupTitle ->
                // Add category header
                dynamicData.add(
                    Items(
                        title = groupTitle,
                        isHeader = true,
                        isExpanded = true
                    )
                )

                // Add packages for this category
                val packagesInGroup = buyPackagesArray.filter { packageInfo ->
                    packageInfo.category == groupTitle
                }

                packagesInGroup.forEach { packageInfo ->
                    dynamicData.add(
                        Items(
                            title = "" + packageInfo.name,
                            isHeader = false,
                            isExpanded = true,
                            buyPackagesInfo = packageInfo
                        )
                    )
                }
            }

        return dynamicData
    }

    //endregion

    //region Lifecycle Methods
    override fun onDestroy() {
        super.onDestroy()
        // Cleanup runs only if a list was ever built, since the decoration is created in
        // populateDataWithAdapter.
        if (::stickyHeaderDecoration.isInitialized) {
            stickyHeaderDecoration.cleanup()
        }
    }

    /**
     * Called when a fragment transaction hides or shows this fragment, not on its first display.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            val pref = defaultPrefs(OFSApplication.getContext())
            val reloadPurchase = pref["reloadPurchase", false] ?: false

            // Restore visibility based on screen type
            if (this::binding.isInitialized) {
                // Reapplies the tab or standalone styling from setupUI; here the standalone
                // toolbar uses the white color instead of bgColor1.
                binding.toolbar.title = ""
                activity?.let { activity ->
                    if (buyPackageScreenType == BuyPackageScreenType.WithTabs.value) {
                        pref["parentBuyPackage"] = NavigatePackageType.Home.ordinal
                        binding.backButton.visibility = View.GONE
                        binding.buyPackageTitle.setTextColor(Color.WHITE)
                        binding.toolbar.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
                        (activity as AppCompatActivity).findViewById<BottomNavigationView>(R.id.bottomNavigation)?.visibility = View.VISIBLE
                    } else {
                        binding.backButton.visibility = View.VISIBLE
                        binding.buyPackageTitle.setTextColor(ContextCompat.getColor(activity, R.color.grey80))
                        binding.toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.white))
                        (activity as AppCompatActivity).findViewById<BottomNavigationView>(R.id.bottomNavigation)?.visibility = View.GONE
                    }
                }


            }

            if (reloadPurchase) {
                // The flag is cleared before the request, so each setting of reloadPurchase
                // triggers one reload.
                pref["reloadPurchase"] = false
                // Creates the view model if it was never initialized, because getBuyPackages below
                // needs it.
                if (!::viewModel.isInitialized) {
                    activity?.let { activity ->
                        viewModel = ViewModelProvider(this, MyViewModelFactory(activity.application))[BuyPackageViewModel::class.java]
                    }
                }
                viewModel.getBuyPackages(sessionTypeID, tagsArray)
            }

            // Read again from preferences each time the fragment is shown, so a site name changed
            // while hidden is displayed.
            val siteName: String? = pref["siteName"]
            binding.siteName.text = siteName
            LogEx.d(TAG, "BuyPackageFragment shown")
        } else {
            LogEx.d(TAG, "BuyPackageFragment hidden")
        }
    }
    //endregion
}
