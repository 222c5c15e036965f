/*
 * Holds the URI array this screen receives as its navigation argument and converts it to and from
 * a Bundle under the key photouri.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavArgs

data class AddStoryImageFragmentArgs(
  val photouri: Array<Uri>
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelableArray("photouri", this.photouri)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddStoryImageFragmentArgs {
      // Sets the class loader so the parcelable Uri entries can be unmarshalled.
      bundle.classLoader = AddStoryImageFragmentArgs::class.java.classLoader
      val __photouri : Array<Uri>?
      if (bundle.containsKey("photouri")) {
        val photouri = bundle.getParcelableArray("photouri")
        if (photouri != null) {
          // Each element is cast to Uri, so a non-Uri parcelable in the array throws
          // ClassCastException.
          __photouri = Array(photouri.size) {
            photouri[it] as Uri
          }
        } else {
          __photouri = null
        }
      } else {
        // A missing key and a null value both end in IllegalArgumentException, so a returned
        // object always holds a non-null array.
        throw IllegalArgumentException("Required argument \"photouri\" is missing and does not have an android:defaultValue")
      }
      if (__photouri == null) {
        throw IllegalArgumentException("Argument \"photouri\" is marked as non-null but was passed a null value.")
      }
      return AddStoryImageFragmentArgs(__photouri)
    }
  }
}
