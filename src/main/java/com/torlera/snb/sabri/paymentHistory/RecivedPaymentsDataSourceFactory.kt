/*
 * Each create() call builds a new PageKeyedPaymentRecived with the stored api, userId,
 * stateHistory and executors and posts it to sourceLiveData, so observers can reach the most
 * recently created source.
 */
package com.torlera.snb.sabri.paymentHistory

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.torlera.snb.mvvm.entities.purchaseBooksEntity.PurchaseProductEntity
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class RecivedPaymentsDataSourceFactory(
private val api: API,
private val userId: String,
private val stateHistory: String? = null,
private val appExecutors: AppExecutors
) : DataSource.Factory<Int, PurchaseProductEntity>() {

    val sourceLiveData = MutableLiveData<PageKeyedPaymentRecived>()
    override fun create(): DataSource<Int, PurchaseProductEntity> {
        val source = PageKeyedPaymentRecived(api, userId,stateHistory, appExecutors)

        sourceLiveData.postValue(source)

        return source
    }


}
