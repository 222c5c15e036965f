/*
 * Builds a fresh PagedKeyedBadgetProduct for one user each time the paging library asks for a data
 * source. Each new source is posted to sourceLiveData, so observers can reach the current source's
 * network state and its retry.
 */
package com.torlera.snb.sabri.badges.BadgesProduct.Paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class BadgetProductDataSourceFactory(
    private val api: API,
    private val userId: String,
    val executors: AppExecutors
) : DataSource.Factory<Int, ProductsEntity>() {
    val sourceLiveData = MutableLiveData<PagedKeyedBadgetProduct>()
    override fun create(): DataSource<Int, ProductsEntity> {
        val source = PagedKeyedBadgetProduct(api, userId, executors)
        // postValue, unlike setValue, may be called from a thread other than the main thread.
        sourceLiveData.postValue(source)
        return source
    }
}
