/*
 * Builds a new PageKeyedLike each time Paging asks for a data source and publishes it, so
 * observers can reach the current source's state and retry.
 */
package com.torlera.snb.sabri.likeAndShare.pageingLike

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.torlera.snb.mvvm.entities.LikeEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class ProductLikeDataSourceFactory(
    private val api: API,
    private val parentId: String,
    private val maxpage: Boolean,
    private val executor: AppExecutors
) : DataSource.Factory<Int, LikeEntity>() {

    val sourceLiveData = MutableLiveData<PageKeyedLike>()

    override fun create(): DataSource<Int, LikeEntity> {
        val source = PageKeyedLike(api, parentId, maxpage, executor)
        // postValue delivers asynchronously, so observers see the source only after create
        // returns.
        sourceLiveData.postValue(source)
        return source

    }
}
