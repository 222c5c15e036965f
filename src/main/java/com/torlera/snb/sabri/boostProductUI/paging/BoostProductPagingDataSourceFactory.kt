/*
 * Builds a fresh boosted-products paging source each time the paging library asks for one, and
 * publishes that source so observers can reach its network state and retry. Uses postValue, which
 * is safe to call off the main thread.
 */
package com.torlera.snb.sabri.boostProductUI.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.torlera.snb.mvvm.entities.BosstedProduct
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class BoostProductPagingDataSourceFactory(
        val api: API,
        val loggedUserId: String,
        val appExecutors: AppExecutors
) : DataSource.Factory<Int, BosstedProduct>() {
    val sourceLiveData = MutableLiveData<PagedKeyedBoostedProductsPaging>()
    override fun create(): DataSource<Int, BosstedProduct> {
        val source = PagedKeyedBoostedProductsPaging(api, loggedUserId, appExecutors)
        sourceLiveData.postValue(source)
        return source
    }
}
