/*
 * Builds a new PageKeyedProductComment each time paging asks for one. It passes api, productId,
 * maxPage and executor through unchanged, and publishes each new source in sourceLiveData.
 */
package com.torlera.snb.mvvm.Paging.DataSourceFactory

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.torlera.snb.mvvm.entities.ProductComment
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class ProductCommentDataSourceFactory(
    private val api: API,
    private val productId: String,
    private val maxPage: Boolean,
    private val executor: AppExecutors
) : DataSource.Factory<Int, ProductComment>() {

    /**
     * Each create() makes a new source, so observers read the current one here to reach its
     * network state and retry.
     */
    val sourceLiveData = MutableLiveData<PageKeyedProductComment>()
    override fun create(): DataSource<Int, ProductComment> {
        val source = PageKeyedProductComment(api, productId, maxPage, executor)
        // postValue sets the value later on the main thread, so sourceLiveData.value may still
        // hold the previous source right after create returns.
        sourceLiveData.postValue(source)
        return source
    }
}
