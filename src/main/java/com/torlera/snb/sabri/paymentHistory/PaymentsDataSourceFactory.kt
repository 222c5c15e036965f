/*
 * Creates a new PageKeyedPaymentHistory for the Paging library on each create() call and publishes
 * it through sourceLiveData, so observers can reach the source currently in use.
 */
package com.torlera.snb.sabri.paymentHistory

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.torlera.snb.mvvm.entities.PaymentHistoryEntitiy
import com.torlera.snb.mvvm.network.api.API
import com.torlera.snb.mvvm.utils.AppExecutors

class PaymentsDataSourceFactory(
    private val api: API,
    private val userId: String,
    private val appExecutors: AppExecutors
) : DataSource.Factory<Int, PaymentHistoryEntitiy>() {

    val sourceLiveData = MutableLiveData<PageKeyedPaymentHistory>()

    override fun create(): DataSource<Int, PaymentHistoryEntitiy> {
        val source = PageKeyedPaymentHistory(api, userId, appExecutors)

        // postValue delivers later on the main thread, so observers see the source after it has
        // been returned.
        sourceLiveData.postValue(source)

        return source
    }
}
