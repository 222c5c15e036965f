/*
 * Gathers login, account, address, currency and story network calls behind one class built from an
 * API, an executor set and the AuthDao. The two credential flows use NetworkBoundResource, with
 * authDao.load as the local source and an API call as the remote one. Only signup writes the
 * server result back through authDao.save. Most other methods hand one API call to a new ApiCaller
 * and return its LiveData<Resource> unchanged. Several calls read the logged user's id or token
 * from Consts at call time, so those values must be set before the calls run.
 */
package com.torlera.snb.mvvm.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.torlera.snb.mvvm.dao.AuthDao
import com.torlera.snb.mvvm.entities.AddCharityPurchase
import com.torlera.snb.mvvm.entities.AdressUserList
import com.torlera.snb.mvvm.entities.AuthEntity
import com.torlera.snb.mvvm.entities.CardPaymentEntity
import com.torlera.snb.mvvm.entities.CountriesEntity
import com.torlera.snb.mvvm.entities.CountsEntity
import com.torlera.snb.mvvm.entities.CurrencyEntity
import com.torlera.snb.mvvm.entities.EditAddressEntity
import com.torlera.snb.mvvm.entities.StoryItemsEntity
import com.torlera.snb.mvvm.entities.UrlRequest
import com.torlera.snb.mvvm.entities.UrlResponse
import com.torlera.snb.mvvm.entities.UserProfileEntity
import com.torlera.snb.mvvm.entities.VerificationStatus
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.network.api.ApiCaller
import com.torlera.snb.mvvm.network.apiBodies.LoginWithSocialMediaBody
import com.torlera.snb.mvvm.network.apiBodies.RegisterBody
import com.torlera.snb.mvvm.network.apiResponse.SocialMediaLoginResponse
import com.torlera.snb.mvvm.utils.ApiResponse
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.NetworkBoundResource
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.model.StoryPostEntity

import timber.log.Timber

/**
 * Keeps no mutable state. Each call builds its own request, and every method except deleteAuth and
 * logout returns a new LiveData for the caller to observe.
 */
