/*
 * Builds a new PagedKeysBadges each time the paging library calls create(), and posts each new
 * source to sourceLiveData so observers can reach the current source's state and retry after an
 * invalidation.
 */
package com.torlera.snb.sabri.badges.Paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.torlera.snb.mvvm.entities.BadgeEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class BadgesReplyDataSourceFactory(private val api: API, private val userId: String, val executors: AppExecutors) : DataSource.Factory<Int, BadgeEntity>() {
    val sourceLiveData = MutableLiveData<PagedKeysBadges>()
    override fun create(): DataSource<Int, BadgeEntity> {
        val source = PagedKeysBadges(api, userId, executors)
        sourceLiveData.postValue(source)
        return source
    }
}
