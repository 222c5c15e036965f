/*
 * Holds one user's profile fields together with follow flags, badge, verification and suspension
 * status, and rating.
 */
package com.torlera.snb.mvvm.entities

/**
 * Only isFollowed is var, so it alone can change after construction; follow flags and rating
 * values are strings rather than booleans or numbers.
 */
data class LikeEntity(
    val profilePictureId: String,
    val profilePictureURL: String,
    val viewingAs: String,
    var isFollowed: String,
    val isFollowing: String,
    val id: String,
    val userName: String,
    val firstName: String,
    val lastName: String,
    val address: String,
    val phone: String,
    val badge: BadgeEntity,
    val isVerified: Boolean,
    val suspended: Boolean,
    val rating: String,
    val ratingCount: String,
)
