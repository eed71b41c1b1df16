/*
 * Fetches articles from a Contentful client, keeps those that match requested tags or are
 * preview-locked and pass the region check, and publishes them with a map of category titles. The
 * pair goes out through onDataSourceLiveData, and filterFeed republishes a narrowed copy on the
 * same stream. getContentList separately loads a content list from the repository, keyed by a
 * client id read from shared preferences. Each request has a loading flag: isViewLoading for the
 * article feed and filters, isMyContentViewLoading for the content list. Errors go to
 * onMessageError or onMessageCoreError.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.CategoryInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.CMSHelper
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.createClient
import io.reactivex.FlowableSubscriber
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.reactivestreams.Subscription

/**
 * Keeps no article state of its own between calls; each getFeeds call builds fresh collections,
 * and filterFeed works only on the list passed to it.
 */
class CMSListViewModel(application: Application): AndroidViewModel(application) {

    /**
     * Setting null here gives the LiveData a set value, so the first observer is called once with
     * null before any content list arrives.
     */
    private val myContentListData = MutableLiveData<ContentListInfo>().apply { value = null }
    val myContentListLiveData: LiveData<ContentListInfo> = myContentListData

    private val _isMyContentViewLoading = MutableLiveData<Boolean>()
    val isMyContentViewLoading: LiveData<Boolean> = _isMyContentViewLoading

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkContentErrorInfo>()
    val onMessageError: LiveData<NetworkContentErrorInfo> = _onMessageError

    private val _onMessageCoreError = MutableLiveData<NetworkResponseErrorInfo>()
    val onMessageCoreError: LiveData<NetworkResponseErrorInfo> = _onMessageCoreError

    /**
     * The first element is the ordered article list; the second maps a category group title to the
     * entry titles in that group. filterFeed always sends an empty map here.
     */
    private val _onDataSource = MutableLiveData<Pair<ArrayList<ArticleInfo>, HashMap<String, ArrayList<String>>>>()
    val onDataSourceLiveData: LiveData<Pair<ArrayList<ArticleInfo>, HashMap<String, ArrayList<String>>>> = _onDataSource

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * Handles only coroutines launched with it, which here means getContentList. It reports the
     * throwable's text as a core error and clears both loading flags, so neither spinner stays on
     * after an exception.
     */
    private val exceptionHandler = CoroutineExceptionHandler{ _, throwable ->
        _onMessageCoreError.value = getNetworkErrorInfo(message = throwable.toString())
        _isViewLoading.postValue(false)
        _isMyContentViewLoading.postValue(false)
    }

