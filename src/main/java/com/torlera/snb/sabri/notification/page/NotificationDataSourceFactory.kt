/*
 * Makes the notification sources for userId, each requesting pages of pageSize. Paging calls
 * create() on the first load and after every invalidation, and the new source is published through
 * sourceLiveData.
 */
package com.torlera.snb.sabri.notification.page

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.torlera.snb.mvvm.entities.NotificationEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class NotificationDataSourceFactory(
    private val api: API,
    private val userId: String,
    val executors: AppExecutors,
    private val pageSize: Int
) : DataSource.Factory<Int, NotificationEntity>() {

    /**
     * Each create() makes a new source, so observers read the current one here to reach its
     * network state and retry.
     */
    val sourceLiveData = MutableLiveData<PagedKeyedNotification>()
    override fun create(): DataSource<Int, NotificationEntity> {
        val source = PagedKeyedNotification(api, userId, executors, pageSize)
        // postValue is used because create() can be called off the main thread.
        sourceLiveData.postValue(source)
        return source
    }
}
