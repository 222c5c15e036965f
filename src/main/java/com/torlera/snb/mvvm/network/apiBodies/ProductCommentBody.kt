/*
 * Holds a comment's text, author and parent ID, and builds a ProductComment from them.
 */
package com.torlera.snb.mvvm.network.apiBodies

import com.torlera.snb.mvvm.entities.ProductComment

data class ProductCommentBody(
    val message: String,
    val userID: String,
    val parentID: String,
    var id: String? = null,
) {
    fun getProductComment(): ProductComment {
        // This local id shadows the field and is a random double in [0, 1) written as text.
        val id = String.format("%s", Math.random())

        return ProductComment(id,
            parentID, message, "", null, null)
    }
}
