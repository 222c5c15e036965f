/*
 * Loads filtered product pages for the paging library, keyed by page number. loadInitial fetches
 * page 1 synchronously on the paging fetch thread, and loadAfter fetches later pages through
 * Retrofit's enqueue. Both post LOADING, LOADED or an error to LiveData that the repository
 * observes. A failed load stores a closure that reruns it with the same params and callback, and
 * retryAllFailed runs that closure on the network executor.
 */
package com.torlera.snb.sabri.filter

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.torlera.snb.mvvm.entities.FilterRequestBody
import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkState

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PagedKeyedFilterProduct(private val api: API,
                              val lastCategoryId: String,
                              val searchTerm: String,
                              val minPrice: String,
                              val maxPrice: String,
                              val filterBody: FilterRequestBody?,
                              val executor: AppExecutors) : PageKeyedDataSource<Int, ProductsEntity>() {
    /**
     * Holds only the latest failed load's rerun; each success clears it.
     */
    private var retry: (() -> Any)? = null
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Posted only by loadInitial, so it reflects the first page alone.
     */
    val initialLoad = MutableLiveData<NetworkState>()

    fun retryAllFailed() {
        // Clearing before running lets a failure during the rerun store a fresh retry.
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            executor.networkIO().execute {
                it.invoke()
            }
        }
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ProductsEntity>) {
        // With ModelFilter's page size of 8, requestedLoadSize here is 24.
        val request = api.getProductsByCategoryFilte(
                filterBody,
                lastCategoryId,
                searchTerm, minPrice, maxPrice,
                1, params.requestedLoadSize)

        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        try {
            // loadInitial runs on the paging fetch thread, so the call blocks there, and on
            // success the callback is invoked before this method returns.
            val response = request.execute()
            if (!response.isSuccessful) {
                // Reusing params and callback lets a retry complete the same pending initial load.
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${response.code()}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                return
            }
            // A missing body yields an empty page rather than an error.
            val items = response.body()?.paginatedList ?: emptyList()
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)

            // Becomes null when absent or non-numeric; loadBefore ignores it.
            val previous = response.body()?.previous?.toIntOrNull()
            // The first load asks for requestedLoadSize items, three pages of loadAfter's size, so the
            // page that follows it is the server's next plus two.
            val next = response.body()?.next?.toIntOrNull()?.plus(2)

            callback.onResult(items, previous, next)
        } catch (ioException: IOException) {
            retry = {
                loadInitial(params, callback)
            }
            val error = NetworkState.error(ioException.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
        }
    }

    /**
     * The callback is never called, so nothing is ever prepended.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ProductsEntity>) {
        //Do nothing
    }

    /**
     * requestedLoadSize here is the page size itself, 8 from ModelFilter, and params.key is the
     * next key from the previous load.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ProductsEntity>) {
        networkState.postValue(NetworkState.LOADING)
        api.getProductsByCategoryFilte(
                filterBody,lastCategoryId,
                searchTerm, minPrice, maxPrice,
                params.key, params.requestedLoadSize)
                .enqueue(object : Callback<PaginatedList<ProductsEntity>> {
                    override fun onFailure(call: Call<PaginatedList<ProductsEntity>>, t: Throwable) {
                        retry = {
                            loadAfter(params, callback)
                        }
                        networkState.postValue(NetworkState.error(t.message ?: "unknown err"))
                    }

                    override fun onResponse(call: Call<PaginatedList<ProductsEntity>>,
                                            response: Response<PaginatedList<ProductsEntity>>) {
                        if (response.isSuccessful) {
                            val items = response.body()?.paginatedList ?: emptyList()
                            retry = null
                            // Unlike loadInitial, the server's next is passed on unchanged.
                            val next = response.body()?.next?.toIntOrNull()
                            callback.onResult(items, next)
                            // Only networkState changes, so the repository's refreshState still
                            // shows the first load's state.
                            networkState.postValue(NetworkState.LOADED)
                        } else {
                            retry = {
                                loadAfter(params, callback)
                            }
                            networkState.postValue(
                                    NetworkState.error("error code: ${response.code()}"))
                        }
                    }
                })
    }
}
