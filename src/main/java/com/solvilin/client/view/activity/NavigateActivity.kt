/*
 * Decides which screen to open after launch, based on the appType integer resource and on cached
 * preferences. For EtfPod it may start a Firebase load of the stored site. Otherwise it applies
 * cached settings colours or first fetches settings, then asks for site details. Results come back
 * through LiveData observers: loaded settings trigger the site-details request, and loaded site
 * details lead through a version check to gotoDashboard. setupViewModel must run before either
 * request, because the view models and their observers are only created there.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.firebase.FirebaseRepository
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.data.response.Policies
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivityNavigateBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.activity.block.BlockLandingActivity
import com.solvilin.client.view.activity.block.BlockTabsActivity
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import com.solvilin.client.viewmodel.start.LandingViewModel
import java.lang.reflect.Type

class NavigateActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNavigateBinding
    /**
     * Created on first use, so only the EtfPod path ever builds a FirebaseRepository.
     */
    private val fireBaseRepository by lazy { FirebaseRepository() }
    private lateinit var siteDetailsViewModel: SiteDetailsViewModel
    private lateinit var landingViewModel: LandingViewModel
    /**
     * Assigned only in renderSiteDetails; reading it before site details arrive throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var siteDetailsInfo: SiteDetailsInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNavigateBinding.inflate(layoutInflater)
        setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen)
        setContentView(binding.root)
        // Must come before the branches below, since both branches call the lateinit view models
        // it initialises.
        setupViewModel()
        val app_type = resources.getInteger(R.integer.appType)
        // Compares against the enum ordinal, so the appType resource value has to follow the
        // AppType declaration order.
        if (app_type == AppType.EtfPod.ordinal) {
            var sharedPref = PreferenceHelper.defaultPrefs(this.applicationContext)
            var recentSiteId = sharedPref.getString("recentSiteID", null)

            // If no recent site ID is stored, this branch starts no request at all.
            if (recentSiteId != null) {
              getSiteDataFromFirebase(recentSiteId)
            }
        } else {
            var sharedPref = PreferenceHelper.defaultPrefs(this.applicationContext)

            // Use cached settings if present, otherwise fetch them first
            val data = sharedPref.getString("settingsResponse", null) ?: ""
            // An anonymous TypeToken subclass captures the generic type that Gson needs to build a
            // SettingsInfo.
            val listType: Type = object : TypeToken<SettingsInfo>() {}.type
            if (data.isNotEmpty()) {
                val responseData = Gson().fromJson<SettingsInfo>(data, listType)
                ColorHelper.setColors(responseData, this)

                // With cached settings, site details are requested at once; without them,
                // renderSettings makes this call after the settings load.
                siteDetailsViewModel.getSiteDetails()
            } else {
                landingViewModel.getSettings(this)
            }
        }


    }

    /**
     * Writes the fetched site into preferences and applies its pod colours, then asks for site
     * details whether or not the device is online.
     */
    private fun getSiteDataFromFirebase(recentSiteId: String) {
        if (MethodHelper.isConnectingToInternet()) {
            fireBaseRepository.getSiteDataFromFirebase(recentSiteId) { siteData ->
                if (siteData != null) {
                    LogEx.d(TAG, "SiteData from Firebase = " + siteData)
                    var sharedPref = PreferenceHelper.defaultPrefs(this)

                     val jsonData = Gson().toJson(siteData)
                    // The whole site is stored as a Gson JSON string, alongside separate keys for
                    // commonly read fields.
                    sharedPref["siteData"] = jsonData
                    ColorHelper.setPodColors(siteData)

                    sharedPref["recentSiteID"] = recentSiteId
                    sharedPref["siteName"] = siteData.siteName
                    // siteCount is written as a fixed 1 on this path.
                    sharedPref["siteCount"] = 1
                    sharedPref["podCode"] = siteData.podCode
                    sharedPref["siteRegion"] = siteData.regionName

                    }
                }
        } else {
            MethodHelper.snackBarShortMessage(
                binding.root,
                resources.getString(R.string.noInternetLongText)
            )
        }
        // Runs outside the Firebase callback, so the site-details request does not wait for the
        // Firebase result.
        siteDetailsViewModel.getSiteDetails()

    }

    private fun setupViewModel() {
        // Both view models come from the same factory and are scoped to this activity, and the
        // observers follow its lifecycle.
        siteDetailsViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(
                application
            )
        ).get(SiteDetailsViewModel::class.java)

        // Results, loading state and errors for site details each go to their own observer below.
        siteDetailsViewModel.siteDetailsLiveData.observe(this, renderSiteDetails)
        siteDetailsViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        siteDetailsViewModel.onMessageError.observe(this, onMessageErrorObserver)



        landingViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(
                application
            )
        ).get(LandingViewModel::class.java)

        landingViewModel.settingsLiveData.observe(this, renderSettings)
        landingViewModel.settingsMessageError.observe(this, settingsMessageErrorObserver)
    }



    /**
     * Null values are ignored. versionCheck returns a Triple: when first is true an update alert
     * is shown (second and third are passed to it), and its callback continues to gotoDashboard.
     */
    private val renderSiteDetails = Observer<SiteDetailsInfo> { t ->
        if (t != null) {
            siteDetailsInfo = t

            val updateInfo = MethodHelper.versionCheck()

            if(updateInfo.first){
                MethodHelper.showUpdateAlert(this, updateInfo.second, updateInfo.third) { gotoDashboard(siteDetailsInfo) }
            }
            else
            {
                gotoDashboard(siteDetailsInfo)
            }
        }
    }
    /**
     * Chains the startup steps: once settings arrive, the site-details request starts, which later
     * reaches renderSiteDetails.
     */
    private val renderSettings = Observer<SettingsInfo> { t ->
        if (t != null) {
            LogEx.d(
                TAG,
                "Settings info $t"
            )
            siteDetailsViewModel.getSiteDetails()
        }
    }
    /**
     * Expects a non-null error whose errorType is a valid index into
     * NetworkResponseErrorType.entries. Unlike onMessageErrorObserver, NoConnection here only
     * shows a message and the activity stays open.
     */
    private val settingsMessageErrorObserver = Observer<NetworkResponseErrorInfo?> { error ->
        LogEx.d(
            TAG,
            "error $error"
        )
        when(NetworkResponseErrorType.entries[error!!.errorType]){
            NetworkResponseErrorType.NoData -> {
                MethodHelper.snackBarShortMessage(binding.root, error.errorDescription)
            }
            NetworkResponseErrorType.LogicalError -> {
                MethodHelper.snackBarShortMessage(binding.root, error.errorDescription)
            }

            NetworkResponseErrorType.NoConnection -> {
                MethodHelper.snackBarShortMessage(binding.root, resources.getString(R.string.noInternetLongText))
            }
            NetworkResponseErrorType.LogOut -> {
                // Shows the logout dialog with the server's description rather than logging out
                // directly.
                MethodHelper.logoutDialog(this, error.errorDescription)
            }
            else -> {
            }
        }
    }

    /**
     * The value must be non-null. normalProgressBarLoader is shown only when the app type is not
     * Block, and the false branch hides only progressBar.
     */
    private val isViewLoadingObserver = Observer<Boolean?> {
        if (it!!) {
            binding.progressBar.visibility = View.VISIBLE
            if (resources.getInteger(R.integer.appType) != AppType.Block.ordinal) {
                binding.normalProgressBarLoader.visibility = View.VISIBLE
            }
        } else {
            binding.progressBar.visibility = View.GONE

        }
    }

    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo?> { error ->
        LogEx.d(
            TAG,
            "error $error"
        )

        // NoConnection here still moves on to the main tabs screen and finishes this activity, so
        // the app opens without fresh site details.
        when(NetworkResponseErrorType.values()[error!!.errorType]){
            NetworkResponseErrorType.NoData -> {
                MethodHelper.snackBarShortMessage(binding.root, error.errorDescription)
            }
            NetworkResponseErrorType.LogicalError -> {
                MethodHelper.snackBarShortMessage(binding.root, error.errorDescription)
            }

            NetworkResponseErrorType.NoConnection -> {
                MethodHelper.snackBarShortMessage(binding.root, resources.getString(R.string.noInternetLongText))
                val app_type = resources.getInteger(R.integer.appType)
                if(app_type == AppType.Block.ordinal){
                    startActivity(Intent(this, BlockTabsActivity::class.java))
                    finish()
                }else{
                    startActivity(Intent(this, BottomMenuTabsActivity::class.java))
                    finish()
                }
            }

            NetworkResponseErrorType.LogOut -> {
                logOut()
            }
            else -> {
            }
        }
    }

    /**
     * Clears every default preference, including cached settings and recentSiteID, so the next
     * launch has to fetch them again.
     */
    private fun logOut(){
        val pref: SharedPreferences = PreferenceHelper.defaultPrefs(application)
        pref.edit().clear().apply()
        val app_type = resources.getInteger(R.integer.appType)

        var intent = if(app_type == AppType.Block.ordinal){
            Intent(this, BlockLandingActivity::class.java)
        }else{
            Intent(this, LandingActivity::class.java)
        }

        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to any
        // screen from before logout.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Picks a destination by priority: signUp with editProfile, then passwordReset, then pending
     * policies, then pendingProperties with editProfile, then checkRedirectToPropertiesOrHome with
     * editProfile, and otherwise the main tabs. For example, signUp=false, passwordReset=false and
     * a non-empty policies JSON open PoliciesActivity. Only the last branch calls finish.
     */
    internal fun gotoDashboard(siteDetailsInfo: SiteDetailsInfo) {
        val sharedPref = PreferenceHelper.defaultPrefs(this)
        val data = sharedPref.getString("pendingPolicies", null) ?: ""
        val signUp = sharedPref.getBoolean("isSignUp", false)
        val passwordReset = sharedPref.getBoolean("passwordReset", false)
        val pendingProperties = siteDetailsInfo.pendingProperties
        val editProfile = siteDetailsInfo.editProfile

        var policiesList = ArrayList<Policies>()

        // An empty or missing "pendingPolicies" leaves policiesList empty, which skips the
        // policies branch.
        if (data.isNotEmpty()) {
            val listType: Type = object : TypeToken<ArrayList<Policies>>() {}.type
            policiesList = Gson().fromJson<ArrayList<Policies>>(data, listType)

        }

        // editProfile gates every properties branch, so signUp alone falls through to the later
        // checks.
        if (signUp && editProfile) {
            startActivity(
                Intent(this, PropertiesActivity::class.java
                ).apply { putExtra("screenType", "signUp") }
            )
        } else if (passwordReset) {
            startActivity(Intent(this, CreateNewPassActivity::class.java))
        } else if (policiesList.isNotEmpty()) {
            startActivity(
                Intent(this, PoliciesActivity::class.java
                ).apply {
                    putExtra(
                        "policyScreenType",
                        PolicyScreenType.FromLogin.ordinal
                    )
                    // Passes the raw JSON string from preferences, not the parsed list, so the
                    // receiving screen has to parse it again.
                    putExtra("policiesList", data)
                })
        } else if (pendingProperties && editProfile) {
            startActivity(
                Intent(this, PropertiesActivity::class.java
                ).apply { putExtra("screenType", "customProperty") }
            )
        } else if (MethodHelper.checkRedirectToPropertiesOrHome(this)&& editProfile){
            startActivity(
                Intent(this, PropertiesActivity::class.java
                ).apply { putExtra("screenType", "customProperty") }
            )
        }
        else {
            // Block builds land on BlockTabsActivity, and every other app type lands on
            // BottomMenuTabsActivity.
            val app_type = resources.getInteger(R.integer.appType)
            if(app_type == AppType.Block.ordinal){
                startActivity(Intent(this, BlockTabsActivity::class.java))
                finish()
            }else {
                startActivity(Intent(this, BottomMenuTabsActivity::class.java))
                finish()
            }
        }
    }


    companion object {
        const val TAG = "NavigateActivity"
    }
}
