/*
 * Turns one block module from Contentful into articles plus field values. getBlockModule
 * subscribes to all content from the client created for the activity. Each emitted array adds the
 * module's fields and the entries linked from its list fields. onComplete then posts both
 * collections together on onDataSourceLiveData, and a failure instead posts an error with type 0
 * on onMessageError.
 */
package com.solvilin.client.viewmodel.block

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.data.response.BlockArticleInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.helpers.createClient
import io.reactivex.FlowableSubscriber
import kotlinx.coroutines.launch
import org.reactivestreams.Subscription

/**
 * Loads one block module from Contentful: the entries it links become BlockArticleInfo items and
 * its fields are passed on by name. The caller checks connectivity before asking.
 */
class BlockModuleViewModel(application: Application) : AndroidViewModel(application) {

    private val _onDataSource = MutableLiveData<Pair<ArrayList<BlockArticleInfo>, HashMap<String, Any>>>()
    val onDataSourceLiveData: LiveData<Pair<ArrayList<BlockArticleInfo>, HashMap<String, Any>>> get() = _onDataSource

    private val myContentListData = MutableLiveData<ContentListInfo>()
    val myContentListLiveData: LiveData<ContentListInfo> get() = myContentListData

    private val _onMessageError = MutableLiveData<NetworkContentErrorInfo>()
    val onMessageError: LiveData<NetworkContentErrorInfo> get() = _onMessageError

    fun getBlockModule(activity: Activity, moduleID: String) {
        // Each call gets fresh collections, which onNext fills and which are posted only when the
        // flow completes.
        val articles = ArrayList<BlockArticleInfo>()
        val moduleFields = HashMap<String, Any>()
        viewModelScope.launch {
            // Results go out with postValue, which works from whatever thread the flow calls back
            // on.
            createClient(activity).observeAll().subscribe(object : FlowableSubscriber<CDAArray> {
                override fun onSubscribe(s: Subscription) {
                    // Asks for every emission at once, with no back-pressure.
                    s.request(Long.MAX_VALUE)
                }

                override fun onNext(array: CDAArray) {
                    // Entries are looked up by ID. If the module is absent, nothing is added and
                    // onComplete still posts empty collections.
                    array.entries()[moduleID]?.let { module ->
                        module.rawFields().keys.forEach { key ->
                            val value: Any? = module.getField<Any>(key)
                            // Null fields are skipped, and across several emissions a later value
                            // replaces an earlier one under the same key. In list fields only
                            // CDAEntry items become articles; other items are ignored.
                            if (value != null) moduleFields[key] = value
                            (value as? List<*>)?.filterIsInstance<CDAEntry>()?.forEach { entry ->
                                articles.add(BlockArticleInfo(entry, entry.id(), entry.contentType().id()))
                            }
                        }
                    }
                }

                // Error type 0 tells BlockFragment that the block module request failed.
                override fun onError(t: Throwable) {
                    _onMessageError.postValue(NetworkContentErrorInfo(0, t.toString(), ""))
                }

                override fun onComplete() {
                    _onDataSource.postValue(Pair(articles, moduleFields))
                }
            })
        }
    }
}