    /**
     * Articles from every onNext call build up in one list, and it is published once, in
     * onComplete. Tags decide which articles with slugs are kept. Only onComplete publishes data;
     * onError publishes only an error.
     */
    fun getFeeds(activity: Activity, contentType: String, tags: ArrayList<String>, cmsActivePackageNames: ArrayList<String>){

        // The flag is raised before the connectivity check, so the offline branch must lower it
        // again before returning.
        _isViewLoading.postValue(true)

        // Both collections are captured by the subscriber below and shared by its callbacks, so
        // onComplete sees everything collected by earlier onNext calls.
        val articleList = ArrayList<ArticleInfo>()
        val categories = HashMap<String, ArrayList<String>>()

        // When offline, the error is set and the method returns before any coroutine or client is
        // created.
        if (!MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkContentErrorInfo(NetworkErrorType.NoInternetLayout.ordinal,"No Internet", "")
            return
        }

        viewModelScope.launch {
            val client = createClient(activity)
            // subscribe is not a suspending call, so the launched coroutine ends right after
            // subscribing; results arrive later through the callbacks.
            client.observeAll().subscribe(object : FlowableSubscriber<CDAArray> {

                // Requesting Long.MAX_VALUE asks for unbounded demand. A Reactive Streams
                // subscriber that never calls request receives no onNext at all.
                override fun onSubscribe(s: Subscription?) {
                    s?.request(Long.MAX_VALUE)
                }

                // Can run more than once; each call adds to the same articleList.
                override fun onNext(array: CDAArray) {
                    val articles = array.entries().values
                    articles.forEachIndexed { index, article ->

                        val id = article.id()
                        // This local shadows the method's contentType parameter only inside this
                        // lambda; onComplete still reads the parameter.
                        var contentType = article.contentType().id()

                        val articleInfo = ArticleInfo(article,id, contentType)

                        // An article with slugs is kept only when a slug equals a requested tag
                        // and the region check passes. The previewLocked path is reached only when
                        // the article has no slugs or no tags were requested. An article whose
                        // slugs match several tags is added once.
                        if (articleInfo.slugArray != null && articleInfo.slugArray!!.isNotEmpty() && tags.isNotEmpty()){
                            tags.map { tag ->
                                articleInfo.slugArray!!.map { slug ->
                                    if (slug == tag){

                                        // contains compares using ArticleInfo's equality. Together
                                        // with the tag loop, it keeps an article added at most
                                        // once from this branch.
                                        if (MethodHelper.checkArticleRegion(articleInfo) && !articleList.contains(articleInfo)) {
                                            articleList.add(articleInfo)
                                        }
                                    }
                                }
                            }
                        }
                        else {
                            if (articleInfo.previewLocked && MethodHelper.checkArticleRegion(articleInfo)) {
                                articleInfo.locked = true
                                articleList.add(articleInfo)
                            }
                        }
                    }

                    // Logs only; an empty page leaves the list unchanged and does not stop the
                    // stream.
                    if (array.items().isEmpty() || array.total() == 0) {
                        LogEx.d("Empty Entries", "Empty")
                    }
                }


                // Sends the error through postValue and lowers only the feed loading flag.
                // Articles collected so far are not published.
                override fun onError(t: Throwable?) {
                    LogEx.d("onError", "Called before onCompleted")
                    _onMessageCoreError.postValue(getNetworkErrorInfo(message = t.toString()))
                    _isViewLoading.postValue(false)
                }

                // Runs after the last onNext, so articleList already holds every tagged or
                // preview-locked article from the stream.
                override fun onComplete() {
                    // For ArticleType2 the groups come from the helper's meals list; for any other
                    // type they come from its categories list. Either way they are grouped by
                    // categoryTitle, and a null result skips all grouping.
                    val groups = if (contentType == ContentfulType.ArticleType2.value) {
                        CMSHelper(activity).groupFilters(contentType)?.meals?.groupBy { (it.categoryTitle) }

                    } else {
                        CMSHelper(activity).groupFilters(contentType)?.categories?.groupBy { (it.categoryTitle) }
                    }

                    // Each entry's key is a categoryTitle and its value is the categories that
                    // share that title.
                    groups?.map {
                        val categoryArray = ArrayList(it.value)

                        val articles = categoryArray.map { articlesCategory ->

                            val filteredArticles  = categoryArray.filter { item ->
                                item.categoryTitle == "preview"
                            }

                            // Only categories titled "preview" qualify, so this adds articles only
                            // for the group keyed "preview". An article is appended only if no
                            // article in the list has the same entryTitle. The check runs once for
                            // each category in the group, but the none test stops repeats.
                            filteredArticles.map { category ->
                                category.articles?.map { article ->

                                    val filteredUniqueArticles = articleList.none { item ->
                                        item.entryTitle == article.entryTitle
                                    }
                                    if (filteredUniqueArticles){
                                        articleList.add(article)
                                    }
                                }
                            }

                            val articleTitle = articlesCategory.articles?.map {
                                it.entryTitle
                            }
                            // The key is the group's categoryTitle and the value is the entry
                            // titles of every category in that group.
                            articleTitle?.let { it1 -> categories.getOrPut(it.key) { ArrayList() }.addAll(it1) }
                        }

                        articles
                    }

                    // Newest updatedAt first. Every article must have a non-null sys, or the !!
                    // throws and nothing is published.
                    articleList.sortByDescending { it.sys!!.updatedAt }
                    LogEx.d("Articles after filtering: ", "${articleList.size}")

                    val dataSource = Pair(articleList, categories)
                    // setValue notifies observers at once, while the loading flag uses postValue,
                    // so the flag may change after the data arrives.
                    _onDataSource.value = dataSource
                    _isViewLoading.postValue(false)

                }

            });
        }
    }

