package com.torlera.snb.mvvm.entities

/**
 * ParentID links this reply to the comment it answers; message fields default to empty strings.
 */
data class CommentsReply(
    val parentID: String,
    val id: String,
    var message: String? = "",
    var messageTime: String? = "",
    var user: UserProfileEntity?
)
