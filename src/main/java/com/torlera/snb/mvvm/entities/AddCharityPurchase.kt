/*
 * Pairs a charity purchase with a payment method in one immutable value.
 */
package com.torlera.snb.mvvm.entities

import com.torlera.snb.mvvm.entities.entitiesBoosts.PaymentMethodEntities

data class AddCharityPurchase(
        val purchase: CharityObject,
        val paymentMethod: PaymentMethodEntities
)
