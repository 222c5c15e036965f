/*
 * Holds the story start position passed by navigation and converts it to and from a Bundle under
 * the key "position".
 */
package com.torlera.snb.sabri.storyView.viewStory

import android.os.Bundle
import androidx.navigation.NavArgs

data class StoryParentArgs(
    val position: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("position", this.position)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoryParentArgs {
            bundle.classLoader = StoryParentArgs::class.java.classLoader
            val __position : Int
            // A missing key yields 0, which StoryParent treats as "no start page".
            if (bundle.containsKey("position")) {
                __position = bundle.getInt("position")
                } else {
                __position = 0
            }
            return StoryParentArgs(
                    __position
                )
        }
    }
}
