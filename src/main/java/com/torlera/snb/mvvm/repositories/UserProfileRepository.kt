/*
 * Serves user profiles, ratings, follows, favorites, likes, badges, products, reviews, comments
 * and notifications to callers as LiveData. Profile lookups go through NetworkBoundResource, which
 * pairs a DAO query with an API call and stores what it fetches through the DAO. One-shot writes
 * go through ApiCaller().post, which turns a single request into a LiveData of Resource. Long
 * lists are returned as Listing objects built from page-keyed data source factories, whose pages
 * load on the network executor. Several calls read the logged-in token or id from Consts rather
 * than taking them as parameters, so those values must be set before the calls are made.
 */
package com.torlera.snb.mvvm.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData

import com.torlera.snb.mvvm.dao.UserProfileDao
import com.torlera.snb.mvvm.dao.UserRaitingDao
import com.torlera.snb.mvvm.entities.BadgeEntity
import com.torlera.snb.mvvm.entities.BadgesUpdateEntity
import com.torlera.snb.mvvm.entities.CommentsReply
import com.torlera.snb.mvvm.entities.LikeEntity
import com.torlera.snb.mvvm.entities.NotificationEntity
import com.torlera.snb.mvvm.entities.NotificationStateRequestEntity
import com.torlera.snb.mvvm.entities.ProductFavoResponce
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.entities.ReportUser
import com.torlera.snb.mvvm.entities.ReportUserProfiler
import com.torlera.snb.mvvm.entities.Token
import com.torlera.snb.mvvm.entities.Tokens
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.entities.UserRating
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.network.api.ApiCaller
import com.torlera.snb.mvvm.network.apiBodies.CommentReplyBody
import com.torlera.snb.mvvm.network.apiBodies.ProductCommentBody
import com.torlera.snb.mvvm.network.apiResponse.CommentReplyPostResponse
import com.torlera.snb.mvvm.utils.ApiResponse
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.Listing
import com.torlera.snb.mvvm.utils.NetworkBoundResource
import com.torlera.snb.mvvm.utils.RateLimiter
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.Followers.Paging.FollowersReplyDataSourceFactory
import com.torlera.snb.sabri.Followers.Paging.PagedKeyedFollowersReply
import com.torlera.snb.sabri.Following.Paging.FollowingsReplyDataSourceFactory
import com.torlera.snb.sabri.Following.Paging.PagedKeyedFollowingReply
import com.torlera.snb.sabri.Review.PagingReview.PageKeyedReviewReply
import com.torlera.snb.sabri.Review.PagingReview.ProductReviewReplyDataSourceFactory
import com.torlera.snb.sabri.badges.BadgesProduct.Paging.BadgetProductDataSourceFactory
import com.torlera.snb.sabri.badges.BadgesProduct.Paging.PagedKeyedBadgetProduct
import com.torlera.snb.sabri.badges.Paging.BadgesReplyDataSourceFactory
import com.torlera.snb.sabri.badges.Paging.PagedKeysBadges
import com.torlera.snb.sabri.following.paging.FollowBodyResponse
import com.torlera.snb.sabri.likeAndShare.pageingLike.PageKeyedLike
import com.torlera.snb.sabri.likeAndShare.pageingLike.ProductLikeDataSourceFactory
import com.torlera.snb.sabri.model.bodyrequest.AccountVerifi.AccountVerifiRequest
import com.torlera.snb.sabri.model.bodyrequest.AccountVerifi.AccountVerifiResponce
import com.torlera.snb.sabri.model.bodyrequest.Review.ReviewBody
import com.torlera.snb.sabri.model.bodyrequest.Review.ReviewBodyResponce
import com.torlera.snb.sabri.notification.page.NotificationDataSourceFactory
import com.torlera.snb.sabri.notification.page.PagedKeyedNotification
import com.torlera.snb.sabri.product.paging.PagedKeyedUserProductsPaging
import com.torlera.snb.sabri.product.paging.UserProductPagingDataSourceFactory
import com.torlera.snb.sabri.product.pagingFavories.PagedKeyProductFavories
import com.torlera.snb.sabri.product.pagingFavories.ProductFavoritesDataSourceFactory
import com.torlera.snb.sabri.replayReviews.PageKeyedReplyComment
import com.torlera.snb.sabri.replayReviews.ReplyReplayDataSourceFactory
import com.torlera.snb.sabri.updateuserpages.PagedKeyedBadgetUser
import com.torlera.snb.sabri.updateuserpages.UpgradeDataSourceFactory

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Repository for user profiles, ratings, follows, badges and notifications,
 * combining the local DAOs with the remote API.
 */

