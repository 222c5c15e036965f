/*
 * Loads a user's badge product list page by page, using integer page numbers as keys. loadInitial
 * fetches page 1 synchronously, and loadAfter fetches each later page asynchronously. Both post
 * LOADING and then LOADED or an error to networkState, and the first load also posts to
 * initialLoad. A failed load saves a lambda that repeats that same request, and retryAllFailed
 * runs it on the network executor.
 */
package com.torlera.snb.sabri.badges.BadgesProduct.Paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkState

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PagedKeyedBadgetProduct(
    private val api: API,
    private val userId: String,
    val executor: AppExecutors
) : PageKeyedDataSource<Int, ProductsEntity>() {

    /**
     * networkState follows every load, while initialLoad follows only the first one.
     */
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    /**
     * Holds the most recent failed load. A later success sets it back to null.
     */
    private var retry: (() -> Any)? = null

    /**
     * The saved retry is read and cleared before it runs, so a retry that fails again stores its
     * own new lambda. It runs on networkIO because loadInitial blocks while it waits.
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
        callback: LoadInitialCallback<Int, ProductsEntity>
    ) {
        // The first request always asks for page 1, with the initial load size.
        val request = api.getBadgeListeProduct(userId, 1, params.requestedLoadSize)
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        try {
            // execute() blocks the calling thread; an error status stores a retry and posts an
            // error instead of delivering items.
            val response: Response<PaginatedList<ProductsEntity>?> = request.execute()
            if (!response.isSuccessful) {
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${response.code()}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                return
            }
            // A null body or a null list gives an empty list, and that empty list is still handed
            // to the callback.
            val items = response.body()?.paginatedList ?: listOf()
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            // A missing or non-numeric previous value becomes null, which tells the library there
            // is no earlier page.
            val pre_page = response.body()?.previous?.toIntOrNull()
            // The first load asks for requestedLoadSize items, three pages of loadAfter's size, so the
            // page that follows it is the server's next plus two.
            val next_page = response.body()?.next?.toIntOrNull()?.plus(2)
            // If the server reports next as "2", the next key is 4, and loadAfter will request
            // page 4.
            callback.onResult(items, pre_page, next_page)
        } catch (e: IOException) {
            retry = {
                loadInitial(params, callback)
            }
            val error = NetworkState.error(e.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
        }
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ProductsEntity>
    ) {
        networkState.postValue(NetworkState.LOADING)
        api.getBadgeListeProduct(userId, params.key, params.requestedLoadSize)
            .enqueue(object : Callback<PaginatedList<ProductsEntity>?> {
                override fun onFailure(call: Call<PaginatedList<ProductsEntity>?>, t: Throwable) {
                    // The retry replays this same key and callback, so the page that failed is
                    // requested again.
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(NetworkState.error(t.message ?: "unknown err"))
                }

                override fun onResponse(
                    call: Call<PaginatedList<ProductsEntity>?>,
                    response: Response<PaginatedList<ProductsEntity>?>
                ) {
                    if (response.isSuccessful) {
                        val data = response.body()
                        val items = data?.paginatedList ?: listOf()
                        retry = null
                        // A null or non-numeric next value ends appending, because the library
                        // treats a null key as the end of the list.
                        val next_page = data?.next?.toIntOrNull()
                        callback.onResult(items, next_page)
                        networkState.postValue(NetworkState.LOADED)
                    } else {
                        retry = {
                            loadAfter(params, callback)
                        }
                        networkState.postValue(
                            NetworkState.error("error code: ${response.code()}")
                        )
                    }
                }
            })
    }

    /**
     * No earlier pages are requested and the callback is never called here, so the list only grows
     * forward from page 1.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ProductsEntity>
    ) {
    }
}
