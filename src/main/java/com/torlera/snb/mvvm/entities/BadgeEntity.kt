/*
 * Plain data holder wrapping an optional UserBadgeeEntity with string metadata.
 */
package com.torlera.snb.mvvm.entities

data class BadgeEntity(
    val id: String,

    val badgesProductCount: String? = "",

    val createdAt: String? = "",

    val badge: UserBadgeeEntity?,
)
