/*
 * Exposes product comments to the UI by passing calls through to a ProductCommentRepository built
 * from the shared API, the app executors and the local comment DAO. A second path drives a paged
 * listing from parentId. Setting parentId, normally through showComment, maps to a new Listing
 * from the repository. comments, networkState and refreshState then switch to that listing's
 * streams. pageSize and maxPage must hold values before parentId changes. refresh and retry act on
 * whichever listing is current.
 */
package com.torlera.snb.mvvm.viewModels

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList

import com.torlera.snb.mvvm.base.BaseAndroidViewModel
import com.torlera.snb.mvvm.entities.ProductComment
import com.torlera.snb.mvvm.network.api.ApiFactory
import com.torlera.snb.mvvm.network.apiBodies.ProductCommentBody
import com.torlera.snb.mvvm.network.apiResponse.ProductCommentPostResponse
import com.torlera.snb.mvvm.repositories.ProductCommentRepository
import com.torlera.snb.mvvm.utils.Listing
import com.torlera.snb.mvvm.utils.Resource

class CommentsViewModels(application: Application) :
    BaseAndroidViewModel(application) {
    private val repository: ProductCommentRepository
    private val dao = database.productCommentDao()


    init {
        repository = ProductCommentRepository(
            ApiFactory.api,
            appExecutors,
            dao
        )
    }

    fun fetchAllByProductId(productId: String): LiveData<PagedList<ProductComment>> {
        return repository.getProductComments(productId)
    }

    fun fetchLastThreeLocalByProductId(productId: String): LiveData<PagedList<ProductComment>> {
        return repository.getLastThreeProductComments(productId)
    }

    fun insert(productComment: ProductComment) {
        repository.insert(productComment)
    }

    fun insert(productComments: List<ProductComment>) {
        repository.insert(productComments)
    }

    fun delete(productComment: ProductComment) {
        repository.delete(productComment)
    }

    fun deleteAllLocal(productComments: List<ProductComment>) {
        repository.deleteAllLocal(productComments)
    }

    fun postComment(productCommentBody: ProductCommentBody): LiveData<Resource<ProductCommentPostResponse>> {
        return repository.postProductComment(productCommentBody)
    }
    fun editComment(loggedUserId: String,productCommentBody: ProductCommentBody): LiveData<Resource<ProductCommentPostResponse>> {
        return repository.editComment(loggedUserId,productCommentBody)
    }

    fun deleteProductComment(id: String): LiveData<Resource<ProductCommentPostResponse>> {
        return repository.deleteComment(id)
    }
    var parentId = MutableLiveData<String>()
    var pageSize = MutableLiveData<Int>()
    var maxPage = MutableLiveData<Boolean>()
    private val repoResult: LiveData<Listing<ProductComment>> =
        Transformations.map(parentId) {
            // Both values are read with !!, so a parentId emission while pageSize or maxPage is
            // unset throws. The map only runs while repoResult is observed, which happens through
            // the switchMaps below.
            repository.pagedProductComments(it, pageSize.value!!, maxPage.value!!)
        }

    //my get all from repo
    val comments = Transformations.switchMap(repoResult) { it.pagedList }!!
    val networkState = Transformations.switchMap(repoResult) { it.networkState }!!
    val refreshState = Transformations.switchMap(repoResult) { it.refreshState }!!

    fun refresh() {
        // The safe call makes this a no-op until parentId has produced a listing.
        repoResult.value?.refresh?.invoke()
    }

    fun showComment(comment: ProductComment): Boolean {
        // Repeating the current parentID returns false and leaves parentId untouched, so no
        // listing is rebuilt. Showing two comments with parentID "7" in a row builds the listing
        // only once.
        if (parentId.value == comment.parentID) {
            return false
        }
        parentId.value = comment.parentID
        return true
    }

    fun currentComment() = parentId.value

    fun retry() {
        // Re-runs the current listing's retry callback for failed loads, and does nothing before
        // any listing exists.
        val listing = repoResult?.value
        listing?.retry?.invoke()
    }
}
