/*
 * Loads packages for sale from the get repository, and CMS banners from Contentful, for a
 * buy-packages screen, each into its own LiveData with a shared loading flag and error stream.
 * getBuyPackages fetches packages for a session type, narrows them by tags and challenge names,
 * then splits intro offers from the rest and derives section names. getFeeds subscribes to a
 * Contentful client, gathers CMSBanner entries across every emitted page and posts them once the
 * stream completes. Both loads set and clear the same loading flag.
 */
package com.solvilin.client.viewmodel.packages

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.BuyPackageBannerInfo
import com.solvilin.client.data.response.BuyPackageFilterInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.PackageBannerInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.createClient
import io.reactivex.FlowableSubscriber
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.reactivestreams.Subscription

/**
 * Packages for sale at the recent site, split into intro offers and category sections, and the
 * Contentful banners shown between them.
 */
class BuyPackageViewModel(application: Application) : AndroidViewModel(application) {

    private val buyPackagesData = MutableLiveData<BuyPackageFilterInfo>()
    val buyPackagesLiveData: LiveData<BuyPackageFilterInfo> get() = buyPackagesData

    private val buyPackagesBannerData = MutableLiveData<BuyPackageBannerInfo>()
    val buyPackagesBannerLiveData: LiveData<BuyPackageBannerInfo> get() = buyPackagesBannerData

    private val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageError: LiveData<NetworkResponseErrorInfo> get() = _onMessageError

    private val repository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * Handles exceptions thrown in coroutines launched here. For getFeeds that covers only the
     * subscribe call itself, not errors delivered later to onError.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _onMessageError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
    }

    /**
     * A non-empty tag list keeps the packages of those categories; a challenge keeps the packages
     * it names. Intro offers go to introOfferList, the rest to buyPackagesList with their
     * categories, in order of appearance, as sectionsList.
     */
    fun getBuyPackages(sessionTypeID: String, tags: ArrayList<String>?, challenges: BuyChallengesInfo? = null) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val prefs = PreferenceHelper.defaultPrefs(getApplication())
            val clientID = prefs.get<String>("clientID") ?: ""
            // The site is the most recently stored one, not a parameter.
            val siteID = prefs.get<String>("recentSiteID") ?: ""
            viewModelScope.launch(exceptionHandler) {
                val response = repository.getBuyPackages(clientID, siteID, sessionTypeID)
                if (response.isSuccessful) {
                    response.body()?.let {
                        if (it.success) {
                            // Copies the response data into a read-only list, which the filters
                            // below replace step by step.
                            var packages = it.data.toList()
                            // Filters only when the first tag is non-empty. Tags ["", "A"] leave
                            // every package in, while ["A"] keeps only packages whose category
                            // equals A exactly.
                            if (!tags.isNullOrEmpty() && tags[0].isNotEmpty()) {
                                packages = packages.filter { pkg -> pkg.category in tags }
                            }
                            // Applied after the tag filter, so when both are given a package must
                            // match a tag and also be named by the challenge.
                            val challengePackages = challenges?.packageName
                            if (!challengePackages.isNullOrEmpty()) {
                                packages = packages.filter { pkg -> pkg.name in challengePackages }
                            }
                            // partition keeps the original order within each half.
                            val (introOffers, others) = packages.partition { pkg -> pkg.introOffer }
                            // Example: P1 (intro), P2 (category A), P3 (B) and P4 (A) give
                            // introOfferList [P1], buyPackagesList [P2, P3, P4] and sectionsList
                            // [A, B]. distinct keeps first-appearance order, and intro offers add
                            // no sections.
                            buyPackagesData.value = BuyPackageFilterInfo(
                                buyPackagesList = ArrayList(others),
                                introOfferList = ArrayList(introOffers),
                                sectionsList = ArrayList(others.map { pkg -> pkg.category }.distinct())
                            )
                        } else {
                            _onMessageError.value = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString())
                        }
                    }
                } else {
                    _onMessageError.value = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                }
                _isViewLoading.postValue(false)
            }
        } else {
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
        }
    }

    /**
     * Loads the CMS banners from Contentful into buyPackagesBannersList (no carousel groups are
     * built here). The screen asks for the packages once the banners arrive.
     */
    fun getFeeds(activity: Activity, sessionTypeID: String, tags: ArrayList<String>?) {
        // Offline, reports the no-internet error and returns without contacting Contentful.
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = getNetworkErrorInfo(isInternet = false)
            _isViewLoading.postValue(false)
            return
        }
        _isViewLoading.postValue(true)
        // Collects banners across every page the Flowable emits; the list is published only in
        // onComplete.
        val banners = ArrayList<PackageBannerInfo>()
        // subscribe does not suspend, so this coroutine ends right after subscribing. The
        // callbacks below run later on whatever thread the Flowable delivers on, which is why they
        // use postValue.
        viewModelScope.launch(exceptionHandler) {
            createClient(activity).observeAll().subscribe(object : FlowableSubscriber<CDAArray> {
                override fun onSubscribe(s: Subscription) {
                    // Requests every item at once, so the stream never waits for more demand.
                    s.request(Long.MAX_VALUE)
                }

                override fun onNext(array: CDAArray) {
                    // Keeps only entries whose content type ID equals the CMSBanner value; other
                    // content in the page is ignored.
                    array.entries().values
                        .filter { it.contentType().id() == ContentfulType.CMSBanner.value }
                        .forEach { banners.add(bannerInfo(it)) }
                }

                // On failure no banner data is posted, so banners gathered from earlier pages are
                // dropped.
                override fun onError(t: Throwable) {
                    _onMessageError.postValue(getNetworkErrorInfo(message = t.toString()))
                    _isViewLoading.postValue(false)
                }

                // Publishes all collected banners in one value, with an empty carousel group list.
                override fun onComplete() {
                    buyPackagesBannerData.postValue(
                        BuyPackageBannerInfo(buyPackagesBannersList = banners, packagesHomeCarouselGroupBanners = ArrayList())
                    )
                    _isViewLoading.postValue(false)
                }
            })
        }
    }

    /**
     * Maps an entry's four fields to a banner; any field that getField returns as null becomes an
     * empty string.
     */
    private fun bannerInfo(entry: CDAEntry) = PackageBannerInfo(
        title = entry.getField<String>("title") ?: "",
        image = entry.getField<String>("image") ?: "",
        bannerLink = entry.getField<String>("bannerLink") ?: "",
        bannerType = entry.getField<String>("bannerType") ?: ""
    )
}
