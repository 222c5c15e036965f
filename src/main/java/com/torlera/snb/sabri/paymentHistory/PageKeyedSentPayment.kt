/*
 * Supplies pages of PurchaseProductEntity items from api.getMySentPayment to the Paging library,
 * keyed by integer page numbers that the server returns as strings. loadInitial fetches page 1
 * synchronously, and loadAfter fetches later pages asynchronously. Both publish progress through
 * networkState, and the first load also publishes through initialLoad. Each failed load stores a
 * lambda that repeats it, and retryAllFailed runs that lambda on the network executor.
 */
package com.torlera.snb.sabri.paymentHistory

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.entities.purchaseBooksEntity.PurchaseProductEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkState
import com.torlera.snb.others.Consts
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class PageKeyedSentPayment( private val api: API, private val userId : String,
                             private val stateHistory: String? = null,
                            private val appExecutors: AppExecutors) : PageKeyedDataSource<Int, PurchaseProductEntity>() {



    /**
     * Holds the last failed load as a closure over its params and callback; it is set back to null
     * after any success, so retryAllFailed then does nothing.
     */
    private var retry: (() -> Any)? = null
    /**
     * Reports LOADING, LOADED or an error for every load, while initialLoad below reports only the
     * first page.
     */
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()


    fun retryAllFailed() {
        // The stored retry is cleared before it runs, so a second call made in the meantime does
        // not start it again; if the retried load fails, it stores a new retry.
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            appExecutors.networkIO().execute {
                it.invoke()
            }
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, PurchaseProductEntity>
    ) {

        val mySentOrdersCall =
            api.getMySentPayment(userId,Consts.logged_user_Token,stateHistory,1,params.requestedLoadSize)

        // update network states.
        // we also provide an initial load state to the listeners so that the UI can know when the
        // very first list is loaded.
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        //get the result of the first page
        try {
            // execute() blocks the calling thread, and only IOException is caught below, so any
            // other exception from the call propagates to the caller.
            val response = mySentOrdersCall.execute()
            if (!response.isSuccessful) {
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${response.code()}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                return
            }
            // A missing body gives an empty page, and its null keys then end the list in both
            // directions.
            val items = response.body()?.paginatedList ?: emptyList()
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            // The keys come from the body's previous and next strings: for example, next "2"
            // becomes key 2 for loadAfter, while a null or non-numeric value becomes null, which
            // tells the Paging library there is no further page.
            callback.onResult(items, response.body()?.previous?.toIntOrNull(), response.body()?.next?.toIntOrNull())
        } catch (ioException: IOException) {
            retry = {
                loadInitial(params, callback)
            }
            val error = NetworkState.error(ioException.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
        }
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PurchaseProductEntity>
    ) {

        networkState.postValue(NetworkState.LOADING)

        // Runs asynchronously through enqueue, and params.key is the page number handed on by the
        // previous onResult.
        api.getMySentPayment(userId,Consts.logged_user_Token,stateHistory,params.key,params.requestedLoadSize).enqueue(object :
            Callback<PaginatedList<PurchaseProductEntity>> {
            override fun onFailure(call: Call<PaginatedList<PurchaseProductEntity>>, t: Throwable) {
                retry = {
                    loadAfter(params, callback)
                }
                networkState.postValue(NetworkState.error(t.message ?: "unknown err"))
            }

            override fun onResponse(
                call: Call<PaginatedList<PurchaseProductEntity>>,
                response: Response<PaginatedList<PurchaseProductEntity>>
            ) {
                if (response.isSuccessful) {
                    val items = response.body()?.paginatedList ?: emptyList()
                    retry = null

                    // Only the next key is passed, and here onResult is called before LOADED is
                    // posted, the reverse of the order in loadInitial.
                    callback.onResult(items, response.body()?.next?.toIntOrNull())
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

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PurchaseProductEntity>
    ) {
        TODO("not implemented")
    }

}
