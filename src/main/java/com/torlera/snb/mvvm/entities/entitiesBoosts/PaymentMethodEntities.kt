/*
 * Holds a payment method's brand, last four and expiry month and year, all kept as strings.
 */
package com.torlera.snb.mvvm.entities.entitiesBoosts

data class PaymentMethodEntities(
    val brand: String,
    val lastFour: String,
    val expiryMonth: String,
    val expiryYear: String
)
