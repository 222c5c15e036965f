/*
 * Carries a uid together with a badgeID, both as plain strings.
 */
package com.torlera.snb.mvvm.entities

data class PurchaseUpdateObject(
    val uid:String,
    val badgeID:String
)
