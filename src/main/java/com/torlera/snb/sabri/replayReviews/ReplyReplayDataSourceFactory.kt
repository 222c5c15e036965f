/*
 * Builds the reply data sources for one review, giving each the same api, viewAs, review id and
 * executors, and publishes every new source through sourceLiveData.
 */
package com.torlera.snb.sabri.replayReviews

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.torlera.snb.mvvm.entities.CommentsReply
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class ReplyReplayDataSourceFactory(
    private val api: API,
    private val viewAs: String,
    private val userRatingId: String?,
    val executors: AppExecutors
) : DataSource.Factory<Int, CommentsReply>() {

    /**
     * Each create() makes a new source, so observers read the current one here to reach its
     * network state and retry.
     */
    val sourceLiveData = MutableLiveData<PageKeyedReplyComment>()
    override fun create(): DataSource<Int, CommentsReply> {
        val source = PageKeyedReplyComment(api, viewAs, userRatingId, executors)
        // postValue works from any thread, so create() may run off the main thread. Observers
        // receive the new source on a later main-thread pass.
        sourceLiveData.postValue(source)
        return source
    }
}
