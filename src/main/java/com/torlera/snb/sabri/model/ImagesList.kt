/*
 * Holds one optional image string, which is null when it is left out.
 */
package com.torlera.snb.sabri.model

data class ImagesList(
        val imge: String? = null
)
