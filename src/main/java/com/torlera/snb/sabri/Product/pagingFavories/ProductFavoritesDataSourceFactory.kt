/*
 * Creates a new favorites source for the same user and API each time paging asks for one. It posts
 * that source to sourceLiveData so observers can reach its load states and retryAllFailed.
 */
package com.torlera.snb.sabri.product.pagingFavories

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class ProductFavoritesDataSourceFactory(

    private val api: API,
    private val userID: String,
    val executors: AppExecutors
) : DataSource.Factory<Int, ProductsEntity>() {
    val sourceLiveData = MutableLiveData<PagedKeyProductFavories>()
    override fun create(): DataSource<Int, ProductsEntity> {
        val source = PagedKeyProductFavories(api,userID,executors)
        sourceLiveData.postValue(source)
        return source
    }
}
