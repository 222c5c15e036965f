/*
 * Builds a new PagedKeyedFilterProduct with the same filter values each time the paging library
 * asks for a data source, including after every invalidation. It also publishes each new source to
 * sourceLiveData, so the repository's state streams, refresh and retry follow the newest source.
 */
package com.torlera.snb.sabri.filter

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.torlera.snb.mvvm.entities.FilterRequestBody
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class FilterProductDataSourceFactory(private val api: API,
                                     val lastCategoryId: String,
                                     val searchTerm: String,
                                     val minPrice: String,
                                     val maxPrice: String,
                                     val filterBody: FilterRequestBody?,
                                     val executors: AppExecutors) : DataSource.Factory<Int, ProductsEntity>() {
    val sourceLiveData = MutableLiveData<PagedKeyedFilterProduct>()
    override fun create(): DataSource<Int, ProductsEntity> {
        val source = PagedKeyedFilterProduct(api, lastCategoryId, searchTerm, minPrice, maxPrice, filterBody, executors)
        // postValue works from the background thread create may run on, but observers receive the
        // value later, not at once.
        sourceLiveData.postValue(source)
        return source
    }
}
