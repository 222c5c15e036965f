/*
 * Review fields; only message may be null, the rest are required.
 */
package com.torlera.snb.sabri.model.bodyrequest.Review

data class ReviewBody(
    val userID: String,
    val message: String?,
    val rating: Int,
    val parentID: String
)
