/*
 * Builds the review data sources for one user, passing the same api, userId, maxpage flag and
 * executor to each, and publishes every new source through sourceLiveData.
 */
package com.torlera.snb.sabri.Review.PagingReview

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.torlera.snb.mvvm.entities.UserRating
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class ProductReviewReplyDataSourceFactory(
    private val api: API,
    private val userId: String,
    private val maxpage: Boolean,
    private val executor: AppExecutors
) : DataSource.Factory<Int, UserRating>() {

    /**
     * Each create() makes a new source, so observers read the current one here to reach its
     * network state and retry.
     */
    val sourceLiveData = MutableLiveData<PageKeyedReviewReply>()
    override fun create(): DataSource<Int, UserRating> {
        val source = PageKeyedReviewReply(api, userId, maxpage, executor)
        // postValue can be called from any thread, so create() may run off the main thread.
        // Observers receive the source on a later main-thread pass.
        sourceLiveData.postValue(source)
        return source
    }
}
