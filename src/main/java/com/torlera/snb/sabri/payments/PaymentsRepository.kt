/*
 * Wraps the payment endpoints of API so that callers receive LiveData instead of making requests
 * themselves. Most methods build a request body from their arguments, pass the API call to a new
 * ApiCaller and return the MutableLiveData of Resource that its post produces. The three history
 * methods follow a different path: each builds a data-source factory, turns it into a LiveData of
 * PagedList whose loads run on the network executor, and packs that into a Listing together with
 * state streams and refresh and retry actions. The only state kept is the API and the AppExecutors
 * given to the constructor, plus the logged-in id read from Consts in updateStatusPaymentCard.
 */
package com.torlera.snb.sabri.payments

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.toLiveData

import com.torlera.snb.mvvm.entities.AddCardPaymentEntity
import com.torlera.snb.mvvm.entities.AddUpdatePurchase
import com.torlera.snb.mvvm.entities.CardPaymentEntity
import com.torlera.snb.mvvm.entities.MobileBoostPurchaseMaxiCash
import com.torlera.snb.mvvm.entities.MobileCharityPurchaseMaxiCash
import com.torlera.snb.mvvm.entities.MobilePaymentEntity
import com.torlera.snb.mvvm.entities.MobilePurchaseRequest
import com.torlera.snb.mvvm.entities.PaymentHistoryEntitiy
import com.torlera.snb.mvvm.entities.PaymentProductPostStripe
import com.torlera.snb.mvvm.entities.PostProductPurchase
import com.torlera.snb.mvvm.entities.entitiesBoosts.PaymentMethodEntities
import com.torlera.snb.mvvm.entities.purchaseBooksEntity.PurchaseProductEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.network.api.ApiCaller
import com.torlera.snb.mvvm.utils.AppExecutors
import com.torlera.snb.mvvm.utils.Listing
import com.torlera.snb.mvvm.utils.Resource
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.paymentHistory.PaymentsDataSourceFactory
import com.torlera.snb.sabri.paymentHistory.RecivedPaymentsDataSourceFactory
import com.torlera.snb.sabri.paymentHistory.SentPaymentsDataSourceFactory

/**
 * Holds no per-request state, so one instance can serve any number of concurrent calls; each call
 * gets its own ApiCaller and its own LiveData.
 */
