/*
 * Pages conversation search results for a user from the API, using integer page numbers as keys.
 * The first page is fetched synchronously in loadInitial, and later pages are fetched
 * asynchronously through Retrofit's enqueue in loadAfter. Each later page uses the number the
 * server returned as "next". Both loads report progress through networkState, while initialLoad
 * tracks only the first page. A failed request stores a closure that repeats it, and
 * retryAllFailed runs that closure once on the network executor.
 */
package com.torlera.snb.appfeatures.appcore.chat.chatViewModel.chatpaging

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.torlera.snb.mvvm.entities.LastSenderEntity
import com.torlera.snb.mvvm.entities.PaginatedList
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkState
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PageKeyedChatSearchConversation(
    private val text: String,
    private val api: API,
    private val userId: String,
    private val freshOnly: Boolean,
    private val appExecutors: AppExecutors
) : PageKeyedDataSource<Int, LastSenderEntity>() {

    /**
     * Holds the call that last failed, or null after a success, so retryAllFailed knows what to
     * repeat.
     */
    private var retry: (() -> Any)? = null
    /**
     * Both loads post to this; postValue lets them update it from background threads.
     */
    val networkState: MutableLiveData<NetworkState> = MutableLiveData()
    /**
     * Only loadInitial posts here, so observers can tell the first page's state apart from later
     * pages.
     */
    val initialLoad: MutableLiveData<NetworkState> = MutableLiveData()

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, LastSenderEntity>
    ) {
        TODO("not implemented")
    }

    fun retryAllFailed(){
        // Taking and clearing the closure before running it makes a second call a no-op until a
        // new failure stores another one.
        val prevRetry = retry
        retry = null
        prevRetry?.let { appExecutors.networkIO().execute() { it.invoke() }}
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, LastSenderEntity>
    ) {
        // Always asks for page 1, sized by requestedLoadSize, since initial params carry no page
        // key.
        val network = api.GetSearchConversations(userId, text, freshOnly, 1, params.requestedLoadSize)
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        try{
            // execute blocks the calling thread until the response arrives.
            val resp = network.execute()
            if (!resp.isSuccessful) {
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error("error code: ${resp.code()}")
                networkState.postValue(error)
                initialLoad.postValue(error)
                // Returns without calling onResult, so the list stays empty until a retry
                // succeeds.
                return
            }
            // A null body gives an empty page rather than an error.
            val data = resp.body()?.paginatedList ?: emptyList()
            retry = null
            networkState.postValue(NetworkState.LOADED)
            initialLoad.postValue(NetworkState.LOADED)
            // Missing or non-numeric previous/next become null keys; for example, next "3" makes
            // loadAfter ask for page 3, while null next ends paging.
            val pre = resp.body()?.previous?.toIntOrNull()
            val next = resp.body()?.next?.toIntOrNull()
            callback.onResult(data, pre, next)
        }catch (e: IOException){
            retry = {loadInitial(params, callback)}
            val error = NetworkState.error( e.message ?: "unknown error")
            networkState.postValue(error)
            initialLoad.postValue(error)
        }
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, LastSenderEntity>
    ) {
        networkState.postValue(NetworkState.LOADING)
        // params.key is the next key from the previous page's response.
        val network = api.GetSearchConversations(userId, text, freshOnly, params.key, params.requestedLoadSize)
        network.enqueue(object : Callback<PaginatedList<LastSenderEntity>>{
            override fun onFailure(call: Call<PaginatedList<LastSenderEntity>>, t: Throwable) {
                retry = {loadAfter(params, callback)}
                val error = NetworkState.error(t.message ?: "unknown err")
                networkState.postValue(error)
            }

            override fun onResponse(
                call: Call<PaginatedList<LastSenderEntity>>,
                response: Response<PaginatedList<LastSenderEntity>>
            ) {
                if (response.isSuccessful){
                    // As in loadInitial, a missing or unparsable next value ends forward paging.
                    val nextKey = response.body()?.next?.toIntOrNull()
                    val data = response.body()?.paginatedList ?: emptyList()
                    retry = null
                    callback.onResult(data, nextKey)
                    networkState.postValue(NetworkState.LOADED)
                }else{
                    retry = {loadAfter(params, callback)}
                    networkState.postValue(NetworkState.error("error code: ${response.code()}"))
                }
            }
        })
    }
}
