/*
 * Builds a repository on each call, around a service from RestApiService made for that call;
 * nothing is cached here, so callers that want one instance must keep it themselves.
 */
package com.solvilin.client.data.providers

import android.app.Application
import com.solvilin.client.data.network.DeleteRepository
import com.solvilin.client.data.network.GenericRepository
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.RestApiService

object RepositoryProvider {

    fun provideGetRepository(application: Application) = GetRepository(RestApiService.create(application))

    fun providePostRepository(application: Application) = PostRepository(RestApiService.create(application))

    fun provideDeleteRepository(application: Application) = DeleteRepository(RestApiService.create(application))

    /**
     * The generic repository's service is made from the caller's API type string and base URL.
     */
    fun provideGenericRepository(application: Application, genericApiType: String, baseUrl: String) =
        GenericRepository(RestApiService.createGeneric(application, genericApiType, baseUrl))
}
