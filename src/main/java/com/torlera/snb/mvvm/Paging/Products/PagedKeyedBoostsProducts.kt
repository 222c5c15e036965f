/*
 * Loads boost products for the paging library page by page, keyed by server page numbers. The
 * first page is fetched synchronously, later pages asynchronously, and nothing is loaded before
 * the first page. Each load posts LOADING and then LOADED or an error to networkState, and only
 * the first load also posts to initialLoad. A failed load stores itself in retry, and
 * retryAllFailed re-runs it on the network executor.
 */
package com.torlera.snb.mvvm.Paging.Products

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

class PagedKeyedBoostsProducts (
        private val api: API,
        val executor: AppExecutors
) : PageKeyedDataSource<Int, ProductsEntity>() {
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    /**
     * Holds the last failed load as a closure that repeats it with the same params and callback;
     * it is null after a success or once retryAllFailed takes it.
     */
    private var retry: (() -> Any)? = null

    fun retryAllFailed() {
        // Clearing retry before running it means a second call does nothing until the re-run fails
        // again and stores a new closure.
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            // Uses the network executor because the initial load calls execute, which blocks its
            // thread.
            executor.networkIO().execute {
               it()
            }
        }
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ProductsEntity>) {
        // Always starts from page 1, asking for requestedLoadSize items.
        val request = api.getBoostsProduct( 1, params.requestedLoadSize)
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        try {
            val products = request.execute()
            // On an error status the callback is not called, so the list stays empty until a retry
            // succeeds.
            if (!products.isSuccessful) {
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${products.code()}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                return
            }
            // A missing body or list gives an empty first page instead of an error.
            val productsList = products.body()?.paginatedList?: emptyList<ProductsEntity>()
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            val previous = products.body()?.previous?.toIntOrNull()
            // The first load asks for requestedLoadSize items, three pages of loadAfter's size, so the
            // page that follows it is the server's next plus two.
            val nextpage = products.body()?.next?.toIntOrNull()?.plus(2)
            // With next "2", the key is 4. A null or non-numeric next leaves nextpage null, so no
            // later page is requested.
            callback.onResult(productsList, previous, nextpage)
        } catch (ex: IOException) {
            retry = {
                loadInitial(params, callback)
            }
            val error = NetworkState.error(ex.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
        }
    }

    /**
     * params.key is the page number that the previous load passed to its callback.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ProductsEntity>) {
        networkState.postValue(NetworkState.LOADING)
        api.getBoostsProduct(params.key, params.requestedLoadSize)
                .enqueue(
                        object : Callback<PaginatedList<ProductsEntity>> {
                            override fun onFailure(call: Call<PaginatedList<ProductsEntity>>, t: Throwable) {
                                retry = {
                                    loadAfter(params, callback)
                                }
                                // The callback is not called, so paging waits until retryAllFailed
                                // succeeds.
                                networkState.postValue(NetworkState.error(t.message ?: "unknown err"))
                            }

                            override fun onResponse(call: Call<PaginatedList<ProductsEntity>>,
                                                    response: Response<PaginatedList<ProductsEntity>>) {
                                if (response.isSuccessful) {
                                    val data = response.body()
                                    val items = data?.paginatedList ?: emptyList<ProductsEntity>()
                                    retry = null
                                    // Unlike the first load, next is used as is: "5" requests page
                                    // 5 next, and null ends the list.
                                    val key =  data?.next?.toIntOrNull()
                                    callback.onResult(items, key)
                                    networkState.postValue(NetworkState.LOADED)
                                } else {
                                    retry = {
                                        loadAfter(params, callback)
                                    }
                                    networkState.postValue(
                                            NetworkState.error("error code: ${response.code()}"))
                                }
                            }
                        }

                )
    }

    /**
     * Loads nothing and never calls the callback, so no items are ever added before the first
     * page.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ProductsEntity>) {
    }



}
