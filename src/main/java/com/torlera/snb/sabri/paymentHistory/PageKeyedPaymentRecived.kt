/*
 * Pages the payments a user received for the paging library. Each request passes stateHistory,
 * which may be null, together with Consts.logged_user_Token read when the request is built.
 * loadInitial fetches page 1 synchronously, loadAfter queues later pages by the server's next key,
 * and loadBefore adds nothing. Progress goes to networkState for every load and to initialLoad for
 * the first. A failed load leaves a retry closure for retryAllFailed.
 */
package com.torlera.snb.sabri.paymentHistory

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.torlera.snb.mvvm.entities.purchaseBooksEntity.PurchaseProductEntity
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
 * Payments a user received, optionally of one status (`GET /api/OnlinePayments/GetMyRecivedPayment/{UID}`).
 */
class PageKeyedPaymentRecived(
    private val api: API,
    private val userId: String,
    private val stateHistory: String?,
    val executor: AppExecutors
): PageKeyedDataSource<Int, PurchaseProductEntity>() {
    /**
     * Holds the failed load with its own params and callback, and is reset to null by a success.
     */
    private var retry: (() -> Any)? = null
    /**
     * Posted by every load, initial or appended.
     */
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Posted only by loadInitial.
     */
    val initialLoad = MutableLiveData<NetworkState>()

    /**
     * Retry is cleared first, so two quick calls repeat the load once, and a repeated failure sets
     * it again. It goes to the network executor because loadInitial blocks on execute().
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
        callback: LoadInitialCallback<Int, PurchaseProductEntity>) {
        // Page 1 at the size the paging library requested, with the same stateHistory that later
        // pages will use.
        val loadCall = api.getCustomerProfilePaymentsResived(userId, Consts.logged_user_Token, stateHistory, 1, params.requestedLoadSize)
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        try {
            val response = loadCall.execute()
            // An error status sets retry and posts, for example, "error code: 403", returning
            // without the callback, so no page is shown until a retry succeeds.
            if (!response.isSuccessful) {
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${response.code()}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                return
            }
            // A null body counts as an empty page.
            val list = response.body()?.paginatedList ?: emptyList()
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            // The string keys are parsed: "3" gives 3, null or a non-number gives null, and a null
            // next stops further loads.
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
        callback: LoadCallback<Int, PurchaseProductEntity>) {
        // ignored, since we only ever append to our initial load
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PurchaseProductEntity>) {
        networkState.postValue(NetworkState.LOADING)
        // Asks for page params.key with the same stateHistory and a freshly read token.
        api.getCustomerProfilePaymentsResived(userId, Consts.logged_user_Token, stateHistory, params.key, params.requestedLoadSize).enqueue(
            object : Callback<PaginatedList<PurchaseProductEntity>> {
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
                        retry = null
                        // Appends the page with its next key only, so next "6" leads to page 6.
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
