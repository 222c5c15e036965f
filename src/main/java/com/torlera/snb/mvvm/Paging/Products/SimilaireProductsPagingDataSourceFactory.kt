/*
 * On every create call, builds a fresh PagedKeyedSmailaireProducts for the fixed productId. It
 * posts that source to sourceLiveData before returning it to the paging library, using the same
 * pattern as ProductPagingDataSourceFactory.
 */
package com.torlera.snb.mvvm.Paging.Products

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class SimilaireProductsPagingDataSourceFactory(
    private val api: API,
    val productId: String,
    private val executors: AppExecutors
) : DataSource.Factory<Int, ProductsEntity>() {

    val sourceLiveData = MutableLiveData<PagedKeyedSmailaireProducts>()

    override fun create(): DataSource<Int, ProductsEntity> {
        val source = PagedKeyedSmailaireProducts(api, productId, executors)
        sourceLiveData.postValue(source)
        return source
    }
}
