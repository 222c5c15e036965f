/*
 * Forwards a list of picked image URIs to the fragment's showMultiImage.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.net.Uri

class MultiImageCallback(val first: AddStoryPostFirst) : (List<Uri>) -> Unit {
    override fun invoke(uriList: List<Uri>) {
        first.showMultiImage(uriList)
    }
}