class UserProfileRepository(private val api: API,
                            private val appExecutors: AppExecutors,
                            private val userProfileDao: UserProfileDao ,
                            private val userRaiting: UserRaitingDao) {

    /**
     * Rate limiter keyed by string with a ten-minute window. In this class it is only read inside
     * the log text of getUserData's shouldFetch, so it never decides whether a request is sent.
     */
    private val repoListRateLimit = RateLimiter<String>(10, TimeUnit.MINUTES)


    fun getUserId(userName:String): LiveData<Resource<UserProfileEntity>>{

        // NetworkBoundResource drives the four overrides below. The DAO query and the API call
        // both use userName, and the API response is handed to saveCallResult.
        return object : NetworkBoundResource<UserProfileEntity, UserProfileEntity>(appExecutors) {

            override fun saveCallResult(item: UserProfileEntity) {
                Timber.e("MTF UserProfileEntity saveCallResult")
                // Saves whatever the API returned, without the id check that getUserData applies,
                // so an entity with a null or empty id can still be written here.
                userProfileDao.save(item)
            }

            override fun shouldFetch(data: UserProfileEntity?): Boolean {
                Timber.e("MTF UserProfileEntity shouldFetch" )
                // Always true, so every call goes to the network even when a row for this user
                // name is already stored.
                return true
            }

            override fun loadFromDb(): LiveData<UserProfileEntity> {
                Timber.e("MTF UserProfileEntity loadFromDb $userName" )
                return userProfileDao.getUserIDByUserName(userName)
            }

            override fun createCall(): LiveData<ApiResponse<UserProfileEntity>> {
                Timber.e("MTF UserProfileEntity createCall $userName")
                return api.getUserIdByUserName(userName)
            }
        }.asLiveData()

    }

    /**
     * The cached profile is keyed only by userToken. The remote request sends userToken and
     * userId, plus the logged-in token from Consts and a fixed false flag.
     */
    fun getUserData(userToken:String,userId:String?,viewConversation:Boolean): LiveData<Resource<UserProfileEntity>>{
        return object : NetworkBoundResource<UserProfileEntity, UserProfileEntity>(appExecutors) {
            override fun saveCallResult(item: UserProfileEntity) {
                Timber.e("MTF UserProfileEntity saveCallResult")
             // A response whose id is null or empty is not stored, so the rows read by loadFromDb
             // stay as they were.
             if (!item.id.isNullOrEmpty()) userProfileDao.save(item)
            }

            override fun shouldFetch(data: UserProfileEntity?): Boolean {
                // The template is built eagerly and short-circuits. When data is null the rate
                // limiter is not touched; otherwise repoListRateLimit.shouldFetch(userToken) runs
                // just to produce log text.
                Timber.e("MTF UserProfileEntity shouldFetch ${data == null || repoListRateLimit.shouldFetch(userToken)}" )
                // The decision ignores both the cached value and the logged expression, so every
                // call fetches.
                return true
             }
           override fun loadFromDb(): LiveData<UserProfileEntity> {
                Timber.e("MTF UserProfileEntity loadFromDb $userToken" )
                // userId only shapes the network request. Two calls with the same token but
                // different userId values read the same cached query.
                return userProfileDao.getUserProfilByID(userToken)
            }
            override fun createCall(): LiveData<ApiResponse<UserProfileEntity>> {
                Timber.e("MTF UserProfileEntity createCall $userToken")
                return api.getUserProfileData(userToken, userId, Consts.logged_user_Token, false)
            }
        }.asLiveData()
    }

     fun insert(userProfileEntity: UserProfileEntity){
        // The save runs on the disk executor, so insert returns before the row is written.
        // Observers of the DAO LiveData see the change afterward.
        appExecutors.diskIO().execute {
                userProfileDao.save(userProfileEntity)
            }
    }
    /**
     * Exposes the DAO query directly, with no network refresh.
     */
    fun GetDataUser() :LiveData<UserProfileEntity> = userProfileDao.load()
    /**
     * Same query that getUserData uses for its cache, but nothing is fetched.
     */
    fun GetDataUserById(token:String) :LiveData<UserProfileEntity> = userProfileDao.getUserProfilByID(token)
    fun postEditUserBody(userToken: String,firstName: String,lastName: String,profilPictureID: String,phoneNumber: String,verified: String,cityId: String,description: String,email: String):MutableLiveData<Resource<UserProfileEntity>>{
      // This method writes nothing to userProfileDao. Cached profile observers only change after a
      // later getUserData or insert.
      return  ApiCaller<UserProfileEntity>().post(api.postEditUser(userToken,firstName,lastName,profilPictureID,phoneNumber,verified,cityId,description,email))
    }

    fun postAccountVerificaton(accountVerifiRequest: AccountVerifiRequest): MutableLiveData<Resource<AccountVerifiResponce>> {
        // Token and user id come from Consts, not from the request object, so the logged-in user
        // must be known first.
        return ApiCaller<AccountVerifiResponce>().post(api.postAccounVirfi(Consts.logged_user_Token, Consts.logged_user_id,accountVerifiRequest))
    }

    fun getlastThreeReviewByID(userToken: String, userId: String): LiveData<PagedList<UserRating>> {
        // The DAO result is paged straight from the local table. Prefetch distance defaults to
        // pageSize, so the minimum maxSize is 30 + 2 × 30 = 90, which the value 100 satisfies.
        // With placeholders, unloaded rows appear as nulls in a list of full size.
        return userRaiting.loadLastThreeByProductId(userToken,userId).toLiveData(
            config = Config(pageSize = 30,
                enablePlaceholders = true, maxSize = 100)
        )
    }
    fun insertRating(userRating: List<UserRating>?){

        appExecutors.diskIO().execute {
            // A null list is ignored, but only after the task has been queued. An empty list still
            // reaches the DAO.
            if (userRating != null) {
                userRaiting.insert(userRating)
            }
        }
    }

    /**
     * Builds a Listing for reviews of userId. The factory creates a new page-keyed source each
     * time the current one is invalidated, and maxpage is passed to it unchanged.
     */
    fun pagedReplyList( userId: String,pageSize: Int,maxpage:Boolean) : Listing<UserRating> {
        val sourceFactory = ProductReviewReplyDataSourceFactory(api, userId,maxpage,appExecutors)
        // Page loads run on the network executor rather than the thread that observes the
        // PagedList.
        val livePagedList = sourceFactory.toLiveData(pageSize = pageSize,fetchExecutor = appExecutors.networkIO())
        // switchMap follows the newest source the factory publishes, so after a refresh the state
        // LiveData tracks the new source instead of the invalidated one.
        val initialLoad = Transformations.switchMap(sourceFactory.sourceLiveData, PageKeyedReviewReply::initialLoad)
        val networkStateList = Transformations.switchMap(sourceFactory.sourceLiveData, PageKeyedReviewReply::networkState)
        // Invalidating the current source makes the factory create a fresh one that starts from
        // the first page. Before any source exists the value is null and this does nothing.
        val refresh:()->Unit={ (sourceFactory.sourceLiveData.value?.invalidate())}
        // Retries the loads the current source recorded as failed. Like refresh, it does nothing
        // while no source exists yet.
        val retry:()->Unit= {   sourceFactory.sourceLiveData.value?.retryAllFailed()}
        return Listing(
            pagedList = livePagedList,
            networkState = networkStateList,
            refreshState = initialLoad,
            refresh = refresh,
            retry = retry
        )
      }

    /**
     * Same Listing wiring as pagedReplyList, here for likes on one product.
     */
    fun pagedLikeList( productId: String,pageSize: Int,maxpage:Boolean) : Listing<LikeEntity> {
        val sourceFactory = ProductLikeDataSourceFactory(api, productId,maxpage,appExecutors)
        val livePagedList = sourceFactory.toLiveData(pageSize = pageSize,fetchExecutor = appExecutors.networkIO())
        val initialLoad = Transformations.switchMap(sourceFactory.sourceLiveData, PageKeyedLike::initialLoad)
        val networkStateList = Transformations.switchMap(sourceFactory.sourceLiveData, PageKeyedLike::networkState)
        val refresh:()->Unit={ (sourceFactory.sourceLiveData.value?.invalidate())}
        val retry:()->Unit= {   sourceFactory.sourceLiveData.value?.retryAllFailed()}
        return Listing(
            pagedList = livePagedList,
            networkState = networkStateList,
            refreshState = initialLoad,
            refresh = refresh,
            retry = retry
        )
    }
    /**
     * Replies to comments on productId. userId may be null and is forwarded as is.
     */
    fun reviewReplyList( productId: String, userId: String?,pageSize: Int) : Listing<CommentsReply> {
         val sourceFactory = ReplyReplayDataSourceFactory(api,productId,userId,appExecutors)
        val livePagedList = sourceFactory.toLiveData(pageSize = pageSize,fetchExecutor = appExecutors.networkIO())
        val initialLoad = Transformations.switchMap(sourceFactory.sourceLiveData, PageKeyedReplyComment::initialLoad)
        val networkStateList = Transformations.switchMap(sourceFactory.sourceLiveData, PageKeyedReplyComment::networkState)
        val refresh:()->Unit={ (sourceFactory.sourceLiveData.value?.invalidate())}
        val retry:()->Unit= {   sourceFactory.sourceLiveData.value?.retryAllFailed()}
        return Listing(
            pagedList = livePagedList,
            networkState = networkStateList,
            refreshState = initialLoad,
            refresh = refresh,
            retry = retry
        )


    }
    /**
     * productId and the nullable userId are forwarded to the followers factory unchanged. The
     * wiring matches pagedReplyList.
     */
    fun pagedFollowersList(productId: String, userId: String?, pageSize: Int) : Listing<UserProfileEntity> {
        val sourceFactory = FollowersReplyDataSourceFactory(api,productId,userId,appExecutors)
        val livePagedList = sourceFactory.toLiveData(pageSize = pageSize,fetchExecutor = appExecutors.networkIO())
        val initialLoad = Transformations.switchMap(sourceFactory.sourceLiveData, PagedKeyedFollowersReply::initialLoad)
        val networkStateList = Transformations.switchMap(sourceFactory.sourceLiveData, PagedKeyedFollowersReply::networkState)
        val refresh:()->Unit={ (sourceFactory.sourceLiveData.value?.invalidate())}
        val retry:()->Unit= {   sourceFactory.sourceLiveData.value?.retryAllFailed()}
        return Listing(
            pagedList = livePagedList,
            networkState = networkStateList,
            refreshState = initialLoad,
            refresh = refresh,
            retry = retry
        )
    }

    /**
     * Mirror of pagedFollowersList for accounts the user follows, using its own factory and source
     * type.
     */
    fun pagedFollowingList(productId: String,userId:String?,pageSize: Int) : Listing<UserProfileEntity> {
        val sourceFactory = FollowingsReplyDataSourceFactory(api,productId,userId,appExecutors)
        val livePagedList = sourceFactory.toLiveData(pageSize = pageSize,fetchExecutor = appExecutors.networkIO())
        val initialLoad = Transformations.switchMap(sourceFactory.sourceLiveData, PagedKeyedFollowingReply::initialLoad)
        val networkStateList = Transformations.switchMap(sourceFactory.sourceLiveData, PagedKeyedFollowingReply::networkState)
        val refresh:()->Unit={ (sourceFactory.sourceLiveData.value?.invalidate())}
        val retry:()->Unit= {   sourceFactory.sourceLiveData.value?.retryAllFailed()}
        return Listing(
            pagedList = livePagedList,
            networkState = networkStateList,
            refreshState = initialLoad,
            refresh = refresh,
            retry = retry
        )
    }

    fun postFollowers(id: String, followId: String):MutableLiveData<Resource<FollowBodyResponse>> {
        // Single follow request. The result arrives through the returned Resource LiveData.
        return ApiCaller<FollowBodyResponse>().post(api.setToFollow(id,followId))
    }

    /**
     * The MutableLiveData from ApiCaller is returned typed as read-only LiveData, so callers
     * cannot push values into it.
     */
    fun deleteFollowers(id: String, followId: String):LiveData<Resource<FollowBodyResponse>> {
        return ApiCaller<FollowBodyResponse>().post(api.setToUnffollow(id,followId))
    }
    fun getUserProducts(userId: String, state: Int, pageSize: Int) : Listing<ProductsEntity> {
        // state is handed to the factory unchanged. Each call builds its own factory, so lists for
        // different states never share pages.
        val sourceFactory = UserProductPagingDataSourceFactory(api,userId,state,appExecutors)
        val livePagedList = sourceFactory.toLiveData(pageSize = pageSize,fetchExecutor = appExecutors.networkIO())
        val initialLoad = Transformations.switchMap(sourceFactory.sourceLiveData, PagedKeyedUserProductsPaging::initialLoad)
        val networkStateList = Transformations.switchMap(sourceFactory.sourceLiveData, PagedKeyedUserProductsPaging::networkState)
        val refresh:()->Unit={ (sourceFactory.sourceLiveData.value?.invalidate())}
        val retry:()->Unit= {   sourceFactory.sourceLiveData.value?.retryAllFailed()}
        return Listing(
            pagedList = livePagedList,
            networkState = networkStateList,
            refreshState = initialLoad,
            refresh = refresh,
            retry = retry
        )

    }

    fun getUserProductsFavorie( userLogedId: String, pageSize: Int) : Listing<ProductsEntity> {
        // Favorites of the given user, paged like the other Listings.
        val sourceFactory = ProductFavoritesDataSourceFactory(api,userLogedId,appExecutors)
        val livePagedList = sourceFactory.toLiveData(pageSize = pageSize,fetchExecutor = appExecutors.networkIO())
        val initialLoad = Transformations.switchMap(sourceFactory.sourceLiveData, PagedKeyProductFavories::initialLoad)
        val networkStateList = Transformations.switchMap(sourceFactory.sourceLiveData, PagedKeyProductFavories::networkState)
        val refresh:()->Unit={ (sourceFactory.sourceLiveData.value?.invalidate())}
        val retry:()->Unit= {   sourceFactory.sourceLiveData.value?.retryAllFailed()}
        return Listing(
            pagedList = livePagedList,
            networkState = networkStateList,
            refreshState = initialLoad,
            refresh = refresh,
            retry = retry
        )

    }
    fun addUserToFavorite(userLogedId: String, otherUserID: String):LiveData<Resource<ProductFavoResponce>>{
        // Counterpart of setToUnFavorite; both use the same response type.
        return ApiCaller<ProductFavoResponce>().post(api.setToFavorite(userLogedId,otherUserID))
    }
    fun addUserToLike(userLogedId: String, otherUserID: String):LiveData<Resource<FollowBodyResponse>>{
       // Counterpart of setUnLikeToUser; both use FollowBodyResponse as the result.
       return ApiCaller<FollowBodyResponse>().post(api.setLikeToUser(userLogedId,otherUserID))
    }
    fun getBadgestLists(userLogedId: String, pageSize: Int) : Listing<BadgeEntity> {
        // Badge list for the given user, with the same refresh and retry behavior as the other
        // Listings.
        val sourceFactory = BadgesReplyDataSourceFactory(api,userLogedId,appExecutors)
        val livePagedList = sourceFactory.toLiveData(pageSize = pageSize,fetchExecutor = appExecutors.networkIO())
        val initialLoad = Transformations.switchMap(sourceFactory.sourceLiveData, PagedKeysBadges::initialLoad)
        val networkStateList = Transformations.switchMap(sourceFactory.sourceLiveData, PagedKeysBadges::networkState)
        val refresh:()->Unit={ (sourceFactory.sourceLiveData.value?.invalidate())}
        val retry:()->Unit= {   sourceFactory.sourceLiveData.value?.retryAllFailed()}
        return Listing(
            pagedList = livePagedList,
            networkState = networkStateList,
            refreshState = initialLoad,
            refresh = refresh,
            retry = retry
        )
     }
    fun setUnLikeToUser(userLogedId: String, otherUserID: String):LiveData<Resource<FollowBodyResponse>>{
        // Undoes addUserToLike for the same pair of ids.
        return ApiCaller<FollowBodyResponse>().post(api.seUntLikeToUser(userLogedId,otherUserID))
     }
    fun setToUnFavorite( userLogedId: String, otherUserID: String):LiveData<Resource<ProductFavoResponce>>{
        // Undoes addUserToFavorite for the same pair of ids.
        return ApiCaller<ProductFavoResponce>().post(api.setToUnFavorite(userLogedId,otherUserID))
    }
    fun addView( boostViewToken: String, id: String): MutableLiveData<Resource<ProductsEntity>> {
        // One Token is wrapped in a one-element list, so each call reports a view for exactly one
        // product.
        val list  = listOf<Token>(Token(boostViewToken,id))
        val tokens  = Tokens(list)
        return ApiCaller<ProductsEntity>().post(api.addViewToBoostProduct(tokens))
    }
    fun postReport(reportUser: ReportUser): LiveData<Resource<ProductsEntity>>{
        // The report responses are typed as ProductsEntity, so callers read the outcome through
        // that entity.
        return ApiCaller<ProductsEntity>().post(api.postReport(reportUser))
    }

    fun postUserReport(reportUser: ReportUserProfiler): LiveData<Resource<ProductsEntity>>{
        // Same flow as postReport, with the user-profile report body and endpoint.
        return ApiCaller<ProductsEntity>().post(api.postUserReport(reportUser))
    }


    fun getUserBadgesProduct(userLogedId: String, pageSize: Int) : Listing<ProductsEntity> {
        // Products tied to the user's badges, paged through their own factory.
        val sourceFactory = BadgetProductDataSourceFactory(api,userLogedId,appExecutors)
        val livePagedList = sourceFactory.toLiveData(pageSize = pageSize,fetchExecutor = appExecutors.networkIO())
        val initialLoad = Transformations.switchMap(sourceFactory.sourceLiveData, PagedKeyedBadgetProduct::initialLoad)
        val networkStateList = Transformations.switchMap(sourceFactory.sourceLiveData, PagedKeyedBadgetProduct::networkState)
        val refresh:()->Unit={ (sourceFactory.sourceLiveData.value?.invalidate())}
        val retry:()->Unit= {   sourceFactory.sourceLiveData.value?.retryAllFailed()}
        return Listing(
            pagedList = livePagedList,
            networkState = networkStateList,
            refreshState = initialLoad,
            refresh = refresh,
            retry = retry
        )
    }

    fun getBadgesUpdateUser(pageSize: Int) : Listing<BadgesUpdateEntity> {
        // The factory receives no user id, only api and executors, so this list does not depend on
        // a parameter of this method.
        val sourceFactory = UpgradeDataSourceFactory(api,appExecutors)
        val livePagedList = sourceFactory.toLiveData(pageSize = pageSize,fetchExecutor = appExecutors.networkIO())
        val initialLoad = Transformations.switchMap(sourceFactory.sourceLiveData, PagedKeyedBadgetUser::initialLoad)
        val networkStateList = Transformations.switchMap(sourceFactory.sourceLiveData, PagedKeyedBadgetUser::networkState)
        val refresh:()->Unit={ (sourceFactory.sourceLiveData.value?.invalidate())}
        val retry:()->Unit= {   sourceFactory.sourceLiveData.value?.retryAllFailed()}
        return Listing(
            pagedList = livePagedList,
            networkState = networkStateList,
            refreshState = initialLoad,
            refresh = refresh,
            retry = retry
        )

    }

    fun getUserNotification(userId:String, pageSize: Int) : Listing<NotificationEntity> {
        // pageSize goes both to the factory and to the paging configuration, so the two stay in
        // step for every call.
        val sourceFactory = NotificationDataSourceFactory(api,userId,appExecutors,pageSize)
        val livePagedList = sourceFactory.toLiveData(pageSize = pageSize,fetchExecutor = appExecutors.networkIO())
        val initialLoad = Transformations.switchMap(sourceFactory.sourceLiveData, PagedKeyedNotification::initialLoad)
        val networkStateList = Transformations.switchMap(sourceFactory.sourceLiveData, PagedKeyedNotification::networkState)
        val refresh:()->Unit={ (sourceFactory.sourceLiveData.value?.invalidate())}
        val retry:()->Unit= {   sourceFactory.sourceLiveData.value?.retryAllFailed()}
        return Listing(
            pagedList = livePagedList,
            networkState = networkStateList,
            refreshState = initialLoad,
            refresh = refresh,
            retry = retry
        )

    }
    fun  shareItem(loggedUserId:String,productId:String):MutableLiveData<Resource<ProductsEntity>>{
        // Share request for one product, reported through the returned Resource LiveData.
        return ApiCaller<ProductsEntity>().post(api.shareProduct(loggedUserId,productId))
    }
    fun deleteProduct(productId:String){
        // The LiveData from ApiCaller is dropped, so callers get neither the result nor any error
        // from this call.
        ApiCaller<ProductsEntity>().post(api.deleteProduct(Consts.logged_user_Token,productId))
    }
    fun sendPost(reviewBody: ReviewBody): MutableLiveData<Resource<ReviewBodyResponce>>{
        // New review. The body carries everything the endpoint needs.
        return ApiCaller<ReviewBodyResponce>().post(api.postReview(reviewBody))
    }
    fun editReview(loggedUserId:String,reviewBody: ReviewBody): MutableLiveData<Resource<ReviewBodyResponce>>{
        // Sends the explicit loggedUserId together with the logged-in token from Consts.
        return ApiCaller<ReviewBodyResponce>().post(api.editReview(loggedUserId,reviewBody, Consts.logged_user_Token))
    }
    fun deleteReview(id: String): MutableLiveData<Resource<ReviewBodyResponce>>{
        // Deletes by review id alone.
        return ApiCaller<ReviewBodyResponce>().post(api.deleteReview(id))
    }
    fun SendNotifiationList(notificationStateRequestEntity: NotificationStateRequestEntity): MutableLiveData<Resource<NotificationStateRequestEntity>>{
        // The seen state is sent for Consts.logged_user_id, whatever user the request entity may
        // describe.
        return ApiCaller<NotificationStateRequestEntity>().post(api.SendNotificationSeen(Consts.logged_user_id, notificationStateRequestEntity))
    }
    fun postCommentReplay(commentReplyBody: CommentReplyBody): MutableLiveData<Resource<CommentReplyPostResponse>>{
        // Posts a reply to a review comment.
        return ApiCaller<CommentReplyPostResponse>().post(api.postReviewComments(commentReplyBody))
    }
    fun deleteCommentReplay(id: String): MutableLiveData<Resource<CommentReplyPostResponse>>{
        // Deletes a reply by id alone.
        return ApiCaller<CommentReplyPostResponse>().post(api.deleteReviewComments(id))
    }

    fun editCommentReplay(id: String, commentReplyBody: ProductCommentBody,token: String): MutableLiveData<Resource<CommentReplyPostResponse>>{
        // Unlike editReview, the token here is supplied by the caller instead of being read from
        // Consts.
        return ApiCaller<CommentReplyPostResponse>().post(api.editReviewCommentss(id,commentReplyBody,token))
    }

}
