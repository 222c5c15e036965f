package com.torlera.snb.sabri.product.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

/**
 * Gives the pager a new PagedKeyedUserProductsPaging, for the same user and state, each time it
 * asks for a data source. It also publishes the newest source so that outside code can observe
 * that source's network state and call its retryAllFailed.
 */
class UserProductPagingDataSourceFactory(private val api: API,
                                         private val userID: String,
                                         private  val state:Int,
                                         val executors :AppExecutors) : DataSource.Factory<Int,ProductsEntity>(){

    val sourceLiveData  = MutableLiveData<PagedKeyedUserProductsPaging>()
    override fun create(): DataSource<Int, ProductsEntity> {
        val source  = PagedKeyedUserProductsPaging(api, userID, state,executors)
        // postValue lets create run on any thread. Observers only see the latest source, and quick
        // successive sources may be merged into one update.
        sourceLiveData.postValue(source)
        return source
    }

}
