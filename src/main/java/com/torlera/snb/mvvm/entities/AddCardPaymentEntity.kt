/*
 * Groups a card payment's secret, intent id, status and subject with its list of payment cards.
 */
package com.torlera.snb.mvvm.entities

import com.torlera.snb.sabri.payments.entity.PaymentList

data class AddCardPaymentEntity(
        val secret: String,
        val intentId: String,
        val status: String,
        val subject: String,
        val card: List<PaymentList>
)