    /**
     * Filter stages run in a fixed order and narrow one working list. Within a stage, an article
     * matching any of the stage's values is kept, and each stage sees only what earlier stages
     * left. For example, Category [A] followed by Focus [x] keeps only articles in category A
     * whose focus contains x. A stage whose matches are empty clears the list, and every later
     * stage then also yields nothing.
     */
    fun filterFeed(activity: Activity, filtersDic: HashMap<String, ArrayList<String>>?, articles: ArrayList<ArticleInfo>, articleType: String, sortValue: String){

        // A copy, so clearing and refilling it never changes the caller's list.
        var articleList = ArrayList<ArticleInfo>()
        articleList.addAll(articles)
        // Nothing is published when no filter map is given
        if (filtersDic == null) return
        // Unlike the later stages, this one has no isNotEmpty guard. A present but empty Category
        // list matches nothing, so it clears the working list.
        filtersDic.get(ContentfulType.Category.value)?.let {
            val filteredArticles = ArrayList<ArticleInfo>()
            it.map { filter ->
                articles.filter { item ->
                    item.category?.title == filter
                }.map { item2 ->
                    if (filteredArticles.none { it3 ->
                            it3.title == item2.title
                        }){
                        filteredArticles.add(item2)
                    }
                }
            }
            // Matches replace the working list; no match empties it instead of leaving it
            // unfiltered.
            if (filteredArticles.isNotEmpty()){
                articleList.clear()
                articleList.addAll(filteredArticles)
                filteredArticles.clear()
            } else {
                articleList.clear()
            }
        }
        // The Meals stage applies only to ArticleType2. An article whose mealType is null never
        // matches, because the elvis turns null into false.
        if (articleType == ContentfulType.ArticleType2.value){
            filtersDic.get(ContentfulType.Meals.value)?.let {
                if (it.isNotEmpty()){
                    val filteredArticles = ArrayList<ArticleInfo>()
                    it.map { filter ->
                        articleList.filter { item ->
                            item.mealType?.contains(filter)?:false == true
                        }.map { item2 ->
                            if (filteredArticles.none { it3 ->
                                    it3.title == item2.title
                                }){
                                filteredArticles.add(item2)
                            }
                        }
                    }
                    if (filteredArticles.isNotEmpty()){
                        articleList.clear()
                        articleList.addAll(filteredArticles)
                        filteredArticles.clear()
                    } else {
                        articleList.clear()
                    }
                }
            }
        }
        // Length, Focus, Intensity, Equipment and Instructors apply only to ArticleType3, in this
        // order.
        if (articleType == ContentfulType.ArticleType3.value){
            filtersDic.get(ContentfulType.Length.value)?.let {
                if (it.isNotEmpty()) {
                    val filteredArticles = ArrayList<ArticleInfo>()
                    val dataArray = ArrayList<ArticleInfo>()

                    it.map { filter ->
                        val lessThanTenLabel = activity.resources.getString(R.string.labelFilterLessTenMin)
                        val moreThanTenLabel = activity.resources.getString(R.string.labelFilterTenToThirtyMin)
                        val moreThanThirtyMinLabel = activity.resources.getString(R.string.labelFilterMoreThirtyMin)

                        // Filters are compared with localized label strings. Any value other than
                        // the first two labels falls into the 30-minute-and-up bucket. For
                        // example, duration 9.5 goes to the first bucket, 10.0 to the second and
                        // 30.0 to the last; a duration of 0 or below fits none.
                        when (filter) {
                            lessThanTenLabel -> {
                                dataArray.addAll(articleList.filter { it2 ->
                                    (it2.duration > 0.0) && (it2.duration < 10.0)
                                })
                            }
                            moreThanTenLabel -> {
                                dataArray.addAll(articleList.filter { it2 ->
                                    (it2.duration >= 10.0) && (it2.duration < 30.0)
                                })
                            }
                            else -> {
                                dataArray.addAll(articleList.filter { it2 ->
                                    it2.duration >= 30.0
                                })
                            }
                        }

                        // dataArray is never cleared between filter values, so it grows with each
                        // label. This title check keeps each article only once in the result.
                        dataArray.map { item2 ->
                            if (filteredArticles.none { it3 ->
                                    it3.title == item2.title
                                }) {
                                filteredArticles.add(item2)
                            }
                        }
                    }

                    if (filteredArticles.isNotEmpty()){
                        articleList.clear()
                        articleList.addAll(filteredArticles)
                        filteredArticles.clear()
                    } else {
                        articleList.clear()
                    }
                }
            }
            filtersDic.get(ContentfulType.Focus.value)?.let {
                if (it.isNotEmpty()){
                    val filteredArticles = ArrayList<ArticleInfo>()
                    it.map { filter ->
                        articleList.filter { item ->
                            item.focus?.contains(filter)?:false == true
                        }.map { item2 ->
                            if (filteredArticles.none { it3 ->
                                    it3.title == item2.title
                                }){
                                filteredArticles.add(item2)
                            }
                        }
                    }
                    if (filteredArticles.isNotEmpty()){
                        articleList.clear()
                        articleList.addAll(filteredArticles)
                        filteredArticles.clear()
                    } else {
                        articleList.clear()
                    }
                }
            }
            // Uses equality on intensity, not containment. Unlike the other stages it makes no
            // title check, so each filter value adds its matches directly.
            filtersDic.get(ContentfulType.Intensity.value)?.let {
                if (it.isNotEmpty()){
                    val filteredArticles = ArrayList<ArticleInfo>()
                    it.map { filter ->
                        val dataArray  = articleList.filter { item2 ->
                            item2.intensity == filter
                        }
                        if (dataArray.isNotEmpty()) {
                            filteredArticles.addAll(dataArray)
                        }
                    }
                    if (filteredArticles.isNotEmpty()){
                        articleList.clear()
                        articleList.addAll(filteredArticles)
                        filteredArticles.clear()
                    } else {
                        articleList.clear()
                    }
                }
            }
            filtersDic.get(ContentfulType.Equipment.value)?.let {
                if (it.isNotEmpty()){
                    val filteredArticles = ArrayList<ArticleInfo>()
                    it.map { filter ->
                        articleList.filter { it2 ->
                            it2.equipment?.contains(filter)?:false == true
                        }.map { item2 ->
                            if (filteredArticles.none { it3 ->
                                    it3.title == item2.title
                                }){
                                filteredArticles.add(item2)
                            }
                        }
                    }
                    if (filteredArticles.isNotEmpty()){
                        articleList.clear()
                        articleList.addAll(filteredArticles)
                        filteredArticles.clear()
                    } else {
                        articleList.clear()
                    }
                }
            }
            filtersDic.get(ContentfulType.Instructors.value)?.let {
                if (it.isNotEmpty()){
                    val filteredArticles = ArrayList<ArticleInfo>()
                    it.map { filter ->
                        articleList.filter { item ->
                            item.instructorSlug?.contains(filter)?:false == true
                        }.map { item2 ->
                            if (filteredArticles.none { it3 ->
                                    it3.title == item2.title
                                }){
                                filteredArticles.add(item2)
                            }
                        }
                    }
                    if (filteredArticles.isNotEmpty()){
                        articleList.clear()
                        articleList.addAll(filteredArticles)
                        filteredArticles.clear()
                    } else {
                        articleList.clear()
                    }
                }
            }
        }

        // Sorting is skipped for an empty list or an empty sort value. A value that equals none of
        // the three labels leaves the order unchanged.
        if (articleList.isNotEmpty() && sortValue.isNotEmpty()){
            when(sortValue){
                // Most recent only logs, so the incoming order stands; lists from getFeeds are
                // already newest first.
                activity.resources.getString(R.string.labelFilterMostRecent)->{
                    LogEx.d("SortValue", sortValue)
                }
                activity.resources.getString(R.string.labelFilterAtoZ)->{
                    // Compares trimmed titles with String's natural ordering, which is
                    // case-sensitive; the Z to A branch reverses the same ordering.
                    articleList = articleList.sortedWith(compareBy{ it.title.trim() }).toMutableList() as ArrayList<ArticleInfo>
                }
                activity.resources.getString(R.string.labelFilterZtoA)->{
                    articleList = articleList.sortedWith(compareBy{ it.title.trim() }).reversed().toMutableList() as ArrayList<ArticleInfo>
                }
            }
        }

        // Always empty, so after filtering, observers get no category map.
        val groups = HashMap<String, ArrayList<String>>()

        LogEx.d("", "Articles after filtering: ${articleList.size}")
        val dataSource = Pair(articleList, groups)
        _onDataSource.value = dataSource
        _isViewLoading.postValue(false)
    }

