/*
 * Pages a user's payment history for the paging library, sending Consts.logged_user_Token as it
 * stands when each request is built. loadInitial reads page 1 synchronously, loadAfter queues the
 * following pages by the server's next key, and loadBefore adds nothing. Both loads post to
 * networkState, and the first also posts to initialLoad. Every failure stores a retry closure for
 * retryAllFailed.
 */
package com.torlera.snb.sabri.paymentHistory

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.torlera.snb.mvvm.entities.PaymentHistoryEntitiy
import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkState
import com.torlera.snb.others.Consts

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A user's card payments (`GET /api/v1/Account/{UID}/CustomerProfile/Payments`).
 */
class PageKeyedPaymentHistory(
    private val api: API,
    private val userId: String,
    val executor: AppExecutors
): PageKeyedDataSource<Int, PaymentHistoryEntitiy>() {
    /**
     * The failed load to repeat, bound to its params and callback. It is null once a load
     * succeeds.
     */
    private var retry: (() -> Any)? = null
    /**
     * Updated by both the first and appended loads.
     */
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Updated by loadInitial alone.
     */
    val initialLoad = MutableLiveData<NetworkState>()

    /**
     * Clearing retry before running it means a double call repeats the load only once. The
     * blocking loadInitial is why this runs on the network executor.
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
        callback: LoadInitialCallback<Int, PaymentHistoryEntitiy>) {
        // The token is read here, so a retried loadInitial builds a new call with whatever token
        // Consts holds at that moment.
        val loadCall = api.getCustomerProfilePaymentsHistory(userId, Consts.logged_user_Token, 1, params.requestedLoadSize)
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        try {
            val response = loadCall.execute()
            // An error status stops here with retry set and, for example, "error code: 401"
            // posted. The callback is not called.
            if (!response.isSuccessful) {
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${response.code()}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                return
            }
            // A missing body yields an empty list.
            val list = response.body()?.paginatedList ?: emptyList()
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            // previous and next arrive as strings. "2" becomes key 2, null or a non-number becomes
            // null, and a null next means no more pages.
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
        callback: LoadCallback<Int, PaymentHistoryEntitiy>) {
        // ignored, since we only ever append to our initial load
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PaymentHistoryEntitiy>) {
        networkState.postValue(NetworkState.LOADING)
        // Reads the token again for this call and asks for page params.key.
        api.getCustomerProfilePaymentsHistory(userId, Consts.logged_user_Token, params.key, params.requestedLoadSize).enqueue(
            object : Callback<PaginatedList<PaymentHistoryEntitiy>> {
                override fun onFailure(call: Call<PaginatedList<PaymentHistoryEntitiy>>, t: Throwable) {
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(NetworkState.error(t.message ?: "unknown err"))
                }

                override fun onResponse(
                    call: Call<PaginatedList<PaymentHistoryEntitiy>>,
                    response: Response<PaginatedList<PaymentHistoryEntitiy>>
                ) {
                    if (response.isSuccessful) {
                        retry = null
                        // Appends the page with only its next key. An empty or missing list still
                        // passes that key on.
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
