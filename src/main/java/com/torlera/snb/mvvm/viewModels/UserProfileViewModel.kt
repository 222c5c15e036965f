/*
 * Exposes user profile, rating, review, product, badge and notification data from
 * UserProfileRepository. Notifications form the one chain with state: each userMutId value is
 * mapped to a new Listing, switchMap follows that Listing's pagedList, and refresh calls the
 * current Listing's refresh. The other methods forward to the repository. The paged ones build a
 * fresh Listing on every call and return only its pagedList, with page sizes of 16 or 3.
 */
package com.torlera.snb.mvvm.viewModels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations.map
import androidx.lifecycle.Transformations.switchMap
import androidx.paging.PagedList
import com.torlera.snb.mvvm.base.BaseAndroidViewModel
import com.torlera.snb.mvvm.dao.UserProfileDao
import com.torlera.snb.mvvm.dao.UserRaitingDao
import com.torlera.snb.mvvm.entities.BadgeEntity
import com.torlera.snb.mvvm.entities.BadgesUpdateEntity
import com.torlera.snb.mvvm.entities.NotificationEntity
import com.torlera.snb.mvvm.entities.NotificationStateRequestEntity
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.entities.UserRating
import com.torlera.snb.mvvm.network.api.ApiFactory
import com.torlera.snb.mvvm.repositories.UserProfileRepository
import com.torlera.snb.mvvm.utils.Listing
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.sabri.model.bodyrequest.AccountVerifi.AccountVerifiRequest
import com.torlera.snb.sabri.model.bodyrequest.AccountVerifi.AccountVerifiResponce
import com.torlera.snb.sabri.model.bodyrequest.Review.ReviewBody
import com.torlera.snb.sabri.model.bodyrequest.Review.ReviewBodyResponce

class UserProfileViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val dao  : UserProfileDao = database.userProfileDao()
    private val daoR : UserRaitingDao = database.userRaiting()
    private val repository  = UserProfileRepository(api = ApiFactory.api,
                                        appExecutors = appExecutors,
                                         userProfileDao = dao , userRaiting = daoR)
    /**
     * Setting a value here starts the notification chain, but map and switchMap run only while
     * getNotification's LiveData is observed.
     */
    var userMutId = MutableLiveData<String>()


    /**
     * map makes one new Listing for every userMutId value, three items per page; the user id goes
     * in as userId.
     */
    private val notifRepoResult: LiveData<Listing<NotificationEntity>> = map(userMutId) {
        repository.getUserNotification(
            userId = it,
            pageSize = 3
        )
    }

    /**
     * When a new Listing arrives for another user id, switchMap drops the old pagedList and
     * follows the new one.
     */
    private val notification = switchMap(notifRepoResult) { it -> it.pagedList }

    fun getUserId(userName : String): LiveData<Resource<UserProfileEntity>> {
        return repository.getUserId(userName)
    }


    /**
     * viewConversation defaults to true when the caller leaves it out.
     */
    fun getUserData(userToken: String,userId: String?,viewConversation: Boolean = true): LiveData<Resource<UserProfileEntity>> {
        return repository.getUserData(userToken,userId,viewConversation)
    }

    fun insert(userProfileEntity: UserProfileEntity) {
        return repository.insert(userProfileEntity)
    }


    fun GetDataUser(): LiveData<UserProfileEntity> {
        return repository.GetDataUser()
    }

    fun getUserDataById(token: String): LiveData<UserProfileEntity> {
        return repository.GetDataUserById(token)
    }

    fun postReview(reviewBody: ReviewBody): MutableLiveData<Resource<ReviewBodyResponce>> {
        return repository.sendPost(reviewBody)
    }

    fun postEditUserBody(userToken: String,firstName: String, lastName : String,profilePictureID : String
                         ,phoneNumber : String,isVerified : String,cityId : String,
        description: String,email : String) :
            MutableLiveData<Resource<UserProfileEntity>> {
        return repository.postEditUserBody(userToken,firstName, lastName, profilePictureID, phoneNumber, isVerified, cityId,description,email)
    }

    fun postAccountVerification( accountVerifyRequest: AccountVerifiRequest ) :
            MutableLiveData<Resource<AccountVerifiResponce>> {
        return repository.postAccountVerificaton(accountVerifyRequest)
    }

    fun fetchLastThreeLocalByProductId(userToken: String,userId:String):
            LiveData<PagedList<UserRating>> {
        // The repository's paged LiveData is returned as is, with no Listing in between.
        return repository.getlastThreeReviewByID(userToken,userId)
    }


    fun insertRating(userProfileEntity: List<UserRating>?) {
        return repository.insertRating(userProfileEntity)
    }



    fun getUserProducts(userId : String,state : Int): LiveData<PagedList<ProductsEntity>> {
        // Sixteen items per page; state is passed to the repository unchanged.
        val repoResult = repository.getUserProducts(userId,state,16)
        return repoResult.pagedList
    }


    fun getFavoriteUserProducts(loggedUserId: String): LiveData<PagedList<ProductsEntity>> {
        // Sixteen items per page, for the favorites of loggedUserId.
        val repoResult = repository.getUserProductsFavorie(loggedUserId,16)
        return repoResult.pagedList
    }

    fun addUserToFavorite(loggedUserId: String): LiveData<PagedList<ProductsEntity>> {
        val repoResult = repository.getUserProductsFavorie(loggedUserId,16)
        return repoResult.pagedList
    }

    fun getBadges(loggedUserId: String): LiveData<PagedList<BadgeEntity>> {
        // Three badges per page.
        val repoResult = repository.getBadgestLists(loggedUserId,3)
        return repoResult.pagedList
    }


    fun getUserBadgesProduct(loggedUserId: String): LiveData<PagedList<ProductsEntity>> {
        val repoResult = repository.getUserBadgesProduct(loggedUserId,3)
        return repoResult.pagedList
    }


    fun getBadgesUpdateUser(): LiveData<PagedList<BadgesUpdateEntity>> {
        // No user id is passed here; the page size is three.
        val repoResult = repository.getBadgesUpdateUser(3)
        return repoResult.pagedList
    }

    /**
     * The same LiveData instance is returned on every call, so all observers share one chain.
     */
    fun getNotification(): LiveData<PagedList<NotificationEntity>> {
        return notification
    }

    fun refresh() {
        // Nothing happens if no Listing has been built yet (userMutId unset or the chain never
        // observed) or if its refresh is null.
        notifRepoResult.value?.refresh?.invoke()
    }

    fun editReview(loggedUserId: String,reviewBody: ReviewBody,): MutableLiveData<Resource<ReviewBodyResponce>> {
        return repository.editReview(loggedUserId,reviewBody)
    }
    fun deleteReview(id: String): MutableLiveData<Resource<ReviewBodyResponce>> {
        return repository.deleteReview(id)
    }



    /**
     * Nothing is returned, so callers cannot observe whether this request succeeded.
     */
    fun SendNotifiationList(notificationStateRequestEntity: NotificationStateRequestEntity) {
        repository.SendNotifiationList(notificationStateRequestEntity)
    }

}
