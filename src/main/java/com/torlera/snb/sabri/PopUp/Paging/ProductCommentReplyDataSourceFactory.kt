/*
 * Builds a new reply data source for one parent id each time the Paging library asks for one. It
 * publishes the newest source through sourceLiveData, so observers can reach that source's
 * networkState, initialLoad and retryAllFailed.
 */
package com.torlera.snb.sabri.PopUp.Paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.torlera.snb.mvvm.entities.CommentsReply
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class ProductCommentReplyDataSourceFactory(
    private val api: API,
    private val parentId: String,
    private val executor: AppExecutors
) : DataSource.Factory<Int, CommentsReply>() {
    val sourceLiveData = MutableLiveData<PageKeyedCommentReply>()
    override fun create(): DataSource<Int, CommentsReply> {
        val source = PageKeyedCommentReply(
            api,
            parentId,
            executor
        )
        sourceLiveData.postValue(source)
        return source
    }

}
