/*
 * Gives the paging library a new PagedKeyedBadgetUser on every create(), all sharing one API and
 * executors, and publishes each one through sourceLiveData.
 */
package com.torlera.snb.sabri.updateuserpages

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.torlera.snb.mvvm.entities.BadgesUpdateEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class UpgradeDataSourceFactory(
    private val api: API,
    val executors: AppExecutors
) : DataSource.Factory<Int, BadgesUpdateEntity>() {

    /**
     * Each create() makes a new source, so observers read the current one here to reach its
     * network state and retry.
     */
    val sourceLiveData = MutableLiveData<PagedKeyedBadgetUser>()
    override fun create(): DataSource<Int, BadgesUpdateEntity> {
        val source = PagedKeyedBadgetUser(api, executors)
        // postValue works from any thread, and the paging library may call create() off the main
        // thread.
        sourceLiveData.postValue(source)
        return source
    }
}
