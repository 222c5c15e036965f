/*
 * Describes a boost purchase through four string fields; even duration is held as text, not a
 * number.
 */
package com.torlera.snb.mvvm.entities.entitiesBoosts

data class BoostsObject(
    val userProfile: String,
    val productId: String,
    val categoryId: String,
    val duration: String
)
