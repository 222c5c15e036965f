/*
 * Serves comment replies in three ways: a network-backed paged Listing for one parent, paged lists
 * from the local CommentsReplyDao, and single calls that post, edit or delete a reply through
 * ApiCaller. Local writes go to the diskIO executor, and network paging fetches on networkIO.
 */
package com.torlera.snb.mvvm.repositories

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.Config
import androidx.paging.toLiveData
import com.torlera.snb.mvvm.dao.CommentsReplyDao
import com.torlera.snb.mvvm.entities.CommentsReply
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.network.api.ApiCaller
import com.torlera.snb.mvvm.network.apiBodies.CommentReplyBody
import com.torlera.snb.mvvm.network.apiBodies.ProductCommentBody
import com.torlera.snb.mvvm.network.apiResponse.CommentReplyPostResponse
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.Listing
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.sabri.PopUp.Paging.PageKeyedCommentReply
import com.torlera.snb.sabri.PopUp.Paging.ProductCommentReplyDataSourceFactory

/**
 * Replies to product comments: the paged list from the server, the local copies, and posting,
 * editing and deleting a reply.
 */
class ReplyRepository(private val api: API, private val appExecutors: AppExecutors, private val commentsReplyDao: CommentsReplyDao) {

    /**
     * Each call makes its own factory. switchMap follows sourceLiveData, so when refresh
     * invalidates the current source and paging creates a new one, the state LiveData move over to
     * the new source. refresh and retry do nothing until a first source has been posted.
     */
    fun pagedCommentsReplay(parentId: String, pageSize: Int): Listing<CommentsReply> {
        val sourceFactory = ProductCommentReplyDataSourceFactory(api, parentId, appExecutors)
        val livePagedList = sourceFactory.toLiveData(pageSize = pageSize, fetchExecutor = appExecutors.networkIO())
        return Listing(
            pagedList = livePagedList,
            networkState = Transformations.switchMap(sourceFactory.sourceLiveData, PageKeyedCommentReply::networkState),
            refreshState = Transformations.switchMap(sourceFactory.sourceLiveData, PageKeyedCommentReply::initialLoad),
            refresh = { sourceFactory.sourceLiveData.value?.invalidate() },
            retry = { sourceFactory.sourceLiveData.value?.retryAllFailed() }
        )
    }

    /**
     * maxSize 100 meets the paging rule that it be at least pageSize plus twice the prefetch
     * distance, which defaults to pageSize: 30 + 2 × 30 = 90.
     */
    fun getProductComments(productId: String) = commentsReplyDao.loadAllByProductId(productId).toLiveData(
        Config(pageSize = 30, enablePlaceholders = true, maxSize = 100)
    )

    fun getLastThreeProductComments(productId: String) = commentsReplyDao.loadLastThreeByProductId(productId).toLiveData(
        Config(pageSize = 30, enablePlaceholders = true, maxSize = 100)
    )

    fun insert(commentsReply: CommentsReply) {
        // With the default single-thread diskIO, inserts and deletes run one at a time, in the
        // order they were queued and off the caller's thread.
        appExecutors.diskIO().execute { commentsReplyDao.insert(commentsReply) }
    }

    fun insert(commentsReply: List<CommentsReply>) {
        appExecutors.diskIO().execute { commentsReplyDao.insert(commentsReply) }
    }

    fun delete(commentsReply: CommentsReply) {
        appExecutors.diskIO().execute { commentsReplyDao.delete(commentsReply) }
    }

    fun deleteAllLocal(commentsReply: List<CommentsReply>) {
        appExecutors.diskIO().execute { commentsReplyDao.deleteAll(commentsReply) }
    }

    fun postCommentReplay(commentReplyBody: CommentReplyBody): MutableLiveData<Resource<CommentReplyPostResponse>> {
        return ApiCaller<CommentReplyPostResponse>().post(api.postCommentReplies(commentReplyBody))
    }

    fun editCommentReplay(id: String, commentReplyBody: ProductCommentBody, token: String): MutableLiveData<Resource<CommentReplyPostResponse>> {
        // Unlike posting and deleting, editing sends a token along with the body.
        return ApiCaller<CommentReplyPostResponse>().post(api.editCommentReplies(id, commentReplyBody, token))
    }

    fun deleteCommentReplay(id: String): MutableLiveData<Resource<CommentReplyPostResponse>> {
        // Deletion goes through the same ApiCaller post helper as posting and editing.
        return ApiCaller<CommentReplyPostResponse>().post(api.deleteCommentReplies(id))
    }
}
