/*
 * Each create() call builds a new PageKeyedSentPayment from the stored arguments and posts it to
 * sourceLiveData, so callers can reach that source's networkState, initialLoad and retryAllFailed.
 */
package com.torlera.snb.sabri.paymentHistory

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.torlera.snb.mvvm.entities.purchaseBooksEntity.PurchaseProductEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class SentPaymentsDataSourceFactory(
private val api: API,
private val userId: String,
private val stateHistory: String? = null,
private val appExecutors: AppExecutors
) : DataSource.Factory<Int, PurchaseProductEntity>() {

    val sourceLiveData = MutableLiveData<PageKeyedSentPayment>()

    override fun create(): DataSource<Int, PurchaseProductEntity> {
        val source = PageKeyedSentPayment(api, userId,stateHistory, appExecutors)

        // The Paging library calls create() again after invalidation, so each new source replaces
        // the posted value.
        sourceLiveData.postValue(source)

        return source
    }
}
