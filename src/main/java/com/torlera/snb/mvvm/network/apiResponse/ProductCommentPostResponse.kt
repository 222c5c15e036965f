/*
 * Holds the single id the server returns after a comment is posted.
 */
package com.torlera.snb.mvvm.network.apiResponse

data class ProductCommentPostResponse(
        val id: Int)
