/*
 * Reads entries from the content service and maps them into headline and banner lists published as
 * LiveData. Each fetch goes through entries, which switches to the IO dispatcher and turns any
 * failure into an empty list, so these streams never signal an error or a loading state. Fields
 * are read through the text helper, so a missing field becomes an empty string. getHeadlines and
 * getMoreBanners are independent calls, each launched in viewModelScope.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.data.response.CMSBannerInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.HeadlineInfo
import com.solvilin.client.data.response.MoreBannerInfo
import com.solvilin.client.helpers.createClient
import com.solvilin.client.view.fragment.BannerType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The content service's headlines for the home feed and banners for the More tab. */
class CMSHomeViewModel(application: Application) : AndroidViewModel(application) {

    private val headlineData = MutableLiveData<ArrayList<HeadlineInfo>>()
    val headlineLiveData: LiveData<ArrayList<HeadlineInfo>> get() = headlineData

    private val moreBannerData = MutableLiveData<ArrayList<MoreBannerInfo>>()
    val moreBannerLiveData: LiveData<ArrayList<MoreBannerInfo>> get() = moreBannerData

    private val smallBannerData = MutableLiveData<ArrayList<MoreBannerInfo>>()
    val smallBannerLiveData: LiveData<ArrayList<MoreBannerInfo>> get() = smallBannerData

    private val cmsBannerData = MutableLiveData<ArrayList<CMSBannerInfo>>()
    val cmsBannerLiveData: LiveData<ArrayList<CMSBannerInfo>> get() = cmsBannerData

    /** Entries of the content type; empty when the service can't be read. */
    private suspend fun entries(type: ContentfulType) = withContext(Dispatchers.IO) {
        // Calls createClient on every fetch. Any exception from creating the client or from
        // fetchAll yields an empty list, so observers see an empty feed rather than an error.
        runCatching { createClient(getApplication()).fetchAll(type.value) }.getOrDefault(emptyList())
    }

    /**
     * Reads the field as Any and converts it with toString. A missing or null field gives an empty
     * string.
     */
    private fun CDAEntry.text(field: String) = getField<Any>(field)?.toString() ?: ""

    fun getHeadlines() {
        viewModelScope.launch {
            // Each headline entry maps to its title and buttonLink. A failed fetch publishes an
            // empty list.
            headlineData.value = ArrayList(entries(ContentfulType.HeadlineMessage).map { HeadlineInfo(it.text("title"), it.text("buttonLink")) })
        }
    }

    /** More banners of type bannerSmall11 go to the small carousel, the others to the large one; then the CMS banners. */
    fun getMoreBanners() {
        viewModelScope.launch {
            // For example, an entry whose bannerType equals BannerSmall11's value goes to small.
            // Any other value, or a missing one read as an empty string, goes to large.
            val (small, large) = entries(ContentfulType.MoreBanner).partition { it.text("bannerType") == BannerType.BannerSmall11.value }
            moreBannerData.value = ArrayList(large.map { MoreBannerInfo(it.text("title"), it.text("bannerLink")) })
            smallBannerData.value = ArrayList(small.map { MoreBannerInfo(it.text("title"), it.text("bannerLink")) })
            // Fetched only after both More lists are published. A missing image asset gives an
            // empty URL, and a displayCaption that is missing or not true gives false.
            cmsBannerData.value = ArrayList(entries(ContentfulType.CMSBanner).map {
                CMSBannerInfo(it.text("title"), it.getField<CDAAsset>("image")?.url() ?: "", it.text("bannerLink"), it.getField<Boolean>("displayCaption") == true)
            })
        }
    }
}
