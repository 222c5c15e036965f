/*
 * Loads a user's followers page by page from the API for the paging library. loadInitial fetches
 * page 1 synchronously on the calling thread. loadAfter enqueues an asynchronous call for the key
 * taken from the server's next field. Both report LOADING, LOADED or an error through LiveData. A
 * failed load stores a closure that repeats it in retry, and retryAllFailed runs it on the network
 * executor.
 */
package com.torlera.snb.sabri.Followers.Paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkState

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * retry, shared by loadInitial and loadAfter, keeps only the most recent failed load, and each
 * successful load sets it back to null.
 */
class PagedKeyedFollowersReply(
    private val api: API,
    private val parentId: String,
    private val userId: String?,
    val executor: AppExecutors
): PageKeyedDataSource<Int, UserProfileEntity>() {private var retry: (() -> Any)? = null
    /**
     * networkState follows every load, while initialLoad follows only the first page.
     */
    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()

    /**
     * retry is cleared before the closure runs, so a repeated load that fails again can store a
     * fresh closure; networkIO keeps the blocking loadInitial off the caller's thread.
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
        callback: LoadInitialCallback<Int, UserProfileEntity>) {
        val loadCall = api
            .getFollowersList(parentId,userId,1,params.requestedLoadSize)
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        try {
            val response = loadCall.execute()
            if (!response.isSuccessful) {
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${response.code()}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                return
            }
            // A successful response with a null body yields an empty page rather than an error.
            val list = response.body()?.paginatedList ?: emptyList()
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)

            // A missing or non-numeric previous or next string becomes null; a null next key means
            // no further pages. For example, next "2" gives key 2, which reaches loadAfter as
            // params.key.
            val prevCur = response.body()?.previous?.toIntOrNull()
            val nextCur = response.body()?.next?.toIntOrNull()
            callback.onResult(list, prevCur, nextCur)
        } catch (e: IOException) {

            // Only IOException is caught; an unsuccessful HTTP status is handled above without
            // calling onResult.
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
      callback: LoadCallback<Int, UserProfileEntity>) {
      // ignored, since we only ever append to our initial load
  }
    /**
     * Pages are only appended; each key comes from the previous page's next field.
     */
    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, UserProfileEntity>)
    {

        // Only networkState changes here; initialLoad keeps the state of the first page.
        networkState.postValue(NetworkState.LOADING)
        api.getFollowersList(
            parentId, userId,params.key, params.requestedLoadSize
        ).enqueue(
            object : Callback<PaginatedList<UserProfileEntity>>{
            override fun onFailure(call: Call<PaginatedList<UserProfileEntity>>, t: Throwable) {
                // The closure captures the same params and callback, so a retry requests the same
                // key again.
                retry = {
                    loadAfter(params, callback)
                }
                networkState.postValue(NetworkState.error(t.message ?: "unknown err"))
            }

            override fun onResponse(
                call: Call<PaginatedList<UserProfileEntity>>,
                response: Response<PaginatedList<UserProfileEntity>>
            ) {
                if (response.isSuccessful) {
                    val data = response.body()
                    val nextPage = data?.next?.toIntOrNull()
                    val list = response.body()?.paginatedList ?: emptyList()
                    retry = null
                    // The page goes to the paging library before LOADED is posted.
                    callback.onResult(list, nextPage)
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
}
