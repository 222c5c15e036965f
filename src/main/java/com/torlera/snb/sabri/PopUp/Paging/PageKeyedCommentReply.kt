/*
 * Pages the replies under one parent id from the API into the Paging library, using page numbers
 * as keys. The first page is fetched synchronously with execute(), and later pages are fetched
 * asynchronously with enqueue(). Both report progress through networkState, and the first load
 * also reports through initialLoad. On failure, each load stores in retry a closure that repeats
 * the same call with the same params and callback. retryAllFailed takes that closure, clears it
 * and runs it on the network executor.
 */
package com.torlera.snb.sabri.PopUp.Paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.torlera.snb.mvvm.entities.CommentsReply
import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkState
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PageKeyedCommentReply(
    private val api: API,
    private val parentId: String,
    private val executor: AppExecutors
) : PageKeyedDataSource<Int, CommentsReply>() {

    /**
     * Holds at most one pending retry. It is reset to null on every success, so a later
     * retryAllFailed then does nothing.
     */
    private var retry: (() -> Unit)? = null
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    fun retryAllFailed() {
        // Clearing retry before running it means a second call during the retry does not start it
        // twice. If the retry fails again, it stores a fresh closure.
        val prevRetry = retry
        retry = null
        prevRetry?.let { executor.networkIO().execute { it.invoke() } }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, CommentsReply>
    ) {
        // The first page is always page 1, sized by the Paging library's requestedLoadSize.
        val request = api.getReplayList(parentId, 1, params.requestedLoadSize)
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        try {
            // execute() blocks the calling thread until the response or an IOException arrives.
            val response = request.execute()
            if (!response.isSuccessful) {
                retry = {
                    loadInitial(params, callback)
                }
                val msg = "error code: ${response.code()}"
                networkState.postValue(NetworkState.error(msg))
                initialLoad.postValue(NetworkState.error(msg))
                return
            }
            // A missing body gives an empty first page. Non-2xx responses are failures that can be
            // retried, just like an IOException.
            val items = response.body()?.paginatedList ?: emptyList()
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            // The page keys come from the body's strings. A next of "2" becomes 2 and is later
            // passed to loadAfter as params.key. A null or non-numeric next gives null, which
            // tells the Paging library there are no more pages.
            callback.onResult(
                items,
                response.body()?.previous?.toIntOrNull(),
                response.body()?.next?.toIntOrNull()
            )
        } catch (ex: IOException) {
            retry = {
                loadInitial(params, callback)
            }
            val msg = ex.message ?: "unknown error"
            networkState.postValue(NetworkState.error(msg))
            initialLoad.postValue(NetworkState.error(msg))

        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, CommentsReply>
    ) {

    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, CommentsReply>) {
        networkState.postValue(NetworkState.LOADING)
        // params.key is the next key taken from the page loaded just before this one.
        api.getReplayList(
            parentId,
            params.key,
            params.requestedLoadSize
        ).enqueue(

            object : Callback<PaginatedList<CommentsReply>> {
                // Covers failures where no HTTP response was received, such as I/O errors. Unlike
                // the initial load, these do not touch initialLoad.
                override fun onFailure(
                    call: Call<PaginatedList<CommentsReply>>, t: Throwable
                ) {
                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(
                        NetworkState.error(
                            t.message ?: "unknown err"
                        )
                    )
                }

                override fun onResponse(
                    call: Call<PaginatedList<CommentsReply>>,
                    response: Response<PaginatedList<CommentsReply>>
                ) {
                    if (response.isSuccessful) {
                        val data = response.body()?.paginatedList ?: emptyList()
                        retry = null
                        // Unlike loadInitial, this load posts LOADED after handing the page to the
                        // callback.
                        callback.onResult(data, response.body()?.next?.toIntOrNull())
                        networkState.postValue(NetworkState.LOADED)
                    } else {
                        retry = {
                            loadAfter(params, callback)
                        }
                        networkState.postValue(
                            NetworkState.error(
                                "error code: ${response.code()}"
                            )
                        )
                    }
                }
            }
        )
    }
}
