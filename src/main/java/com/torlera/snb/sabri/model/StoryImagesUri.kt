/*
 * Has the same fields as StoryImages except url, with picId as a Uri; it is not a data class.
 */
package com.torlera.snb.sabri.model

import android.net.Uri

class StoryImagesUri(
        val productName: String,
        val descp: String? = "",
         val price: Float = 00f,
        val picId: Uri
)
