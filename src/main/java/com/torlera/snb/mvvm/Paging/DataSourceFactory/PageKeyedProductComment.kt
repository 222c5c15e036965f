/*
 * Pages a product's comments from the API for the paging library. The first page is fetched
 * synchronously on the paging thread. Later pages come from asynchronous calls, only when maxPage
 * is true, with the next key taken from the response's next field. Every load reports its state on
 * networkState, with initialLoad covering the first page, and a failed load leaves a closure in
 * retry that retryAllFailed runs again on the network executor.
 */
package com.torlera.snb.mvvm.Paging.DataSourceFactory

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.torlera.snb.mvvm.entities.ProductComment
import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkState

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Comments of a product (`GET api/v1/Products/{id}/comments`); later pages only when maxPage is set.
 */
class PageKeyedProductComment(
    private val api: API,
    private val productId: String,
    private val maxPage: Boolean,
    val executor: AppExecutors
): PageKeyedDataSource<Int, ProductComment>() {
    /**
     * Holds only the most recent failed load, and a success resets it to null.
     */
    private var retry: (() -> Any)? = null
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()

    fun retryAllFailed() {
        val prevRetry = retry
        // Cleared before running, so a second call does nothing until the retried load fails again
        // and stores a new closure.
        retry = null
        prevRetry?.let {
            executor.networkIO().execute {
                it.invoke()
            }
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ProductComment>) {
        val loadCall = api.getCommentsList(productId, 1, params.requestedLoadSize)
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        try {
            val response = loadCall.execute()
            if (!response.isSuccessful) {
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${response.code()}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                // Returns without calling the callback, so the list stays empty until
                // retryAllFailed runs this load again.
                return
            }
            val list = response.body()?.paginatedList ?: emptyList()
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            // previous and next are parsed with toIntOrNull. A next of "2" becomes key 2 for
            // loadAfter, while a null body, a missing next or text such as "abc" gives null, which
            // ends paging in that direction.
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
        callback: LoadCallback<Int, ProductComment>) {
        // ignored, since we only ever append to our initial load
    }

    /**
     * When maxPage is false the callback is never called, so no error state is posted and no retry
     * is stored.
     */
    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ProductComment>) {
        // Only the first page is loaded unless maxPage is set.
        if (maxPage) {
            networkState.postValue(NetworkState.LOADING)
            api.getCommentsList(productId, params.key, params.requestedLoadSize).enqueue(
                object : Callback<PaginatedList<ProductComment>> {
                    override fun onFailure(call: Call<PaginatedList<ProductComment>>, t: Throwable) {
                        retry = {
                            loadAfter(params, callback)
                        }
                        networkState.postValue(NetworkState.error(t.message ?: "unknown err"))
                    }

                    override fun onResponse(
                        call: Call<PaginatedList<ProductComment>>,
                        response: Response<PaginatedList<ProductComment>>
                    ) {
                        if (response.isSuccessful) {
                            retry = null
                            // A null body gives an empty page and a null next key, which stops
                            // further loadAfter calls.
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
}
