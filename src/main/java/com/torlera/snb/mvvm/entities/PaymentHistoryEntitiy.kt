/*
 * Payment record keyed by intentId; the other fields are optional and default to empty strings,
 * except lastError, which defaults to null.
 */
package com.torlera.snb.mvvm.entities

data class PaymentHistoryEntitiy (
    val intentId: String,
    val status: String? = "",
    val subject: String? = "",
    val created: String? = "",
    val lastAction: String? = "",
    val lastFour: String? = "",
    val lastError: String? = null,
    val cardBrand: String? = ""
)
