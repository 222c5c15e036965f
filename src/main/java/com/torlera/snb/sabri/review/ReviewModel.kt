/*
 * Holds the state and actions behind the review, like, follow and comment screens, and passes each
 * request straight to one UserProfileRepository. Setting parentId triggers the mapped listings
 * below. Each one reads parentId together with pageSize, maxPage and userId to ask the repository
 * for a new paged listing. The switchMap fields then expose that listing's pages and load states
 * to observers. pageSize and maxPage must hold values before parentId changes, because the
 * mappings unwrap them with !!.
 */
package com.torlera.snb.sabri.review

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList

import com.torlera.snb.mvvm.base.BaseAndroidViewModel
import com.torlera.snb.mvvm.dao.UserProfileDao
import com.torlera.snb.mvvm.dao.UserRaitingDao
import com.torlera.snb.mvvm.entities.ProductComment
import com.torlera.snb.mvvm.entities.ProductFavoResponce
import com.torlera.snb.mvvm.entities.ReportUser
import com.torlera.snb.mvvm.entities.ReportUserProfiler
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.entities.UserRating
import com.torlera.snb.mvvm.network.api.ApiFactory
import com.torlera.snb.mvvm.network.apiBodies.CommentReplyBody
import com.torlera.snb.mvvm.network.apiBodies.ProductCommentBody
import com.torlera.snb.mvvm.network.apiResponse.CommentReplyPostResponse
import com.torlera.snb.mvvm.repositories.UserProfileRepository
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.following.paging.FollowBodyResponse

class ReviewModel(application: Application) : BaseAndroidViewModel(application) {

    private val daor: UserRaitingDao = database.userRaiting()

    private val dao: UserProfileDao = database.userProfileDao()

    private val repository = UserProfileRepository(ApiFactory.api, appExecutors, dao, daor)

    var parentId = MutableLiveData<String>()
    var userId = MutableLiveData<String>()


    /**
     * Read with !! by the parentId mappings and by pagedReplyList, so it must be set before either
     * runs.
     */
    var maxPage =MutableLiveData<Boolean>()


    /**
     * If this is unset, a parentId mapping throws as soon as it runs.
     */
    var pageSize =MutableLiveData<Int>()


    /**
     * Rebuilt each time parentId emits while observed. The listing feeds replayReview,
     * networkState and refreshState and is the target of refresh and retry.
     */
    private val reviewlist = Transformations.map(parentId) { parent ->
        repository.pagedReplyList(parent, pageSize.value!!,maxPage.value!! )
    }

    /**
     * Uses a fixed page size of 8 instead of pageSize, but still needs maxPage set.
     */
    fun pagedReplyList(productId : String): LiveData<PagedList<UserRating>> =
        repository.pagedReplyList(productId, 8,maxPage.value!!).pagedList




    /**
     * Both follow lists request pages of 56. userId may be null and is passed on as is.
     */
    fun pagedFollowersList(productId: String, userId : String?): LiveData<PagedList<UserProfileEntity>> =
        repository.pagedFollowersList(productId,userId, 56).pagedList

    fun pagedFollowingList(otherUserId: String, userId : String?): LiveData<PagedList<UserProfileEntity>> =
        repository.pagedFollowingList(otherUserId,userId, 56).pagedList


    fun postFollowers(id : String , followid : String) : LiveData<Resource<FollowBodyResponse>> =
        repository.postFollowers(id,followid)

    fun postUnFollowers(id : String , followid : String) : LiveData<Resource<FollowBodyResponse>> =
        repository.deleteFollowers(id,followid)


    fun addUserToFavorite(userLogedId: String, otherUserID: String): LiveData<Resource<ProductFavoResponce>> =
        repository.addUserToFavorite(userLogedId, otherUserID)


    fun addLikeToUser(userLogedId: String, otherUserID: String): LiveData<Resource<FollowBodyResponse>> =
        repository.addUserToLike(userLogedId, otherUserID)







