/*
 * Feeds pages of likes for one parent id into the Paging library, keyed by integer page numbers
 * parsed from each response's previous and next fields. The first page is fetched synchronously,
 * and later pages are fetched asynchronously with enqueue. Both paths report progress through
 * networkState, and initialLoad tracks only the first page. When a load fails, a lambda that
 * repeats the same load is kept in retry, and retryAllFailed runs it once on the network executor.
 */
package com.torlera.snb.sabri.likeAndShare.pageingLike

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.torlera.snb.mvvm.entities.LikeEntity
import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkState
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PageKeyedLike(
    private val api: API,
    private val parentId: String,
    private val maxpage: Boolean,
    private val executor: AppExecutors
) : PageKeyedDataSource<Int, LikeEntity>() {

    /**
     * Holds at most the latest failed load; every successful load clears it.
     */
    private var retry: (() -> Any)? = null
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()


    fun retryAllFailed() {
        val prevRetry = retry
        // Cleared before running, so a second call cannot start the same load twice; if the repeat
        // fails it stores a new retry.
        retry = null
        prevRetry?.let {
            executor.networkIO().execute {
                it.invoke()
            }
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, LikeEntity>
    ) {
        // The first request always asks for page 1, whatever key Paging supplies, with
        // requestedLoadSize as the page size.
        val request = api.getLikes(parentId, 1, params.requestedLoadSize)
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        try {
            // execute blocks the current thread until the response or an IOException arrives.
            val response = request.execute()
            if (!response.isSuccessful) {
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${response.code()}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                return
            }
            // A null body is treated as an empty first page rather than a failure.
            val content = response.body()?.paginatedList.orEmpty()

            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            // previous and next are parsed with toIntOrNull, so next "2" becomes key 2, while a
            // missing or non-numeric value becomes null, which tells Paging there is no page in
            // that direction.
            callback.onResult(
                content,
                response.body()?.previous?.toIntOrNull(),
                response.body()?.next?.toIntOrNull()
            )

        } catch (ioException: IOException) {
            retry = {
                loadInitial(params, callback)
            }
            val error = NetworkState.error(ioException.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
        }

    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, LikeEntity>) {
        // When maxpage is false no later page is fetched, and networkState is left as it is.
        if (maxpage) {
            networkState.postValue(NetworkState.LOADING)


            // params.key is the next key returned by the previous page's result.
            api.getLikes(
                parentId,
                params.key,
                params.requestedLoadSize
            ).enqueue(object : Callback<PaginatedList<LikeEntity>> {
                override fun onFailure(call: Call<PaginatedList<LikeEntity>>, t: Throwable) {

                    retry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(
                        NetworkState.error(t.message ?: "unknown err")
                    )
                }

                override fun onResponse(
                    call: Call<PaginatedList<LikeEntity>>,
                    response: Response<PaginatedList<LikeEntity>>
                ) {
                    if (response.isSuccessful) {
                        // A null body is delivered as an empty page with a null next key, which
                        // ends further loading.
                        val data = response.body()?.paginatedList.orEmpty()
                        retry = null
                        callback.onResult(data, response.body()?.next?.toIntOrNull())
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
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, LikeEntity>) {

    }
}
