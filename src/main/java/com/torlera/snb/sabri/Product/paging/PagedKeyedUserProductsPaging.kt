/*
 * Loads one user's products page by page, using integer page keys returned by the server.
 * loadInitial fetches page 1 synchronously. loadAfter then fetches each following page
 * asynchronously, using the key from the previous response's next field. Every load reports its
 * progress through LiveData. A failed load saves a lambda that repeats it, and retryAllFailed
 * replays that lambda on the network executor.
 */
package com.torlera.snb.sabri.product.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class PagedKeyedUserProductsPaging(private val api: API,
                                   private val userID: String,
                                   private val state:Int,
                                   val executor: AppExecutors) :PageKeyedDataSource<Int,ProductsEntity>(){

    /**
     * Updated by every load, both the initial page and the later ones.
     */
    val networkState = MutableLiveData<NetworkState>()

    /**
     * Updated only by loadInitial, so observers can tell a first-page failure apart from a failure
     * on a later page.
     */
    val initialLoad = MutableLiveData<NetworkState>()

    /**
     * Holds at most one pending retry, the most recent failed load, and is cleared whenever a load
     * succeeds.
     */
    private var retry : (()->Any)? = null


    fun retryAllFailed(){
        val prevRetry = retry
        // Cleared before the retry is invoked, so a retry that fails again stores a fresh lambda
        // and the old one is never replayed twice.
        retry = null
        prevRetry?.let {
            // Sent to the network executor because loadInitial blocks on call.execute().
            executor.networkIO().execute {
                it.invoke()
            }
        }
    }


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ProductsEntity>
    ) {
        // Always asks for page 1, with the initial load size that the paging configuration
        // requested.
        val call  = api.getPagedListUserProduct(userID, state,1,params.requestedLoadSize)
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        try {
            // Runs synchronously on the caller's thread, so only IOException is caught; an HTTP
            // error status is handled just below without calling onResult.
            val response = call.execute()
            if (!response.isSuccessful) {
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${response.code()}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                return
            }

            // A null body, or a body without a list, gives an empty first page.
            val list = response.body()?.paginatedList?: emptyList()

            retry  = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            // The page keys arrive as strings. A null or non-numeric value becomes a null key,
            // which tells the pager there is no page in that direction. For example, next "2"
            // makes the next loadAfter request page 2, while next null stops further loads.
            callback.onResult(list,
                response.body()?.previous?.toIntOrNull(),
                response.body()?.next?.toIntOrNull()
            )

        }catch (e: IOException){
            // Only IOException is caught here. In that case callback.onResult is never called, so
            // the pager waits until a retry succeeds.
            retry = {loadInitial(params,callback)}
            val error = NetworkState.error(e.message?:"unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
        }
    }


    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ProductsEntity>) {
        networkState.postValue(NetworkState.LOADING)
        // Uses enqueue, so this method returns at once and the result arrives later in the
        // Callback.
        api.getPagedListUserProduct(userID, state,params.key,params.requestedLoadSize).enqueue(object : Callback<PaginatedList<ProductsEntity>> {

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
                    val list = response.body()?.paginatedList?: emptyList()
                    retry = null

                    // Passes on the server's next key. When that key is null or non-numeric,
                    // loading ends after this page.
                    callback.onResult(list,response.body()?.next?.toIntOrNull())
                    networkState.postValue(NetworkState.LOADED)
                } else {
                    retry = {
                        loadAfter(params,callback)
                    }
                    networkState.postValue(
                        NetworkState.error("error code: ${response.code()}")
                    )
                }
            }

        })
    }


    /**
     * Left empty, so no page is ever loaded before the first one, even when loadInitial passed a
     * previous key.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ProductsEntity>) {}


}
