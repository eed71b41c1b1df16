/*
 * Loads challenge articles for ChallengeArticleViewModel and publishes the result, any error and
 * the end of loading through its LiveData fields.
 */
package com.solvilin.client.challenges.viewmodel

import android.app.Activity
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.helpers.createClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the content entries named in articlesIds (comma-separated; every entry when empty) and
 * keeps, as articles in the order of the ids, those whose slugs match one of the tags.
 */
internal suspend fun loadChallengeArticles(
    context: Activity,
    challengeArticleViewModel: ChallengeArticleViewModel,
    tags: ArrayList<String>,
    articlesIds: String
) {
    try {
        // Used only for ordering: for ids "b,a" the fetched a and b sort to b, a; an entry missing
        // from ids gets index -1 and sorts first.
        val ids = articlesIds.split(",").map { it.trim() }
        val entries = withContext(Dispatchers.IO) { createClient(context).fetchByIds(articlesIds) }
            .sortedBy { ids.indexOf(it.id()) }
        // Entries for which createArticles returns null are left out.
        challengeArticleViewModel._onDataSourceChallenge.value =
            ArrayList(entries.mapNotNull { challengeArticleViewModel.createArticles(it, tags) })
    } catch (e: Exception) {
        // Any failure, whether network or mapping, becomes a server-type error carrying the
        // exception text.
        challengeArticleViewModel._onMessageError.value =
            NetworkContentErrorInfo(errorType = NetworkErrorType.ServerError.ordinal, message = e.toString(), data = "")
    }
    // Reached on both the success and the error path, so loading ends either way.
    challengeArticleViewModel._isViewLoading.value = false
}
