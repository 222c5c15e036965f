/*
 * Supplies data sources for products in one category, filtered by the optional logged user,
 * country and search term. Each create call builds a new source with these same fixed arguments
 * and publishes it through sourceLiveData.
 */
package com.torlera.snb.mvvm.Paging.Products

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class CategoryProductPagingDataSourceFactory (
        private val api: API,
        private val productCategoryId: String,
        private val userLoggedId: String?,
        private val countryId: Int?,
        private val searchTerm: String?,
        private val executors: AppExecutors
    ) : DataSource.Factory<Int, ProductsEntity>() {
        /**
         * Holds the most recently created source, which changes each time the paging library calls
         * create again, such as after the previous source is invalidated.
         */
        val sourceLiveData = MutableLiveData<PagedKeyedCategoryProductsPaging>()

        override fun create(): DataSource<Int, ProductsEntity> {
            val source = PagedKeyedCategoryProductsPaging(api, productCategoryId, userLoggedId, countryId, searchTerm, executors)
            sourceLiveData.postValue(source)
            return source
        }

}
