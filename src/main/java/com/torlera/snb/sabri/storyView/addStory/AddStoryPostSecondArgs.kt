/*
 * Carries a required string array of URIs between navigation destinations. toBundle stores it
 * under the "listUri" key, and fromBundle reads it back. fromBundle throws
 * IllegalArgumentException when the key is absent or maps to null, so a built object never holds a
 * null array.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddStoryPostSecondArgs(
    val listUri: Array<String>
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putStringArray("listUri", this.listUri)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddStoryPostSecondArgs {
            bundle.setClassLoader(AddStoryPostSecondArgs::class.java.classLoader)
            val __listUri : Array<String>?
            if (bundle.containsKey("listUri")) {
                __listUri = bundle.getStringArray("listUri")
                // A key that is present but stores null, or stores a value of another type, makes
                // getStringArray return null, and that case is rejected here.
                if (__listUri == null) {
                    throw IllegalArgumentException("Argument \"listUri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"listUri\" is missing and does not have an android:defaultValue")
            }
            return AddStoryPostSecondArgs(__listUri)
        }
    }
}
