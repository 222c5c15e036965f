/*
 * Holds the login and signup form state for screens and forwards account, address, country,
 * currency, donation and story requests to one AuthRepository, built on the shared API client, the
 * executors and the auth DAO. Most methods simply return the LiveData the repository produces.
 * Login and signup instead store that LiveData in authResponse or signUpResponse, which the screen
 * must read after the call. Only the default-address choice is handled here rather than in the
 * repository, and it is stored on the device.
 */
package com.torlera.snb.mvvm.viewModels

import android.app.Application
import android.preference.PreferenceManager
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.torlera.snb.mvvm.base.BaseAndroidViewModel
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
import com.torlera.snb.mvvm.network.api.ApiFactory
import com.torlera.snb.mvvm.network.apiBodies.LoginWithSocialMediaBody
import com.torlera.snb.mvvm.network.apiBodies.RegisterBody
import com.torlera.snb.mvvm.network.apiResponse.SocialMediaLoginResponse
import com.torlera.snb.mvvm.repositories.AuthRepository
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.model.StoryPostEntity

class AuthViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * database and appExecutors come from BaseAndroidViewModel; the repository also gets the
     * shared ApiFactory.api client.
     */
    private val dao = database.authDao()
    private val repository: AuthRepository =
        AuthRepository(api = ApiFactory.api, appExecutors = appExecutors, authDao = dao)
    /**
     * Set by isLoggedIn or loginByIdentifier; reading it before either has run throws
     * UninitializedPropertyAccessException. Each call repoints it to the LiveData the repository
     * returns, so observe it after the call.
     */
    lateinit var authResponse: LiveData<Resource<AuthEntity>>

    /**
     * Form fields filled in before login or signup. Those methods read the current values once,
     * when called, so a later change has no effect on a request already made.
     */
    var identifier: MutableLiveData<String?> = MutableLiveData()
    var password: MutableLiveData<String?> = MutableLiveData()
    var CountryCode: MutableLiveData<String?> = MutableLiveData()
    var firstname: MutableLiveData<String?> = MutableLiveData()
    var lastname: MutableLiveData<String?> = MutableLiveData()
    var phoneNumber: MutableLiveData<String?> = MutableLiveData()
    var country: MutableLiveData<String?> = MutableLiveData()
    var city: MutableLiveData<String?> = MutableLiveData()
    var address: MutableLiveData<String?> = MutableLiveData()
    var email: MutableLiveData<String?> = MutableLiveData()
    var profilePicId : MutableLiveData<String?> = MutableLiveData()

    /**
     * Replaced by each signup; until then an empty LiveData with no observers.
     */
    var signUpResponse: LiveData<Resource<AuthEntity>> = MutableLiveData()
    lateinit var signUpGenreateToken: MutableLiveData<String>
    fun isLoggedIn() {
        authResponse = repository.isLoggedIn()
    }

    fun loginByIdentifier() {
        authResponse = repository.loginByIdentifier(
            identifier = identifier.value.toString(), password = password.value.toString()
        )
    }

    fun signup() {
        Log.e("Debug", "PicId:" + profilePicId.value)
        // Every value goes through toString(), so an unset field is sent as the text null. Phone
        // joins the code and number with no separator, e.g. "+1" and "5550100" give "+15550100".
        // Country is always empty.
        signUpResponse = repository.signup(
            RegisterBody(
                firstName = firstname.value.toString(),
                lastName = lastname.value.toString(),
                email = email.value.toString(),
                password = password.value.toString(),
                Phone = CountryCode.value + phoneNumber.value,
                Country = "",
                profilePictureId = profilePicId.value.toString()
            )
        )
    }


    fun loginWithSocialMedia(loginWithSocialMediaBody: LoginWithSocialMediaBody): LiveData<Resource<SocialMediaLoginResponse>> {
        return repository.loginWithSocialMedia(loginWithSocialMediaBody)
    }

    /**
     * The uid is used as a bearer token, so "abc" becomes "Bearer abc". The !! makes a null result
     * from the repository throw NullPointerException here instead of reaching the caller.
     */
    fun signInWithToken(uid: String?): MutableLiveData<Resource<UserProfileEntity>> {
        var auth = "Bearer $uid"
        return repository.signInWithToken(auth)!!
    }

    fun requestUrlId(urlRequest: UrlRequest): MutableLiveData<Resource<UrlResponse>> {
        return repository.requestUrl(urlRequest)
    }

    fun deleteAuth() {
        repository.deleteAuth()
    }

    fun userVerificationState(loggedUserId: String): MutableLiveData<Resource<VerificationStatus>> {
        return repository.userVerificationState(loggedUserId)
    }
    
    fun getAllCountryAndCurrency(): MutableLiveData<Resource<List<CountriesEntity>>> {
        return repository.getAllCountryAndCurrency()
    }

    /**
     * The id must be a decimal integer string; otherwise toInt() throws NumberFormatException
     * before the repository is called.
     */
    fun setUserCountry(countryId : String): MutableLiveData<Resource<CountriesEntity>> {
        return repository.setUserCountry(countryId.toInt())
    }

    fun getUserCountry(): MutableLiveData<Resource<CountriesEntity>> {
        return repository.getUserCountry()
    }

    fun logout() {
        repository.logout()
    }

    fun startDonationProcess(loggedUserId: String, addCharityPurchase: AddCharityPurchase): LiveData<Resource<CardPaymentEntity>> {
        return repository.startDonationProcess(loggedUserId,addCharityPurchase)
    }
    
    fun getAllCurrencies(): MutableLiveData<Resource<List<CurrencyEntity>>> {
        return repository.getAllCurrencies()
    }

    /**
     * Same integer conversion as setUserCountry, with the same NumberFormatException on
     * non-numeric input.
     */
    fun setUserCurrency(countryId : String):MutableLiveData<Resource<CurrencyEntity>>{
        return repository.setUserCurrency(countryId.toInt())
    }

    fun getUserCurrency(id: String): MutableLiveData<Resource<CurrencyEntity>> {
        return repository.getUserCurrency(id)
    }

    fun getNotifications(): MutableLiveData<Resource<CountsEntity>> {
        return repository.getNotifications()
    }

    fun getUserAdresss(): MutableLiveData<Resource<List<AdressUserList>>> {
        return repository.getUserAdresss()
    }
    fun deleteUserAddress(id: String): MutableLiveData<Resource<List<AdressUserList>>> {
        return  repository.deleteUserAddress(id)
    }
    fun editAddresse(editAddressEntity: EditAddressEntity): MutableLiveData<Resource<List<AdressUserList>>> {
        return repository.editAddresse(editAddressEntity)
    }

    fun postAddress(editAddressEntity: EditAddressEntity): MutableLiveData<Resource<List<AdressUserList>>> {
        return repository.postAddress(editAddressEntity)
    }

    fun postStoryProcess(storyPostEntity: StoryPostEntity): MutableLiveData<Resource<StoryPostEntity>> {
        return repository.postStoryProcess(storyPostEntity)
    }

    fun deleteUserAccount(): MutableLiveData<Resource<UserProfileEntity>> {
        return repository.deleteUserAccount()
    }

    fun getIfUserHadStory(id: String): MutableLiveData<Resource<List<StoryItemsEntity>>> {
        return repository.getIfUserHadStory(id)
    }

    /**
     * The server keeps no default address, so the choice stays on the device: in Consts.addressId
     * and under the "addressId" preference that HomeParent reads back at start.
     */
    fun updateDfaultAddress(id: String): LiveData<Resource<String>> {
        // toInt() runs first, so a non-numeric id throws NumberFormatException and nothing is
        // stored.
        Consts.addressId = id.toInt()
        // apply() writes the preference in the background, so the method returns without waiting
        // for the disk write.
        PreferenceManager.getDefaultSharedPreferences(getApplication()).edit().putInt("addressId", Consts.addressId).apply()
        // No request is made: the returned LiveData already holds success with the id as given,
        // e.g. "12" stores 12 and returns success("12").
        return MutableLiveData(Resource.success(id))
    }
}