    fun setUnLikeToUser(userLogedId: String, otherUserID: String): LiveData<Resource<FollowBodyResponse>> =
    repository.setUnLikeToUser(userLogedId, otherUserID)


    fun setToUnFavorite(userLogedId: String, otherUserID: String): LiveData<Resource<ProductFavoResponce>> =
        repository.setToUnFavorite(userLogedId, otherUserID)


    /**
     * Same trigger and inputs as reviewlist, but asks the repository for likes. likedList exposes
     * its pages.
     */
    val likelist = Transformations.map(parentId) { parent ->
        repository.pagedLikeList(parent, pageSize.value!!,maxPage.value!! )
    }


    /**
     * Does nothing until reviewlist holds a listing, which happens only after parentId has emitted
     * while the list is observed.
     */
    fun refresh() {
        reviewlist.value?.refresh?.invoke()
    }



    /**
     * Refreshes the comment listing from reviewCommentList, separately from refresh, which targets
     * reviewlist.
     */
    fun refreshReview() {
        reviewCommentList.value?.refresh?.invoke()
    }


    /**
     * If the comment's parent is already shown, returns false and leaves every listing untouched.
     * Otherwise it stores the parent, which rebuilds all parentId mappings. For example, with
     * parentId "a", a comment whose parentID is "a" gives false, while "b" gives true and reloads.
     */
    fun showComment(comment: ProductComment): Boolean {
        return if (parentId.value == comment.parentID) {
            false
        } else {
            parentId.value = comment.parentID
            true
        }
    }

    fun retry() {
        val listing = reviewlist.value
        listing?.retry?.invoke()
    }


    fun addView(boostViewToken: String, id: String) =
        repository.addView(boostViewToken, id)


    fun postReport(reportUser: ReportUser) =
        repository.postReport(reportUser)


    fun postUserReport(reportUser: ReportUserProfiler) =
        repository.postUserReport(reportUser)


    fun shareItem(loggedUserId: String, productId: String) =
        repository.shareItem(loggedUserId, productId)


    fun deleteProduct(productId: String) =
        repository.deleteProduct(productId)



    fun postCommentReplay(commentReplyBody: CommentReplyBody): MutableLiveData<Resource<CommentReplyPostResponse>> =
        repository.postCommentReplay(commentReplyBody)

    fun deleteCommentReview(id : String): MutableLiveData<Resource<CommentReplyPostResponse>> =
        repository.deleteCommentReplay(id)

    /**
     * The token default is read from Consts on each call, so it uses whatever value Consts holds
     * at that moment.
     */
    fun editCommentReplay(id : String , commentReplyBody: ProductCommentBody,
                          token: String = Consts.logged_user_Token
    ): MutableLiveData<Resource<CommentReplyPostResponse>> =
        repository.editCommentReplay(id,commentReplyBody,token)


    /**
     * switchMap drops the previous listing's sources when reviewlist changes, so observers see
     * only the current parent's pages.
     */
    val replayReview = Transformations.switchMap(reviewlist) { it.pagedList }

    val networkState = Transformations.switchMap(reviewlist) { it.networkState }

    val refreshState = Transformations.switchMap(reviewlist) { it.refreshState }

    val likedList = Transformations.switchMap(likelist) { it.pagedList }


    /**
     * userId is read without !!, so a null user id reaches the repository. pageSize must still be
     * set.
     */
    val reviewCommentList = Transformations.map(parentId) { parent ->
        repository.reviewReplyList(parent, userId.value,pageSize.value!! )
    }





    private val reviewCommentsList = Transformations.map(parentId) { parent ->
        repository.pagedReplyList(parent, pageSize.value!!,maxPage.value!! )
    }


    val reviewComments = Transformations.switchMap(reviewCommentList) { it.pagedList }


    val reviewnetworkState = Transformations.switchMap(reviewCommentList) { it.networkState }


    val reviewrefreshState = Transformations.switchMap(reviewCommentList) { it.refreshState }



}
