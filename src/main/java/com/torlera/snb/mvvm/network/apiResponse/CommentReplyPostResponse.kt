/*
 * Holds the single id the server returns after a reply is posted.
 */
package com.torlera.snb.mvvm.network.apiResponse

data class CommentReplyPostResponse(
        val id: Int)
