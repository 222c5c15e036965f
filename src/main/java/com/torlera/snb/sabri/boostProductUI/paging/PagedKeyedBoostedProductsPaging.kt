/*
 * Loads boosted products for one user page by page, with page numbers as keys. The first page is
 * fetched with a blocking call, and later pages are fetched with an enqueued call using the key
 * from the previous response. Each load reports LOADING, then LOADED or an error, through the
 * LiveData fields. On failure, a lambda that repeats the same load is stored, and retryAllFailed
 * runs it later on the network executor.
 */
package com.torlera.snb.sabri.boostProductUI.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import androidx.paging.PageKeyedDataSource.LoadCallback
import androidx.paging.PageKeyedDataSource.LoadInitialCallback
import androidx.paging.PageKeyedDataSource.LoadInitialParams
import androidx.paging.PageKeyedDataSource.LoadParams
import com.torlera.snb.mvvm.entities.BosstedProduct
import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.io.IOException

class PagedKeyedBoostedProductsPaging(
        val api: API,
        val loggedUserId: String,
        val appExecutors: AppExecutors
) : PageKeyedDataSource<Int, BosstedProduct>() {

    /**
     * networkState reflects every load. initialLoad is only updated by loadInitial.
     */
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    /**
     * Holds the last failed load with its original params and callback. It is null after a success
     * or once it has been handed off to retryAllFailed.
     */
    private var retry: (() -> Any)? = null

    fun retryAllFailed() {
        // Clearing the field before running lets a retry that fails again store its own lambda,
        // instead of leaving the old one in place to run twice.
        val prevRetry = retry
        retry = null
        prevRetry?.let { runnable ->
            appExecutors.networkIO().execute { runnable.invoke() }
        }
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, BosstedProduct>) {
        // Always asks for page 1 with 8 items, ignoring params.
        var call = api.getProductsBoosted(loggedUserId, 1, 8)
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        try {
            // Blocks this thread, so callback.onResult is called before loadInitial returns.
            val response = call.execute()
            if (!response.isSuccessful) {
                retry = { loadInitial(params, callback) }
                val error = NetworkState.error("error code: ${response.code()}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                return
            }
            // A missing body is treated as an empty page.
            val data = response.body()?.paginatedList ?: emptyList()

            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            // A key is parsed from the response strings. For example, next "3" gives key 3, while
            // a missing or non-numeric value gives null, which stops paging in that direction.
            val first = response.body()?.previous?.toIntOrNull()
            val after = response.body()?.next?.toIntOrNull()
            callback.onResult(data, first, after)
        } catch (e: IOException) {
            retry = { loadInitial(params, callback) }
            val error = NetworkState.error(e.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
        }

    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, BosstedProduct>) = TODO("not implemented")

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, BosstedProduct>) {
        networkState.postValue(NetworkState.LOADING)
        // params.key is the next value from the previous response, and the page size comes from
        // the paging config.
        api.getProductsBoosted(loggedUserId, params.key, params.requestedLoadSize).enqueue(object : Callback<PaginatedList<BosstedProduct>> {

            // The callback is not invoked, so this page stays unloaded until retryAllFailed reruns
            // loadAfter.
            override fun onFailure(call: Call<PaginatedList<BosstedProduct>>, t: Throwable) {
                retry = { loadAfter(params, callback) }
                networkState.postValue(NetworkState.error(t.message ?: "unknown err"))
            }

            override fun onResponse(call: Call<PaginatedList<BosstedProduct>>, response: Response<PaginatedList<BosstedProduct>>) {
                Timber.e("Send UId request:${call.request().url}")
                if (response.isSuccessful) {
                    val data = response.body()?.paginatedList ?: emptyList()
                    retry = null
                    // A null next key tells the paging library there are no further pages.
                    val key = response.body()?.next?.toIntOrNull()
                    callback.onResult(data, key)
                    networkState.postValue(NetworkState.LOADED)
                } else {
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(NetworkState.error("error code: ${response.code()}"))
                }
            }
        })
    }
}