class PaymentsRepository(private val api: API,
                              private val appExecutors: AppExecutors
) {



    fun getPaymentMethods(): MutableLiveData<Resource<CardPaymentEntity>>{
        return ApiCaller<CardPaymentEntity>().post(api.getPaymentMethods())
    }
    fun addPaymentsMethods(): MutableLiveData<Resource<AddCardPaymentEntity>>{
        return ApiCaller<AddCardPaymentEntity>().post(api.addPaymentsMethods())
    }
    /**
     * Starts the confirmation call but returns nothing, so callers cannot observe its result.
     */
    fun conFirmePayments(){
        ApiCaller<AddCardPaymentEntity>().post(api.confirmPaymentMethodAddition())
    }
    fun customerProfile(): MutableLiveData<Resource<CardPaymentEntity>>{
        return ApiCaller<CardPaymentEntity>().post(api.getCustomerProfile())
    }


    /**
     * Builds the paged payment history for one user; userId is declared nullable, but the non-null
     * assertion below throws NullPointerException if it is null.
     */
    fun pagedPaymentsHistory(
        userId: String?,
        pageSize: Int
    ): Listing<PaymentHistoryEntitiy> {
        val sourceFactory = PaymentsDataSourceFactory(
            api,
            userId!!,
            appExecutors)

        // The factory becomes a LiveData of PagedList whose page loads run on the networkIO
        // executor; with pageSize 20, Paging's default first load asks for 60 items (three pages).
        val livePagedList = sourceFactory.toLiveData(
            pageSize = pageSize,
            fetchExecutor = appExecutors.networkIO())
        // switchMap follows whichever data source the factory created most recently, so after a
        // refresh observers see the new source's initial-load state instead of the old one's.
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }
        // refresh invalidates the current source so the factory builds a fresh one; retry re-runs
        // failed loads on the same source. Both use value?., so they do nothing before the first
        // source exists, which happens only once the paged list is observed.
        return Listing(
            pagedList = livePagedList,
            networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
                it.networkState
            },
            refresh = {
                sourceFactory.sourceLiveData.value?.invalidate()
            },
            retry = {
                sourceFactory.sourceLiveData.value?.retryAllFailed()
            },
            refreshState = refreshState
        )
    }


    /**
     * Same paging layout as pagedPaymentsHistory, but for received payments and with an optional
     * stateHistory that is passed to the factory; a null userId throws at the assertion below.
     */
    fun getRecivedPayment(
        userId: String?,
        stateHistory: String? = null,
        pageSize: Int
    ): Listing<PurchaseProductEntity> {

        val sourceFactory = RecivedPaymentsDataSourceFactory(
            api,
            userId!!,
            stateHistory,
            appExecutors)

        val livePagedList = sourceFactory.toLiveData(
            pageSize = pageSize,
            fetchExecutor = appExecutors.networkIO())
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }
        return Listing(
            pagedList = livePagedList,
            networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
                it.networkState
            },
            refresh = {
                sourceFactory.sourceLiveData.value?.invalidate()
            },
            retry = {
                sourceFactory.sourceLiveData.value?.retryAllFailed()
            },
            refreshState = refreshState
        )
    }

    /**
     * Mirror of getRecivedPayment for sent payments, built from SentPaymentsDataSourceFactory with
     * the same arguments and the same Listing wiring.
     */
    fun getMySentPayment(userId: String?,
                         stateHistory: String? = null,
                         pageSize: Int
    ): Listing<PurchaseProductEntity> {



        val sourceFactory = SentPaymentsDataSourceFactory(
            api,
            userId!!,
            stateHistory,
            appExecutors)

        val livePagedList = sourceFactory.toLiveData(
            pageSize = pageSize,
            fetchExecutor = appExecutors.networkIO())
        val refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) {
            it.initialLoad
        }
        return Listing(
            pagedList = livePagedList,
            networkState = Transformations.switchMap(sourceFactory.sourceLiveData) {
                it.networkState
            },
            refresh = {
                sourceFactory.sourceLiveData.value?.invalidate()
            },
            retry = {
                sourceFactory.sourceLiveData.value?.retryAllFailed()
            },
            refreshState = refreshState
        )
    }
    /**
     * Calls api.postUpdateUser; the purchase goes first and the user id second, the reverse of
     * this method's own parameter order.
     */
    fun postUpdateToProduct(loggedUserId: String,addUpdatePurchase: AddUpdatePurchase): MutableLiveData<Resource<CardPaymentEntity>>{
        return ApiCaller<CardPaymentEntity>().post(api.postUpdateUser(addUpdatePurchase,loggedUserId))
    }

    /**
     * The logged-in id is passed twice, once as its own argument and once inside the
     * MobilePurchaseRequest together with the secret.
     */
    fun settPaymentMobileUbPay(loggedUserId: String,secret: String): MutableLiveData<Resource<MobilePaymentEntity>>{
        return ApiCaller<MobilePaymentEntity>().post(api.setPaymentMobileUbPay(loggedUserId,MobilePurchaseRequest(loggedUserId, secret)))
    }
    /**
     * Same request body as settPaymentMobileUbPay, sent through api.settPaymentMobile instead.
     */
    fun settPaymentMobile(loggedUserId: String,secret: String): MutableLiveData<Resource<MobilePaymentEntity>>{
        return ApiCaller<MobilePaymentEntity>().post(api.settPaymentMobile(loggedUserId,MobilePurchaseRequest(loggedUserId, secret)))
    }
    /**
     * Boost purchases share the MobileBoostPurchaseMaxiCash body across both variants; this one
     * sends it through addBoostPurchaseUbPay.
     */
    fun setPaymentboostsMobileUbPay(loggedUserId: String,productId: String,categoryId: String,duration:String): MutableLiveData<Resource<MobilePaymentEntity>>{
        return ApiCaller<MobilePaymentEntity>().post(api.addBoostPurchaseUbPay(loggedUserId,
            MobileBoostPurchaseMaxiCash(
                loggedUserId,productId, categoryId, duration
            )
        ))
    }

    /**
     * Same boost body as above, sent through addBoostPurchaseMaxiCash.
     */
    fun setPaymentboostsMobile(loggedUserId: String, productId: String, categoryId: String, duration:String): MutableLiveData<Resource<MobilePaymentEntity>>{
        return ApiCaller<MobilePaymentEntity>().post(
            api.addBoostPurchaseMaxiCash(
                loggedUserId,
            MobileBoostPurchaseMaxiCash(
                loggedUserId, productId, categoryId, duration
            )
        ))
    }
    /**
     * Charity purchases carry the message and the price as strings in
     * MobileCharityPurchaseMaxiCash; this variant uses addCharityPurchaseUbPay.
     */
    fun setCharityPurchaseUbPay(loggedUserId: String,message: String,price: String): MutableLiveData<Resource<MobilePaymentEntity>>{
        return ApiCaller<MobilePaymentEntity>().post(
            api.addCharityPurchaseUbPay(
                loggedUserId,
            MobileCharityPurchaseMaxiCash(loggedUserId, message, price)
        ))
    }

    /**
     * Same charity body, sent through addCharityPurchaseMaxiCash.
     */
    fun setPaymentCharityMobile(loggedUserId: String,message: String,price: String): MutableLiveData<Resource<MobilePaymentEntity>>{
        return ApiCaller<MobilePaymentEntity>().post(
            api.addCharityPurchaseMaxiCash(
                loggedUserId,
            MobileCharityPurchaseMaxiCash(loggedUserId, message, price)
        ))
    }


    /**
     * Sends the caller's purchase object unchanged to the MaxiCash online-payment endpoint.
     */
    fun postOnlinePaymentMaxiCash(postProductPurchase: PostProductPurchase): MutableLiveData<Resource<MobilePaymentEntity>>{
        return ApiCaller<MobilePaymentEntity>().post(api.postOnlinePaymentMaxiCash(postProductPurchase))
    }
    fun postOnlinePaymentUbPay(postProductPurchase: PostProductPurchase,id:String? = null): MutableLiveData<Resource<MobilePaymentEntity>>{
        return ApiCaller<MobilePaymentEntity>().post(api.postOnlinePaymentUbPay(postProductPurchase))
    }
    /**
     * Wraps the purchase and the chosen payment method together in PaymentProductPostStripe before
     * posting.
     */
    fun postOnlinePaymentMaxiStripe(postProductPurchase: PostProductPurchase,paymentMethod: PaymentMethodEntities): MutableLiveData<Resource<MobilePaymentEntity>>{
        return ApiCaller<MobilePaymentEntity>().post(api.postOnlinePaymentMaxiStripe(PaymentProductPostStripe(postProductPurchase,paymentMethod)))
    }


    /**
     * Takes the payment id and the new state from the caller, but the user id comes from the
     * shared Consts.logged_user_id, so whatever value that field holds when this runs is what gets
     * sent.
     */
    fun updateStatusPaymentCard(id: String,stateType: String): MutableLiveData<Resource<MobilePaymentEntity>>{
        Log.e("TAG", "updateStatusPaymentCard: ${Consts.logged_user_id}")
        return ApiCaller<MobilePaymentEntity>().post(api.updateStatusPaymentCard(id,stateType,Consts.logged_user_id))
    }
}