class AuthRepository constructor(
    private val api: API,
    private val appExecutors: AppExecutors,
    private val authDao: AuthDao
) {

    /**
     * The local side reads authDao.load and the remote side posts the credentials. saveCallResult
     * only logs, so this flow does not store the returned AuthEntity, unlike signup.
     */
    fun loginByIdentifier(identifier: String, password: String): LiveData<Resource<AuthEntity>> {

        return object : NetworkBoundResource<AuthEntity, AuthEntity>(appExecutors) {

            override fun saveCallResult(item: AuthEntity) {
                Timber.d("MTF loginByIdentifier saveCallResult")
            }

            /**
             * Ignores the stored value and answers true, so an AuthEntity already in the DAO does
             * not skip the login request.
             */
            override fun shouldFetch(data: AuthEntity?): Boolean {
                Timber.d("MTF loginByIdentifier shouldFetch ${true}")
                return true
            }

            override fun loadFromDb(): LiveData<AuthEntity> {
                Timber.d("MTF loginByIdentifier loadFromDb")
                return authDao.load()
            }

            override fun createCall(): LiveData<ApiResponse<AuthEntity>> {
                Timber.d("MTF loginByIdentifier createCall")
                // Sends the identifier and password together with fixed literal arguments for
                // grant type, platform and client.
                return api.loginByIdentifier(identifier, password, "password","android","CLIENT_SECRET_PLACEHOLDER","snb_api_v1")
            }

        }.asLiveData()


    }


    /**
     * Same NetworkBoundResource shape as loginByIdentifier, but the server's AuthEntity is saved
     * through authDao.save, where later authDao.load observers can pick it up.
     */
    fun signup(registerBody: RegisterBody): LiveData<Resource<AuthEntity>> {
        return object : NetworkBoundResource<AuthEntity, AuthEntity>(appExecutors) {
            override fun loadFromDb(): LiveData<AuthEntity> {
                Timber.d("MTF loginByIdentifier loadFromDb")
                return authDao.load()
            }
            override fun saveCallResult(item: AuthEntity) {
                Timber.d("MTF loginByIdentifier saveCallResult")
                authDao.save(item)
            }

            override fun shouldFetch(data: AuthEntity?): Boolean {
                Timber.d("MTF loginByIdentifier shouldFetch ${true}")
                return true
            }

            override fun createCall(): LiveData<ApiResponse<AuthEntity>> {
                Timber.d("MTF loginByIdentifier createCall")
                Timber.e(
                    "MTF loginByIdentifier"
                )
                // The token is read from Consts when createCall runs, not when signup is called.
                return api.RegisterWithToken(Consts.logged_user_Token, registerBody)
            }
        }.asLiveData()
    }


    /**
     * Emits the first value that authDao.load delivers, once; when nothing is stored, the
     * Resource can be SUCCESS with null data.
     */
    fun isLoggedIn(): LiveData<Resource<AuthEntity>> {
        val data = authDao.load()
        val result = MediatorLiveData<Resource<AuthEntity>>()
        result.addSource(data) {
            // Removing the source before setting the value stops later authDao changes, such as a
            // save from signup or the delete in deleteAuth, from updating this result.
            result.removeSource(data)
            result.value = Resource(Status.SUCCESS, it, "")
        }
        return result
    }


    /**
     * Returns ApiCaller's LiveData directly. No DAO write happens here, so this repository does
     * not persist a social-media login.
     */
    fun loginWithSocialMedia(loginWithSocialMediaBody: LoginWithSocialMediaBody): MutableLiveData<Resource<SocialMediaLoginResponse>> {
        return ApiCaller<SocialMediaLoginResponse>().post(
            api.loginWithSocialMedia(loginWithSocialMediaBody)
        )
    }

    /**
     * Returns null instead of a LiveData when uid is null, so callers must handle the missing
     * result before observing.
     */
    fun signInWithToken(uid: String?): MutableLiveData<Resource<UserProfileEntity>>? {
        return if (uid == null) {
            null
        } else {
            ApiCaller<UserProfileEntity>().post(api.loginWithToken(uid))
        }
    }

    /**
     * Authorised with Consts.logged_user_Token, which is read at call time.
     */
    fun requestUrl(urlRequest: UrlRequest): MutableLiveData<Resource<UrlResponse>> {
        return ApiCaller<UrlResponse>().post(
            api.getUrlPictureId(
                Consts.logged_user_Token,
                urlRequest
            )
        )
    }

    /**
     * Queues the DAO delete on the disk-IO executor and returns at once with no completion signal,
     * so code that runs right after may still read the old row.
     */
    fun deleteAuth() {
        appExecutors.diskIO().execute {
            authDao.deleteStoreSection()
        }
    }

    /**
     * Takes the user id as a parameter instead of reading Consts.logged_user_id.
     */
    fun userVerificationState(loggedUserId: String): MutableLiveData<Resource<VerificationStatus>> {
        return ApiCaller<VerificationStatus>().post(
            api.getVerificationState(
                loggedUserId
            )
        )
    }

    /**
     * The LiveData from ApiCaller is dropped, so the caller gets no success or error status, and
     * this method does not clear local auth data; deleteAuth does that.
     */
    fun logout() {
        ApiCaller<UserProfileEntity>().post(api.logoutWithToken())
    }

    fun getAllCountryAndCurrency(): MutableLiveData<Resource<List<CountriesEntity>>> {
        return ApiCaller<List<CountriesEntity>>().post(api.getCountriesCurrency())
    }


    /**
     * Sends Consts.logged_user_id with the chosen country id and yields the CountriesEntity the
     * server returns.
     */
    fun setUserCountry(countryId: Int): MutableLiveData<Resource<CountriesEntity>> {
        return ApiCaller<CountriesEntity>().post(
            api.setUserCountry(
                Consts.logged_user_id,
                countryId
            )
        )
    }

    fun getUserCountry(): MutableLiveData<Resource<CountriesEntity>> {
        return ApiCaller<CountriesEntity>().post(api.getUserCountry(Consts.logged_user_id))
    }

    /**
     * Passes the purchase body first and the user id second. Returns LiveData rather than
     * MutableLiveData, so callers cannot post into it.
     */
    fun startDonationProcess(
        loggedUserId: String,
        addCharityPurchase: AddCharityPurchase
    ): LiveData<Resource<CardPaymentEntity>> {
        return ApiCaller<CardPaymentEntity>().post(
            api.postCharityToProduct(
                addCharityPurchase,
                loggedUserId
            )
        )
    }

    fun getAllCurrencies(): MutableLiveData<Resource<List<CurrencyEntity>>> {
        return ApiCaller<List<CurrencyEntity>>().post(api.getAllCurrency())
    }

    /**
     * The countryId argument is passed straight through as the second argument of
     * api.setUserCurrency, alongside Consts.logged_user_id.
     */
    fun setUserCurrency(countryId: Int): MutableLiveData<Resource<CurrencyEntity>> {
        return ApiCaller<CurrencyEntity>().post(
            api.setUserCurrency(
                Consts.logged_user_id,
                countryId
            )
        )
    }

    fun getUserCurrency(id: String): MutableLiveData<Resource<CurrencyEntity>> {
        return ApiCaller<CurrencyEntity>().post(api.getUserCurrency(id))
    }

    /**
     * Reads counts for Consts.logged_user_id, returned as one CountsEntity.
     */
    fun getNotifications(): MutableLiveData<Resource<CountsEntity>> {
        return ApiCaller<CountsEntity>().post(
            api.getNotificationsCount(Consts.logged_user_id)
        )
    }

    fun getUserAdresss(): MutableLiveData<Resource<List<AdressUserList>>> {
        return ApiCaller<List<AdressUserList>>().post(
            api.getUserAdresss(
                Consts.logged_user_id
            )
        )
    }

    /**
     * Like editAddresse and postAddress, this is typed as List<AdressUserList>, so the caller
     * receives an address list rather than a single address.
     */
    fun deleteUserAddress(id: String): MutableLiveData<Resource<List<AdressUserList>>> {
        return ApiCaller<List<AdressUserList>>().post(api.deleteUserAdresss(id))
    }

    fun editAddresse(editAddressEntity: EditAddressEntity): MutableLiveData<Resource<List<AdressUserList>>> {
        return ApiCaller<List<AdressUserList>>().post(api.editAddress(editAddressEntity))
    }

    fun postAddress(editAddressEntity: EditAddressEntity): MutableLiveData<Resource<List<AdressUserList>>> {
        return ApiCaller<List<AdressUserList>>().post(api.postAddress(editAddressEntity))
    }

    fun postStoryProcess(storyPostEntity: StoryPostEntity): MutableLiveData<Resource<StoryPostEntity>> {
        return ApiCaller<StoryPostEntity>().post(api.postStoryProcess(storyPostEntity))
    }

    /**
     * Takes no id, so which account is removed is left to api.deleteUserProfile.
     */
    fun deleteUserAccount(): MutableLiveData<Resource<UserProfileEntity>> {
        return ApiCaller<UserProfileEntity>().post(api.deleteUserProfile())
    }

    /**
     * Typed as a list of StoryItemsEntity for the given id, not a yes/no flag, so callers decide
     * from its contents.
     */
    fun getIfUserHadStory(id: String): MutableLiveData<Resource<List<StoryItemsEntity>>> {
        return ApiCaller<List<StoryItemsEntity>>().post(
            api.getIfUserHadStory(id)
        )
    }


}
