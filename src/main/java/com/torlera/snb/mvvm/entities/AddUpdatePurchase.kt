/*
 * Pairs a purchase update object with a payment method in one immutable value.
 */
package com.torlera.snb.mvvm.entities

import com.torlera.snb.mvvm.entities.entitiesBoosts.PaymentMethodEntities

data class AddUpdatePurchase(
        val purchase: PurchaseUpdateObject,
        val paymentMethod: PaymentMethodEntities
)
