/*
 * Exposes comment replies to the UI through a repository built on the app database's reply DAO and
 * the shared API. Setting parentId drives the main flow: it maps to a repository Listing, and
 * replay, networkState and refreshState switch to that listing's streams, while refresh and retry
 * invoke its callbacks. pageSize must hold a value before parentId changes, because the mapping
 * reads it with a non-null assertion. The other methods pass straight to the repository for local
 * insert and delete, product queries, and posting, editing or deleting a reply.
 */
package com.torlera.snb.sabri.popUp

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList

import com.torlera.snb.mvvm.base.BaseAndroidViewModel
import com.torlera.snb.mvvm.entities.CommentsReply
import com.torlera.snb.mvvm.entities.ProductComment
import com.torlera.snb.mvvm.network.api.ApiFactory
import com.torlera.snb.mvvm.network.apiBodies.CommentReplyBody
import com.torlera.snb.mvvm.network.apiBodies.ProductCommentBody
import com.torlera.snb.mvvm.network.apiResponse.CommentReplyPostResponse
import com.torlera.snb.mvvm.repositories.ReplyRepository
import com.torlera.snb.mvvm.utils.Listing
import com.torlera.snb.mvvm.utils.NetworkState
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.others.Consts

class ReplyViewModel(application: Application) : BaseAndroidViewModel(application) {
    private  val dao=database.commentsReplay()
    private  val repository=ReplyRepository(ApiFactory.api,appExecutors, dao)

    var parentId:MutableLiveData<String> = MutableLiveData()
    var pageSize:MutableLiveData<Int> = MutableLiveData()
    /**
     * Runs on each parentId change and builds a new listing, so pageSize.value must be non-null by
     * then or the !! throws.
     */
    private val repoResult:LiveData<Listing<CommentsReply>> = Transformations.map(parentId){
        repository.pagedCommentsReplay(it,pageSize.value!!)
    }
     /**
      * These three follow whichever listing repoResult currently holds, so observers move to a new
      * parentId's data without subscribing again.
      */
     val replay: LiveData<PagedList<CommentsReply>> = Transformations.switchMap(repoResult) { it.pagedList }
     val networkState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.networkState }
     val refreshState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.refreshState }
    fun fetchAllByProductId(productId: String): LiveData<PagedList<CommentsReply>> {
        return repository.getProductComments(productId);
    }

    fun fetchLastThreeLocalByProductId(productId: String): LiveData<PagedList<CommentsReply>> {
        return repository.getLastThreeProductComments(productId);
    }

    fun insert(commentsReply: CommentsReply) {
        repository.insert(commentsReply)
    }

    fun insert(commentsReply: List<CommentsReply>) {
        repository.insert(commentsReply)
    }

    fun delete(commentsReply: CommentsReply) {
        repository.delete(commentsReply)
    }

    fun deleteAllLocal(commentsReply: List<CommentsReply>) {
        repository.deleteAllLocal(commentsReply)
    }

    fun postCommentReplay(commentReplyBody:CommentReplyBody): MutableLiveData<Resource<CommentReplyPostResponse>> {

        return repository.postCommentReplay(commentReplyBody)
    }

    fun deleteCommentReplay(id:String): MutableLiveData<Resource<CommentReplyPostResponse>> {
        return repository.deleteCommentReplay(id)
    }
    /**
     * The default token is read from Consts on each call, so it is whatever that field holds at
     * that moment.
     */
    fun editCommentReplay(id:String, commentReplyBody:ProductCommentBody,token:String= Consts.logged_user_Token): MutableLiveData<Resource<CommentReplyPostResponse>> {
        return repository.editCommentReplay(id,commentReplyBody,token)
    }

    fun pagedProductComments(productId:String):LiveData<PagedList<CommentsReply>>{
        // Builds its own listing with a fixed page size of 8. That listing is not kept in
        // repoResult, so refresh() and retry() cannot reach it.
        return repository.pagedCommentsReplay(productId,8).pagedList
    }

    fun refresh() {
        // Does nothing while repoResult has no listing yet.
        repoResult.value?.refresh?.invoke()
    }
    fun showComment(comment: ProductComment) :Boolean{
        // Returns false when this parent is already shown, so no new listing is built. For
        // example, two comments sharing one parentID load replies only once.
        if (parentId.value==comment.parentID){
            return  false
        }else{
            parentId.value=comment.parentID
        }
        return  true
    }
    fun retry() {
        repoResult.value?.retry?.invoke()
    }

    fun currentComment()=parentId.value
}
