/*
 * Turns filter values into a paged Listing of products backed by FilterProductDataSourceFactory.
 * The paged LiveData, both state streams and the refresh and retry actions all reach the data
 * source through that factory's sourceLiveData.
 */
package com.torlera.snb.sabri.filter

import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.torlera.snb.mvvm.entities.FilterRequestBody
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.Listing

class RepositoryFilterPost( private val api: API,
                                private val appExecutors: AppExecutors) {

    fun postProduct(lastCategoryId: String, searchTerm: String, minPrice: String, maxPrice: String,
                    filterBody: FilterRequestBody?, pageIndex: Int, pageSize: Int) {
        api.getProductsByCategoryFilte(
                filterBody, lastCategoryId,
                searchTerm, minPrice, maxPrice,
                pageIndex, pageSize
        )
    }

    fun getpostProduct(lastCategoryId: String,
                       searchTerm: String,
                       minPrice: String,
                       maxPrice: String,
                       filterBody: FilterRequestBody?,
                       pageSize: Int): Listing<ProductsEntity> {
        val sourceFactory = FilterProductDataSourceFactory(
                api, lastCategoryId,searchTerm, minPrice, maxPrice, filterBody, appExecutors)

        // Pages are fetched on networkIO, the thread on which loadInitial then blocks.
        val livePagedList = sourceFactory.toLiveData(
                pageSize = pageSize,
                fetchExecutor = appExecutors.networkIO()
        )

        // switchMap re-subscribes whenever the factory publishes a new source, so after a refresh
        // the states come from the source now in use.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }

        val networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.networkState
        }

        // refresh invalidates the current source, which makes the paging library call create again
        // for a new source with the same filters. retry reruns that source's last failed load.
        // Both do nothing until sourceLiveData holds a value.
        return Listing(
                pagedList = livePagedList,
                networkState = networkState,
                refreshState = refreshState,
                refresh = {
                    sourceFactory.sourceLiveData.value?.invalidate()
                },
                retry = {
                    sourceFactory.sourceLiveData.value?.retryAllFailed()
                }
        )
    }
}
