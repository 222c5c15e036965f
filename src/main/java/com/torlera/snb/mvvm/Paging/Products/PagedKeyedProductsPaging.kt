/*
 * Loads products page by page from getAllProduct for the paging library, filtered by the user
 * value, search term and category id given at construction. The first page is fetched
 * synchronously and later pages asynchronously, and every load reports LOADING, LOADED or an error
 * through networkState; the first page also reports through initialLoad. A failed load stores
 * itself in retry so that retryAllFailed can run it again. Pages only grow forward from page 1.
 */
package com.torlera.snb.mvvm.Paging.Products

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkState

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Products of the main page (`GET /api/v1/Categories/MainPage/Products`), of one category or all ("-1").
 */
class PagedKeyedProductsPaging(
    private val api: API,
    private val userLoggedIn: String?,
    private val searchTerm: String?,
    val executor: AppExecutors,
    private val categoryId: String
): PageKeyedDataSource<Int, ProductsEntity>() {
    /**
     * Holds the last failed load as a closure with its original params and callback; it is cleared
     * on every success, so only the latest failure is retried.
     */
    private var retry: (() -> Any)? = null
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()

    fun retryAllFailed() {
        // Takes retry and clears it before running it, so a second call while the retry is under
        // way does nothing; the retry runs on networkIO because loadInitial blocks.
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
        callback: LoadInitialCallback<Int, ProductsEntity>) {
        // The first page is always page 1, whatever key was asked for, with the size the paging
        // config requests.
        val loadCall = api.getAllProduct(userLoggedIn, searchTerm, 1, params.requestedLoadSize, productCategoryID = categoryId)
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        try {
            // execute blocks until the response arrives, so this must run off the main thread, as
            // the paging library's fetch executor does; network failures arrive as IOException.
            val response = loadCall.execute()
            if (!response.isSuccessful) {
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${response.code()}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                return
            }
            val list = response.body()?.paginatedList ?: emptyList()
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            // previous and next come back as strings, and toIntOrNull turns a missing or
            // non-numeric value into null: next "3" becomes key 3, while a null next means no
            // further page is requested.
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
        callback: LoadCallback<Int, ProductsEntity>) {
        // ignored, since we only ever append to our initial load
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ProductsEntity>) {
        networkState.postValue(NetworkState.LOADING)
        api.getAllProduct(userLoggedIn, searchTerm, params.key, params.requestedLoadSize, productCategoryID = categoryId).enqueue(
            object : Callback<PaginatedList<ProductsEntity>> {
                override fun onFailure(call: Call<PaginatedList<ProductsEntity>>, t: Throwable) {
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(NetworkState.error(t.message ?: "unknown err"))
                }

                override fun onResponse(
                    call: Call<PaginatedList<ProductsEntity>>,
                    response: Response<PaginatedList<ProductsEntity>>
                ) {
                    if (response.isSuccessful) {
                        retry = null
                        // Only the next key is passed on; when it parses to null, paging stops
                        // calling loadAfter.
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