    /**
     * Applies the same tag and region rules as getFeeds to one entry. The return inside the inline
     * map lambdas exits the whole function at the first matching slug.
     */
    private fun createArticles(article: CDAEntry, tagsList: ArrayList<String>): ArticleInfo? {

        val id = article.id()
        var contentType = article.contentType().id()

        val newArticle = ArticleInfo(article, id!!, contentType!!)

        // Unlike getFeeds, an article with slugs but no matching tag still falls through to the
        // preview-locked check.
        if (newArticle.slugArray != null && newArticle.slugArray!!.isNotEmpty() && tagsList.isNotEmpty()) {
            tagsList.map { tag ->
                newArticle.slugArray!!.map { slug ->
                    if (slug == tag && MethodHelper.checkArticleRegion(newArticle)){
                        return newArticle
                    }
                }
            }
        }
        // A preview-locked article in region is returned marked locked; anything else gives null.
        return if (newArticle.previewLocked && MethodHelper.checkArticleRegion(newArticle)) {
            newArticle.locked = true
            newArticle
        } else {
            null
        }
    }

    /**
     * Returns articleCategory when a package name matches an active package or a tag matches a
     * requested tag, and checkCategoryRegion passes. It returns null otherwise, or when the input
     * is null. The loops do not stop early, but every match assigns the same value.
     */
    private fun getFilteredCategory (articleCategory: CategoryInfo?, tags: ArrayList<String>, activePackageNames: ArrayList<String>): CategoryInfo? {

        var category: CategoryInfo? = null

        articleCategory?.let {

            // Each list is considered only when both sides are non-null and non-empty. For
            // example, empty activePackageNames skips the package match entirely.
            if (it.packageNameArray != null && it.packageNameArray!!.isNotEmpty() && activePackageNames.isNotEmpty()) {
                it.packageNameArray!!.map { entity ->
                    run {
                        activePackageNames.map { activePackage ->
                            run {
                                if (entity == activePackage && MethodHelper.checkCategoryRegion(it)) {
                                    category = articleCategory
                                }
                            }
                        }
                    }
                }
            }

            if (it.tagsArray != null && it.tagsArray!!.isNotEmpty() && tags.isNotEmpty()) {
                it.tagsArray!!.map { entity ->
                    run {
                        tags.map { tag ->
                            run {
                                if (entity == tag && MethodHelper.checkCategoryRegion(it)) {
                                    category = articleCategory
                                }
                            }
                        }
                    }
                }
            }
        }

        return category
    }

