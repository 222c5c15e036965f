/*
 * ViewModel that pages a user's payment history and received and sent payments, and passes card,
 * mobile, charity, boost and online payment requests to PaymentsRepository. Each new parentId
 * value makes all three listing chains ask the repository for a fresh Listing. switchMap then
 * exposes that Listing's pagedList, or its networkState for history. pageSize must hold a value
 * before parentId is set, and stateHistory is read at that same moment. Refresh and retry act on
 * whichever Listing is current.
 */
package com.torlera.snb.sabri.payments

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.torlera.snb.mvvm.base.BaseAndroidViewModel
import com.torlera.snb.mvvm.dao.CategoryDao
import com.torlera.snb.mvvm.entities.AddCardPaymentEntity
import com.torlera.snb.mvvm.entities.AddUpdatePurchase
import com.torlera.snb.mvvm.entities.CardPaymentEntity
import com.torlera.snb.mvvm.entities.MobilePaymentEntity
import com.torlera.snb.mvvm.entities.PaymentHistoryEntitiy
import com.torlera.snb.mvvm.entities.PostProductPurchase
import com.torlera.snb.mvvm.entities.entitiesBoosts.PaymentMethodEntities
import com.torlera.snb.mvvm.entities.purchaseBooksEntity.PurchaseProductEntity
import com.torlera.snb.mvvm.network.api.ApiFactory
import com.torlera.snb.mvvm.utils.Listing
import com.torlera.snb.mvvm.utils.NetworkState
import com.torlera.snb.mvvm.utils.Resource

class PaymentsCards(application: Application) : BaseAndroidViewModel(application) {
    private val storeSectionDao: CategoryDao = database.storeSectionDao()
    /**
     * Key that drives all three paged lists; every value posted here makes the repository build
     * new listings.
     */
    var parentId: MutableLiveData<String> = MutableLiveData()
    /**
     * Read once, when parentId changes. Changing only this value does not rebuild the received or
     * sent lists until parentId is posted again.
     */
    var stateHistory: MutableLiveData<String> = MutableLiveData()
    /**
     * Must be set before parentId, because each listing mapping reads it with !! and throws if it
     * is still null.
     */
    var pageSize: MutableLiveData<Int> = MutableLiveData()
    private val repository: PaymentsRepository = PaymentsRepository(ApiFactory.api, appExecutors)
    /**
     * Transformations.map runs only while historyList or networkState has an active observer, so
     * no history Listing exists until then.
     */
    private val repoResult: LiveData<Listing<PaymentHistoryEntitiy>> = Transformations.map(parentId) {
        repository.pagedPaymentsHistory(
            it,
            pageSize.value!!
        )
    }
    /**
     * Built from the same parentId as history, so setting one id rebuilds history, received and
     * sent listings together.
     */
    private val myRecivedPayment: LiveData<Listing<PurchaseProductEntity>> = Transformations.map(parentId) {
        repository.getRecivedPayment(
            it,
            stateHistory.value,
            pageSize.value!!
        )
    }

    private val mySentPayment: LiveData<Listing<PurchaseProductEntity>> = Transformations.map(parentId) {
        repository.getMySentPayment(
            it,
            stateHistory.value,
            pageSize.value!!
        )
    }

    /**
     * switchMap stops following the previous Listing's pagedList and follows the new one whenever
     * repoResult emits.
     */
    val historyList: LiveData<PagedList<PaymentHistoryEntitiy>> = Transformations.switchMap(repoResult) { it.pagedList }
    val recivedPayment: LiveData<PagedList<PurchaseProductEntity>> = Transformations.switchMap(myRecivedPayment) { it.pagedList }
    val sentPayment: LiveData<PagedList<PurchaseProductEntity>> = Transformations.switchMap(mySentPayment) { it.pagedList }
    /**
     * Reflects the loading state of the history listing only; received and sent lists expose no
     * network state here.
     */
    val networkState: LiveData<NetworkState> = Transformations.switchMap(repoResult) { it.networkState }

    fun getPaymentMethods(): MutableLiveData<Resource<CardPaymentEntity>> {
        return repository.getPaymentMethods()
    }

