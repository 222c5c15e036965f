/*
 * Callback receiving the picked-image URI list after each add or remove.
 */
package com.torlera.snb.sabri.storyView.storyViewInterface

import android.net.Uri

interface ViewUpdateImage {
    fun updateImageView(uriList: MutableList<Uri>)
}
