package com.solvilin.client.challenges.viewmodel

import android.app.Activity
import com.contentful.java.cda.CDAArray
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.helpers.createClient
import io.reactivex.FlowableSubscriber
import org.reactivestreams.Subscription

/**
 * Loads a challenge's articles from the content service: the entries named in articlesIds
 * (comma-separated), in that order, kept when a slug matches one of the tags.
 */
internal fun loadChallengeArticles(
    context: Activity,
    challengeArticleViewModel: ChallengeArticleViewModel,
    tags: ArrayList<String>,
    articlesIds: String
) {
    val ids = articlesIds.split(",").map { it.trim() }
    val articles = ArrayList<ArticleInfo>()
    createClient(context).observeAll().subscribe(object : FlowableSubscriber<CDAArray> {
        override fun onSubscribe(s: Subscription) {
            s.request(Long.MAX_VALUE)
        }

        override fun onNext(array: CDAArray) {
            ids.mapNotNull { array.entries()[it] }.mapNotNullTo(articles) { challengeArticleViewModel.createArticles(it, tags) }
        }

        override fun onError(t: Throwable) {
            challengeArticleViewModel._onMessageError.postValue(NetworkContentErrorInfo(NetworkErrorType.NoDataLayout.ordinal, t.toString(), ""))
            challengeArticleViewModel._isViewLoading.postValue(false)
        }

        override fun onComplete() {
            challengeArticleViewModel._onDataSourceChallenge.postValue(articles)
            challengeArticleViewModel._isViewLoading.postValue(false)
        }
    })
}
