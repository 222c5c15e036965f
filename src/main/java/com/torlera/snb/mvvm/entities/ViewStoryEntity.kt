/*
 * Immutable set of a user's profile details, follow state and payment ability, as used when
 * viewing a story.
 */
package com.torlera.snb.mvvm.entities

/**
 * Plain class rather than data class, so instances compare by reference and have no copy;
 * isFollowing is a String, unlike the Boolean flags.
 */
class ViewStoryEntity(
    val profilePictureId: String,
    val profilePictureURL: String,
    val viewingAs: String,
    val isFollowing: String,
    val ableToRecivePayment: Boolean,
    val id: String,
    val userName: String,
    val firstName: String,
    val lastName: String,
    val address: String,
    val phone: String,
    val isVerified: Boolean,
    val suspended: Boolean,
    val rating: String,
    val ratingCount: String
)
