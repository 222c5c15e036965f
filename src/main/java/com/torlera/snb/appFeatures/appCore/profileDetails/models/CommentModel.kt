/*
 * Holds one comment: its author's name, author picture URL and message text.
 */
package com.torlera.snb.appFeatures.appCore.profileDetails.models

data class CommentModel(
    val comment_owner_name: String,
    val comment_owner_pic_url: String,
    val comment_msg: String
)
