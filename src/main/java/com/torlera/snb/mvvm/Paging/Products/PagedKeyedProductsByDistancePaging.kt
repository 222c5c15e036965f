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

/**
 * Page-keyed source of products within distance of lat/long; same loading scheme as the category
 * source.
 */
class PagedKeyedProductsByDistancePaging(
    private val api : API,
    private val userLoggedIn : String?,
    private val searchTerm : String?,
    private val distance: Int,
    private val lat: Double,
    private val long: Double,
    val executor: AppExecutors): PageKeyedDataSource<Int, ProductsEntity>(){
    private var retry: (() -> Any)? = null
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()


    fun retryAllFailed() {
        // Retry is cleared before dispatch so each recorded failure runs at most once per call.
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
        var request = api.getProductsByDistance(userLoggedIn,searchTerm,distance,lat,long,1,params.requestedLoadSize)
        val networkState = NetworkState.LOADING
        this.networkState.postValue(networkState)
        this.initialLoad.postValue(networkState)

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
            // A missing body or list gives an empty first page and still posts LOADED.
            val items = response.body()?.paginatedList?: emptyList()
            retry = null
            this.networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            // The keys stay null when absent or not numeric, which tells the paging library there
            // are no more pages in that direction.
            // The first load asks for requestedLoadSize items, three pages of loadAfter's size, so the
            // page that follows it is the server's next plus two.
            callback.onResult(items, response.body()?.previous?.toIntOrNull(), response.body()?.next?.toIntOrNull()?.plus(2))
        } catch (ioException: IOException) {
            retry = {
                loadInitial(params, callback)
            }
            val state = NetworkState.error(ioException.message ?: "unknown error")
            this.networkState.postValue(state)
            initialLoad.postValue(state)
        }
    }


    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ProductsEntity>
    ) {
    }
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ProductsEntity>) {
        this.networkState.postValue(NetworkState.LOADING)
        // The request uses the key itself, as loadInitial and each load before it gave it.
        api.getProductsByDistance(userLoggedIn,searchTerm,distance,lat,long,params.key,params.requestedLoadSize)
            .enqueue(object : Callback<PaginatedList<ProductsEntity>> {
            override fun onFailure(call: Call<PaginatedList<ProductsEntity>>, t: Throwable) {
                retry = {
                    loadAfter(params, callback)
                }
                this@PagedKeyedProductsByDistancePaging.networkState.postValue(NetworkState.error(t.message?:"unknown err"))
            }

            override fun onResponse(
                call: Call<PaginatedList<ProductsEntity>>,
                response: Response<PaginatedList<ProductsEntity>>
            ) {
                if (response.isSuccessful) {
                    val items = response.body()?.paginatedList?: emptyList()
                    retry = null
                    // The raw next key is passed on and used as is by the following load.
                    callback.onResult(items, response.body()?.next?.toIntOrNull())
                    this@PagedKeyedProductsByDistancePaging.networkState.postValue(
                        NetworkState.LOADED
                    )
                } else {
                    // Captures params and callback so retryAllFailed repeats this same page
                    // request.
                    retry = {
                        loadAfter(params, callback)
                    }
                    this@PagedKeyedProductsByDistancePaging.networkState.postValue(
                        NetworkState.error(
                            "error code: ${response.code()}"
                        )
                    )
                }
            }
        })
    }
}
