/*
 * Groups the mobile payment data classes: the returned page address and three request shapes whose
 * fields are all non-null strings.
 */
package com.torlera.snb.mvvm.entities

/**
 * The mobile-money payment page the server opened for a purchase.
 */
data class MobilePaymentEntity(val url: String?)

data class MobilePurchaseRequest(
    val uid: String,
    val badgeID: String
)

data class MobileBoostPurchaseMaxiCash(
    val userProfile: String,
    val productId: String,
    val categoryId: String,
    val duration: String
)

data class MobileCharityPurchaseMaxiCash(
    val userProfile: String,
    val message: String,
    val price: String
)
