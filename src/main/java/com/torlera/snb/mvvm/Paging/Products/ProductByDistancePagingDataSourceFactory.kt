/*
 * Creates a fresh PagedKeyedProductsByDistancePaging whenever paging asks for one, handing it the
 * same user, search term, distance, lat, long and executors every time, and posts each new source
 * to sourceLiveData.
 */
package com.torlera.snb.mvvm.Paging.Products

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class ProductByDistancePagingDataSourceFactory(
    private val api: API,
    private val userLoggedIn: String?,
    private val searchTerm: String?,
    private val distance: Int,
    private val lat: Double,
    private val long: Double,
    private val executors: AppExecutors
) : DataSource.Factory<Int, ProductsEntity>() {

    /**
     * Each create() makes a new source, so observers read the current one here to reach its
     * network state and retry.
     */
    val sourceLiveData = MutableLiveData<PagedKeyedProductsByDistancePaging>()
    override fun create(): DataSource<Int, ProductsEntity> {
        val source = PagedKeyedProductsByDistancePaging(api, userLoggedIn, searchTerm, distance, lat, long, executors)
        // The post is asynchronous, so readers of sourceLiveData.value see the new source only
        // after the main thread has run it.
        sourceLiveData.postValue(source)
        return source
    }
}
