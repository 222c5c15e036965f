/*
 * Carries a required array of photo Uris between navigation destinations, stored as a Parcelable
 * array under the "ListOFPhoto" key. fromBundle rebuilds a typed Array<Uri> from that array. It
 * throws IllegalArgumentException when the key is missing or holds null.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavArgs

data class StoryPostArgs(
    val ListOFPhoto: Array<Uri>
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("ListOFPhoto", this.ListOFPhoto)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoryPostArgs {
            // The class loader is set before getParcelableArray so the bundle can unmarshal the
            // Parcelable Uri entries.
            bundle.setClassLoader(StoryPostArgs::class.java.classLoader)
            val __ListOFPhoto : Array<Uri>?
            if (bundle.containsKey("ListOFPhoto")) {
                val __array = bundle.getParcelableArray("ListOFPhoto")
                if (__array != null) {
                    // getParcelableArray gives Array<Parcelable>, so each element is cast into a
                    // new Array<Uri> of the same size, for example three stored entries give three
                    // Uris. A non-Uri element throws ClassCastException.
                    __ListOFPhoto = Array<Uri>(__array.size){__array[it] as Uri}
                } else {
                    __ListOFPhoto = null
                }
                if (__ListOFPhoto == null) {
                    throw IllegalArgumentException("Argument \"ListOFPhoto\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ListOFPhoto\" is missing and does not have an android:defaultValue")
            }
            return StoryPostArgs(__ListOFPhoto)
        }
    }
}
