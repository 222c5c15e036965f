/*
 * Carries the listOfUri string array into the last add-story screen; toBundle writes it and
 * fromBundle reads it under the same listOfUri key, so the two must stay in step.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddStoryLastViewArgs(
  val listOfUri: Array<String>
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putStringArray("listOfUri", this.listOfUri)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddStoryLastViewArgs {
      bundle.classLoader = AddStoryLastViewArgs::class.java.classLoader
      val __listOfUri : Array<String>?
      if (bundle.containsKey("listOfUri")) {
        __listOfUri = bundle.getStringArray("listOfUri")
        if (__listOfUri == null) {
          throw IllegalArgumentException("Argument \"listOfUri\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"listOfUri\" is missing and does not have an android:defaultValue")
      }
      return AddStoryLastViewArgs(__listOfUri)
    }
  }
}
