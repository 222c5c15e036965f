/*
 * Builds a new boosts-products data source each time the paging library asks for one. It publishes
 * that source through sourceLiveData so observers can reach the current source's state.
 */
package com.torlera.snb.mvvm.Paging.Products

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class BoostsProductsPagingDataSourceFactory (
        private val api: API,
        private val executors: AppExecutors
) : DataSource.Factory<Int, ProductsEntity>() {
        val sourceLiveData = MutableLiveData<PagedKeyedBoostsProducts>()

        override fun create(): DataSource<Int, ProductsEntity> {
            val source = PagedKeyedBoostsProducts(api, executors)
            // postValue may be called from any thread, and observers receive the source later on
            // the main thread, after create has returned.
            sourceLiveData.postValue(source)
            return source
        }
}
