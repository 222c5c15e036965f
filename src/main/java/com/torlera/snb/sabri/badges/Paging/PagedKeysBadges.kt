/*
 * Loads a user's badges page by page from API.getBadgeList for the paging library, keyed by page
 * index. The first load runs synchronously with execute() on the calling thread, later pages are
 * enqueued, and loading backwards does nothing. Each load posts LOADING, then LOADED or an error,
 * to networkState, and the first load also posts to initialLoad. A failed load stores a closure
 * that repeats it, so retryAllFailed can run it again on the network executor.
 */
package com.torlera.snb.sabri.badges.Paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.torlera.snb.mvvm.entities.BadgeEntity
import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkState
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PagedKeysBadges(private val api: API, private val userId: String, val executor: AppExecutors) : PageKeyedDataSource<Int, BadgeEntity>() {

    /**
     * Holds the most recent failed load, or null after a success; each new failure overwrites the
     * previous one.
     */
    private var retry: (() -> Any)? = null
    fun retryAllFailed() {
        // The closure is taken and cleared before the executor runs it, so a retry that fails
        // again can store a fresh closure without it being erased afterwards.
        val previousRetry = retry
        retry = null
        previousRetry?.let {
            executor.networkIO().execute { it.invoke() }
        }
    }

    val networkState = MutableLiveData<NetworkState>()
    /**
     * Unlike networkState, this is posted only by loadInitial.
     */
    val initialLoad = MutableLiveData<NetworkState>()

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, BadgeEntity>) {

        // The first request always asks for page 1, sized by the initial load size the paging
        // library passes in.
        val body = api.getBadgeList(userID = userId, pageIndex = 1, pageSize = params.requestedLoadSize)

        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)

        try {
            val response = body.execute()
            // On a non-2xx code the callback is not called, so paging stalls until retryAllFailed
            // repeats this load.
            if (!response.isSuccessful) {
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${response.code()}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                return
            }
            // A null body gives an empty page rather than a failure.
            val items = response.body()?.paginatedList ?: emptyList()
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            // Previous and next keys are parsed from strings; a missing or non-numeric value
            // becomes null, which ends paging in that direction.
            // The first load asks for requestedLoadSize items, three pages of loadAfter's size, so the
            // page that follows it is the server's next plus two.
            callback.onResult(items, response.body()?.previous?.toIntOrNull(), response.body()?.next?.toIntOrNull()?.plus(2))
        } catch (ioException: IOException) {
            // Only IOException is caught here; any other exception from execute() reaches the
            // caller.
            retry = {
                loadInitial(params, callback)
            }
            val error = NetworkState.error(ioException.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, BadgeEntity>) {
        networkState.postValue(NetworkState.LOADING)
        // The page requested is the key itself, as loadInitial and each load before it gave it.
        api.getBadgeList(userID = userId, pageIndex = params.key, pageSize = params.requestedLoadSize).enqueue(
                object : Callback<PaginatedList<BadgeEntity>> {
                    // The callback is left unanswered here, so no further pages load until a retry
                    // succeeds.
                    override fun onFailure(call: Call<PaginatedList<BadgeEntity>>, t: Throwable) {
                        retry = {
                            loadAfter(params, callback)
                        }
                        networkState.postValue(NetworkState.error(t.message ?: "unknown err"))
                    }

                    override fun onResponse(
                            call: Call<PaginatedList<BadgeEntity>>,
                            response: Response<PaginatedList<BadgeEntity>>
                    ) {
                        if (response.isSuccessful) {
                            val items = response.body()?.paginatedList ?: emptyList()
                            retry = null
                            // No offset is added here: if the server returns next "5", the
                            // following loadAfter requests page 5, and a missing or non-numeric
                            // next ends paging.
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
                }
        )

    }

    /**
     * Empty, so no page before the first is ever loaded, even if loadInitial passed a previous
     * key.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, BadgeEntity>) {}
}
