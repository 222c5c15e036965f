/*
 * A view model that passes filter values to RepositoryFilterPost. The repository is built once
 * from ApiFactory's API and the base class's appExecutors.
 */
package com.torlera.snb.sabri.filter

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import com.torlera.snb.mvvm.base.BaseAndroidViewModel
import com.torlera.snb.mvvm.entities.FilterRequestBody
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.network.api.ApiFactory

class ModelFilter(application: Application) : BaseAndroidViewModel(application) {

    private val repository = RepositoryFilterPost(ApiFactory.api, appExecutors)

    fun posFilter(lastCategoryId: String, searchTerm: String, minPrice: String, maxPrice: String,
                  filterBody: FilterRequestBody?, pageIndex: Int, pageSize: Int){
        repository.postProduct(lastCategoryId, searchTerm, minPrice, maxPrice, filterBody, pageIndex, pageSize)
    }

    fun getUserBadgesProduct(lastCategoryId: String, searchTerm: String, minPrice: String, maxPrice: String,
                             filterBody: FilterRequestBody?): LiveData<PagedList<ProductsEntity>> {
        // Each call builds a new factory and paged LiveData with page size 8. Only the paged list
        // is returned, so the Listing's state streams, refresh and retry are dropped.
        return repository.getpostProduct(lastCategoryId, searchTerm, minPrice, maxPrice, filterBody, 8).pagedList
    }
}
