/*
 * Pairs a non-null list of PaymentList cards with one PaymentHistoryEntitiy intent.
 */
package com.torlera.snb.mvvm.entities

import com.torlera.snb.sabri.payments.entity.PaymentList

data class CardPaymentEntity (val cards: List<PaymentList>,
                              val intent: PaymentHistoryEntitiy)
