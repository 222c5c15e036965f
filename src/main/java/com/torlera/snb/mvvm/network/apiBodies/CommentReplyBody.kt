/*
 * Holds a comment reply's text, author ID and integer parent comment ID.
 */
package com.torlera.snb.mvvm.network.apiBodies

data class CommentReplyBody (
    val message: String,
    val userID: String,
    val parentID: Int
)
