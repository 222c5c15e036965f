/*
 * Feeds a user's notifications to the paging library in fixed pages of pageSize. loadInitial
 * fetches page 1 on the calling thread, loadAfter queues later pages by the key the server names,
 * and loadBefore adds nothing. networkState follows every load and initialLoad only the first. A
 * failed load keeps a retry closure that retryAllFailed runs again on the network executor.
 */
package com.torlera.snb.sabri.notification.page

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.torlera.snb.mvvm.entities.NotificationEntity
import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkState

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A user's notifications (`GET /api/v1/UserProfile/{id}/GetNotifications`).
 */
class PagedKeyedNotification(
    private val api: API,
    private val userId: String,
    val executor: AppExecutors,
    private val pageSize: Int
): PageKeyedDataSource<Int, NotificationEntity>() {
    /**
     * Repeats the last failed load with its original params and callback, and is cleared by any
     * success.
     */
    private var retry: (() -> Any)? = null
    /**
     * Both loads post LOADING, LOADED or an error here.
     */
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Follows the first page only.
     */
    val initialLoad = MutableLiveData<NetworkState>()

    /**
     * Takes and clears retry in one step, so calling twice runs the load once, and a new failure
     * sets it again. The network executor is used because loadInitial waits on execute().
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
        callback: LoadInitialCallback<Int, NotificationEntity>) {
        // The page size comes from the constructor, not from params.requestedLoadSize, so every
        // page asks for the same count.
        val loadCall = api.geNotifications(userId, 1, pageSize)
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        try {
            val response = loadCall.execute()
            // A non-2xx reply sets retry and posts, for example, "error code: 404" without calling
            // the callback. The list stays empty until a retry succeeds.
            if (!response.isSuccessful) {
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${response.code()}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                return
            }
            // A null body counts as an empty page.
            val list = response.body()?.paginatedList ?: emptyList()
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            // Keys come from the body's previous and next strings. "3" gives 3, null or
            // non-numeric text gives null, and a null next ends the list.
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
        callback: LoadCallback<Int, NotificationEntity>) {
        // ignored, since we only ever append to our initial load
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, NotificationEntity>) {
        networkState.postValue(NetworkState.LOADING)
        // params.key is the next key handed back with the previous page.
        api.geNotifications(userId, params.key, pageSize).enqueue(
            object : Callback<PaginatedList<NotificationEntity>> {
                override fun onFailure(call: Call<PaginatedList<NotificationEntity>>, t: Throwable) {
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(NetworkState.error(t.message ?: "unknown err"))
                }

                override fun onResponse(
                    call: Call<PaginatedList<NotificationEntity>>,
                    response: Response<PaginatedList<NotificationEntity>>
                ) {
                    if (response.isSuccessful) {
                        retry = null
                        // Appends the page and passes its next key. With next "5", page 5 is
                        // requested when the list nears its end.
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
