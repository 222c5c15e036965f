/*
 * Declares one callback handing implementers a Uri and an integer position.
 */
package com.torlera.snb.sabri

import android.net.Uri

interface ItemImageAccountVerification {
    fun addImagesToUri(uri: Uri, postion: Int)
}
