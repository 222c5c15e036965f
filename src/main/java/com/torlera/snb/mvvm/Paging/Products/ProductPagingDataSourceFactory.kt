/*
 * Creates product data sources for paging, all built from the same user, search term and category.
 * It publishes each new source through sourceLiveData, so observers can reach the latest one.
 */
package com.torlera.snb.mvvm.Paging.Products

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class ProductPagingDataSourceFactory(
    private val api: API,
    private val userLoggedIn: String?,
    private val searchTerm: String?,
    private val executors: AppExecutors,
    private val categoryId: String
) : DataSource.Factory<Int, ProductsEntity>() {

    val sourceLiveData = MutableLiveData<PagedKeyedProductsPaging>()

    override fun create(): DataSource<Int, ProductsEntity> {
        val source = PagedKeyedProductsPaging(api, userLoggedIn, searchTerm, executors, categoryId)
        // postValue works from any thread. Observers receive the source later, on the main thread.
        sourceLiveData.postValue(source)
        return source
    }
}