    /**
     * The offline branch reports an error built with showAlert false and this API's type, then
     * returns before raising the loading flag.
     */
    fun getContentList(){

        if (!MethodHelper.isConnectingToInternet()) {
            val errorInfo = getNetworkErrorInfo(showAlert = false, apiType = ApiType.GetContentList.ordinal)
            _onMessageCoreError.value = errorInfo
            _isMyContentViewLoading.postValue(false)
            return
        }

        _isMyContentViewLoading.postValue(true)

        // Passing exceptionHandler routes any throw from the request or preference read to the
        // handler, which clears the loading flag in place of the last line.
        viewModelScope.launch(exceptionHandler) {

            // A missing clientID becomes an empty string, and the request is still sent with it.
            val sharedPref: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val clientId: String? = sharedPref["clientID"]
            val hashClientId = clientId ?: ""

            val response = getRepository.getContentList(hashClientId)

            // A successful HTTP response with a null body publishes nothing and only clears the
            // loading flag.
            if (response.isSuccessful) {
                response.body()?.let {
                    if (it.success) {
                        myContentListData.value = it.data
                    } else {
                        // The server reported failure inside a successful response; a missing
                        // errorCode is sent as 0.
                        val errorDetails = getNetworkErrorInfo(it.errorCode ?: 0, it.message.toString(), apiType = ApiType.GetContentList.ordinal)
                        _onMessageCoreError.value = errorDetails
                    }
                }
            } else {
                // Non-2xx responses pass the raw error body text to getNetworkErrorInfo.
                val errorDetails = getNetworkErrorInfo(errorBody = response.errorBody()?.string().toString())
                _onMessageCoreError.value = errorDetails
            }

            // Reached after every branch that does not throw.
            _isMyContentViewLoading.postValue(false)
        }
    }

    companion object {
        const val TAG = "CMSListViewModel"
    }
}
