/*
 * Pairs a boost purchase with the payment method chosen for it, as one immutable value.
 */
package com.torlera.snb.mvvm.entities.entitiesBoosts

data class AddBoostPurchase(
    val purchase: BoostsObject,
    val paymentMethod: PaymentMethodEntities,
)
