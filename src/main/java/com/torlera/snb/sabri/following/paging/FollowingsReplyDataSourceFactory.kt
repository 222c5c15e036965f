/*
 * Builds the source for the paged list of users that parentID follows, as seen by userId. Paging
 * calls create() for the first load and again after every invalidation, and each new source is
 * published through sourceLiveData.
 */
package com.torlera.snb.sabri.Following.Paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class FollowingsReplyDataSourceFactory(
    private val api: API,
    private val parentID: String,
    private val userId: String?,
    val executors: AppExecutors
) : DataSource.Factory<Int, UserProfileEntity>() {

    /**
     * Each create() makes a new source, so observers read the current one here to reach its
     * network state and retry.
     */
    val sourceLiveData = MutableLiveData<PagedKeyedFollowingReply>()
    override fun create(): DataSource<Int, UserProfileEntity> {
        val source = PagedKeyedFollowingReply(api, parentID, userId, executors)
        // postValue is used because the paging library may call create() on a background thread.
        sourceLiveData.postValue(source)
        return source
    }
}
