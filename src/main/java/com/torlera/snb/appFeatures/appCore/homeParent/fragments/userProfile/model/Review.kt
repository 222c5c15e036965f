/*
 * Holds one review's text with its author's name and picture URL.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.model

data class Review(
    val review_owner_name: String,
    val review_owner_pic_url: String,
    val review_msg:String
)
