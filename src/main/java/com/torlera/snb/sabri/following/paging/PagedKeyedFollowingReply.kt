/*
 * Feeds followed users to the paging library one page at a time. loadInitial fetches page 1 on the
 * calling thread, loadAfter queues each later page by the key the server returned, and loadBefore
 * adds nothing. Both loads report progress in networkState, and the first load also reports in
 * initialLoad. A failed load leaves a retry closure that retryAllFailed runs again on the network
 * executor.
 */
package com.torlera.snb.sabri.Following.Paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkState

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Users a user follows (`GET /api/v1/UserProfile/{id}/Following`), keyed by page number from 1.
 */
class PagedKeyedFollowingReply(
    private val api: API,
    private val parentId: String,
    private val userId: String?,
    val executor: AppExecutors
): PageKeyedDataSource<Int, UserProfileEntity>() {
    /**
     * The last failed load, bound to its own params and callback so it repeats exactly. It is null
     * after any success.
     */
    private var retry: (() -> Any)? = null
    /**
     * Holds the state of whichever load ran last, initial or appended.
     */
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Only loadInitial posts here, so this follows the first page alone.
     */
    val initialLoad = MutableLiveData<NetworkState>()

    /**
     * Clears retry before running it, so a second call does not run the same load twice. If the
     * repeated load fails again, it sets retry anew. It runs on the network executor because
     * loadInitial blocks on execute().
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            executor.networkIO().execute {
                it.invoke()
            }
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, UserProfileEntity>) {
        // Always asks for page 1, at the size the paging library requested.
        // params.requestedInitialKey is not read.
        val loadCall = api.getFollowingList(parentId, userId, 1, params.requestedLoadSize)
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        try {
            val response = loadCall.execute()
            // A non-2xx status becomes an IOException, so it takes the same catch path as a
            // network failure. For example, a 500 posts "error code: 500".
            if (!response.isSuccessful) throw IOException("error code: ${response.code()}")
            // A missing body gives an empty first page.
            val list = response.body()?.paginatedList ?: emptyList()
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            // previous and next arrive as strings. "2" becomes key 2, while null or a non-number
            // becomes null, and a null next key ends paging.
            callback.onResult(list, response.body()?.previous?.toIntOrNull(), response.body()?.next?.toIntOrNull())
        } catch (e: IOException) {
            retry = {
                loadInitial(params, callback)
            }
            val error = NetworkState.error(e.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, UserProfileEntity>) {
        // ignored, since we only ever append to our initial load
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, UserProfileEntity>) {
        networkState.postValue(NetworkState.LOADING)
        // params.key is the next key returned with the page before.
        api.getFollowingList(parentId, userId, params.key, params.requestedLoadSize).enqueue(
            object : Callback<PaginatedList<UserProfileEntity>> {
                override fun onFailure(call: Call<PaginatedList<UserProfileEntity>>, t: Throwable) {
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(NetworkState.error(t.message ?: "unknown err"))
                }

                override fun onResponse(
                    call: Call<PaginatedList<UserProfileEntity>>,
                    response: Response<PaginatedList<UserProfileEntity>>
                ) {
                    if (response.isSuccessful) {
                        retry = null
                        // Appends the page and passes only its next key, so a body with next "4"
                        // leads to page 4. A failed response never calls back, so the list waits
                        // until retryAllFailed succeeds.
                        callback.onResult(response.body()?.paginatedList ?: emptyList(), response.body()?.next?.toIntOrNull())
                        networkState.postValue(NetworkState.LOADED)
                    } else {
                        retry = {
                            loadAfter(params, callback)
                        }
                        networkState.postValue(NetworkState.error("error code: ${response.code()}"))
                    }
                }
            }
        )
    }
}