    fun addPaymentsMethods(): MutableLiveData<Resource<AddCardPaymentEntity>> {
        return repository.addPaymentsMethods()
    }

    fun conFirmePayments() {
        return repository.conFirmePayments()
    }

    fun customerProfile(): MutableLiveData<Resource<CardPaymentEntity>> {
        return repository.customerProfile()
    }

    /**
     * Does nothing while no received Listing exists, for example before parentId is set or before
     * recivedPayment is observed.
     */
    fun refreshResived() {
        myRecivedPayment.value?.refresh?.invoke()
    }

    fun refreshSent() {
        mySentPayment.value?.refresh?.invoke()
    }

    /**
     * Reloads the history Listing; the mapping only rebuilds the Listing when parentId changes.
     */
    fun refresh() {
        repoResult.value?.refresh?.invoke()
    }

    /**
     * Asks the current history Listing to retry; a no-op if none has been built yet.
     */
    fun retry() {
        repoResult.value?.retry?.invoke()
    }

    fun addPaymentUpdateUserBadge(loggedUserId: String,addBoostPurchase: AddUpdatePurchase): MutableLiveData<Resource<CardPaymentEntity>> {
        return repository.postUpdateToProduct(loggedUserId, addBoostPurchase)
    }

    fun setPaymentMobileUbPay(
        loggedUserId: String,
        secret: String
    ): MutableLiveData<Resource<MobilePaymentEntity>> {
        return repository.settPaymentMobileUbPay(loggedUserId, secret)
    }

    fun settPaymentMobile(
        loggedUserId: String,
        secret: String
    ): MutableLiveData<Resource<MobilePaymentEntity>> {
        return repository.settPaymentMobile(loggedUserId, secret)
    }

    fun setPaymentboostsMobileUbPay(
        loggedUserId: String,
        productId: String,
        categoryId: String,
        duration: String
    ): MutableLiveData<Resource<MobilePaymentEntity>> {
        return repository.setPaymentboostsMobileUbPay(loggedUserId, productId, categoryId, duration)
    }

    fun settPaymentMobileBoosts(
        loggedUserId: String,
        productId: String,
        categoryId: String,
        duration: String
    ): MutableLiveData<Resource<MobilePaymentEntity>> {
        return repository.setPaymentboostsMobile(loggedUserId, productId, categoryId, duration)
    }

    fun setCharityPurchaseUbPay(
        loggedUserId: String,
        message: String,
        price: String
    ): MutableLiveData<Resource<MobilePaymentEntity>> {
        return repository.setCharityPurchaseUbPay(loggedUserId, message, price)
    }

    fun settPaymentMobileCharity(
        loggedUserId: String,
        message: String,
        price: String
    ): MutableLiveData<Resource<MobilePaymentEntity>> {
        return repository.setPaymentCharityMobile(loggedUserId, message, price)
    }

    fun postOnlinePaymentMaxiCash(postProductPurchase: PostProductPurchase): MutableLiveData<Resource<MobilePaymentEntity>> {
        return repository.postOnlinePaymentMaxiCash(postProductPurchase)
    }

    /**
     * id defaults to null and is passed on unchanged, so the repository decides what a missing id
     * means.
     */
    fun postOnlinePaymentUbPay(
        postProductPurchase: PostProductPurchase,
        id: String? = null
    ): MutableLiveData<Resource<MobilePaymentEntity>> {
        return repository.postOnlinePaymentUbPay(postProductPurchase, id)
    }

    /**
     * Sends the purchase and the chosen card payment method together in one repository call.
     */
    fun postOnlinePaymentMaxiStripe(
        postProductPurchase: PostProductPurchase,
        paymentMethod: PaymentMethodEntities
    ): MutableLiveData<Resource<MobilePaymentEntity>> {
        return repository.postOnlinePaymentMaxiStripe(postProductPurchase, paymentMethod)
    }

    /**
     * Reports progress through the returned LiveData. Nothing in this ViewModel keeps or observes
     * it.
     */
    fun updateStatusPaymentCard(
        id: String,
        stateType: String
    ): MutableLiveData<Resource<MobilePaymentEntity>> {
        return repository.updateStatusPaymentCard(id, stateType)
    }
}
