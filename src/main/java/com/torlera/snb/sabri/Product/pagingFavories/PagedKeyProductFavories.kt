/*
 * Loads a user's favorite products one page at a time from the API as a page-keyed source for the
 * Android Paging library. The first page is always page 1 and is fetched synchronously in
 * loadInitial. Later pages are fetched asynchronously in loadAfter, using the key that the
 * previous result returned. Each load posts LOADING, LOADED or an error to networkState, and only
 * the first load also posts to initialLoad. A failed load stores a lambda in retry that repeats
 * the same call, and retryAllFailed runs it once on the network executor.
 */
package com.torlera.snb.sabri.product.pagingFavories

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

class PagedKeyProductFavories(
    private val api: API,
    private val userID: String,
    val executor:AppExecutors
)   : PageKeyedDataSource<Int, ProductsEntity>() {
        /**
         * Status of every load; it uses postValue so it can be set from background and Retrofit
         * callback threads.
         */
        val networkState = MutableLiveData<NetworkState>()
        /**
         * Holds only the most recent failed load; any success resets it to null.
         */
        private var retry: (() -> Any)? = null
        /**
         * loadAfter never writes this value, so it reflects only the first page.
         */
        val initialLoad = MutableLiveData<NetworkState>()

        fun retryAllFailed() {
            val prevRetry = retry
            // Clearing it before running means a second call does nothing while this retry runs,
            // and a new failure installs a fresh lambda.
            retry = null
            prevRetry?.let {
                executor.networkIO().execute {
                    it.invoke()
                }
            }
        }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int,ProductsEntity>) {
        val apiCall = api.getPagedListUserFavoritesProduct(userID,1,params.requestedLoadSize)

        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        try {
            // execute() blocks the calling thread until the response arrives, unlike the enqueue
            // used in loadAfter.
            val response = apiCall.execute()
            if (!response.isSuccessful) {
                // The retry reuses the original params and callback, so its result goes to the
                // same callback.
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${response.code()}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                return
            }
            val paginatedListUserProducts = response.body()
            // A missing body or a missing list gives an empty page, not an error.
            val product = paginatedListUserProducts?.paginatedList?: emptyList()
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            // Keys come from the server's previous and next fields; a missing or non-numeric value
            // becomes null, which ends paging in that direction.
            // The first load asks for requestedLoadSize items, three pages of loadAfter's size, so the
            // page that follows it is the server's next plus two.
            callback.onResult(product, paginatedListUserProducts?.previous?.toIntOrNull(), paginatedListUserProducts?.next?.toIntOrNull()?.plus(2))
        } catch (e: IOException) {
            retry = {
                loadInitial(params,callback)
            }
            // An IOException with no message still produces an error state, using the fallback
            // text.
            val error = NetworkState.error(e.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int,ProductsEntity>
    ) {
        networkState.postValue(NetworkState.LOADING)
        // The next page number is params.key itself, as given by the server's next field.
        api.getPagedListUserFavoritesProduct(userID,params.key,params.requestedLoadSize).enqueue( object :Callback<PaginatedList<ProductsEntity>>
        {
            override fun onFailure(call: Call<PaginatedList<ProductsEntity>>, t: Throwable) {
                retry = {
                    loadAfter(params, callback)
                }
                // The callback is not invoked on failure, so the next page stays pending until
                // retryAllFailed runs.
                networkState.postValue(NetworkState.error(t.message ?: "unknown err"))
            }

            override fun onResponse(call: Call<PaginatedList<ProductsEntity>>, response: Response<PaginatedList<ProductsEntity>>
            ) {
                if (response.isSuccessful) {
                    val answerServer = response.body()
                    val answerServerList = answerServer?.paginatedList ?: emptyList()
                    retry = null
                    // A null or non-numeric next value passes null as the key, which stops further
                    // loadAfter calls.
                    callback.onResult(answerServerList, answerServer?.next?.toIntOrNull())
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

    /**
     * The body is empty and the callback is never invoked, so nothing is ever prepended before the
     * first page.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ProductsEntity>) {
    }
}
