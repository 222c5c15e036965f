/*
 * Bundles a product purchase with a payment method entity; both are required.
 */
package com.torlera.snb.mvvm.entities

import com.torlera.snb.mvvm.entities.entitiesBoosts.PaymentMethodEntities

data class PaymentProductPostStripe(
    val purchase: PostProductPurchase,
    val paymentMethod: PaymentMethodEntities
)
