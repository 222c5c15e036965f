/*
 * Holds one review entry's image, name and text, plus an optional message time that defaults to an
 * empty string.
 */
package com.torlera.snb.sabri.review.Utlits

data class ReviewList (
    val image: String,
    val name: String,
    val review: String,
  val messageTime :String? = ""
        )
