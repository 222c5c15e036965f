/*
 * Serves one product category, optionally filtered by a search term, to a paging list one page at
 * a time. The first page is fetched synchronously with execute(), and later pages are fetched
 * asynchronously with enqueue(). Each load posts LOADING and then LOADED or an error to
 * networkState; only the first load also posts to initialLoad. A failed load stores itself in
 * retry, and retryAllFailed later runs it on the network executor.
 */
package com.torlera.snb.mvvm.Paging.Products

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkState
import com.torlera.snb.others.Consts
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class PagedKeyedCategoryProductsPaging(
    private val api : API,
    private val productCategoryId : String,
    private val userLoggedId : String?,
    private val countryId : Int?,
    private val searchTerm : String?,
    val executor: AppExecutors): PageKeyedDataSource<Int, ProductsEntity>(){
    /**
     * Holds the most recent failed load so that it can be repeated; any successful load sets it
     * back to null.
     */
    private var retry: (() -> Any)? = null
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()

    /**
     * Starts at 8 and is overwritten by the server's totalPages when the first page arrives.
     */
    var listSize = 8
    /**
     * Clears retry before running the stored load, so calling this twice in a row repeats the load
     * only once; if the load fails again, it stores itself again.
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
        // The first page is always page 1, sized by requestedLoadSize; countryId is only logged,
        // never sent.
        var request = api.getProductsByCategory(productCategoryId,userLoggedId,
            Consts.ID_Cuurency.value,searchTerm,1,params.requestedLoadSize)
        val networkState = NetworkState.LOADING
        this.networkState.postValue(networkState)
        this.initialLoad.postValue(networkState)
        Log.e("TAG", "loadInitial: "+countryId )

            // execute() blocks the calling thread until the response or an IOException arrives.
            try {
            val  response = request.execute()
            if (!response.isSuccessful) {
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${response.code()}")
                this.networkState.postValue(error)
                initialLoad.postValue(error)
                return
            }
            // A missing body or list yields an empty page rather than a failure.
            val items = response.body()?.paginatedList?: emptyList()
            // totalPages is read only on the first page, and only when the body carries it.
            response.body()?.totalPages?.let {
                listSize = it.toIntOrNull()!!
            }
            retry = null
            this.networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
                // A missing or non-numeric previous or next key is passed as null, which ends
                // paging in that direction.
                callback.onResult(items, response.body()?.previous?.toIntOrNull(), response.body()?.next?.toIntOrNull())
        } catch (ioException: IOException) {
            retry = {
                loadInitial(params, callback)
            }
            val state = NetworkState.error(ioException.message ?: "unknown error")
            this.networkState.postValue(state)
            initialLoad.postValue(state)
        }
    }


    /**
     * Left empty, so pages are never loaded before the first one.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ProductsEntity>
    ) {
    }
    /**
     * params.key is the next key from the previous page's result and is sent unchanged as the page
     * number.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ProductsEntity>) {
        this.networkState.postValue(NetworkState.LOADING)
        var request = api.getProductsByCategory(productCategoryId,userLoggedId,
            Consts.ID_Cuurency.value,searchTerm,params.key,params.requestedLoadSize)
        request.enqueue(object : Callback<PaginatedList<ProductsEntity>> {
            // Transport failures update networkState only; initialLoad keeps its last value.
            override fun onFailure(call: Call<PaginatedList<ProductsEntity>>, t: Throwable) {
                retry = {
                    loadAfter(params, callback)
                }
                this@PagedKeyedCategoryProductsPaging.networkState.postValue(NetworkState.error(t.message?:"unknown err"))
            }

            override fun onResponse(
                call: Call<PaginatedList<ProductsEntity>>,
                response: Response<PaginatedList<ProductsEntity>>
            ) {
                Timber.e("Send UId request:" + call.request().url)
                if (response.isSuccessful) {
                    val items = response.body()?.paginatedList?: emptyList()
                    retry = null
                    // The raw next key becomes the key for the following loadAfter.
                    callback.onResult(items, response.body()?.next?.toIntOrNull())
                    this@PagedKeyedCategoryProductsPaging.networkState.postValue(
                        NetworkState.LOADED
                    )
                } else {
                    // Non-2xx responses are retryable here, as in loadInitial.
                    retry = {
                        loadAfter(params, callback)
                    }
                    this@PagedKeyedCategoryProductsPaging.networkState.postValue(
                        NetworkState.error(
                            "error code: ${response.code()}"
                        )
                    )
                }
            }
        })
    }
}
