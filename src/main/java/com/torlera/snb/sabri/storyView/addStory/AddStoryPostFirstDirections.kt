/*
 * Builds the navigation action that carries an array of URI strings from the first add-story
 * screen to the second. Callers use the companion factory, which wraps the array in a private data
 * class. That class reports the action id and, through getArguments, places the array in a Bundle.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R
import java.util.Arrays

class AddStoryPostFirstDirections private constructor() {
    private data class ActionAddStoryPostFirstToAddStoryPostSecond(val listUri: Array<String>) : NavDirections {
        override fun getActionId(): Int = R.id.action_addStoryPostFirst_to_addStoryPostSecond

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The receiving screen must read the array back under this same "listUri" key.
            result.putStringArray("listUri", this.listUri)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionAddStoryPostFirstToAddStoryPostSecond) return false

            if (listUri != other.listUri) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash is built from the array's contents, so two arrays with equal elements give
            // the same hash.
            return Arrays.hashCode(listUri)
        }

        override fun toString(): String {
            return "ActionAddStoryPostFirstToAddStoryPostSecond(listUri=${Arrays.toString(listUri)})"
        }

    }

    companion object {
        fun actionAddStoryPostFirstToAddStoryPostSecond(listUri: Array<String>):
                NavDirections = ActionAddStoryPostFirstToAddStoryPostSecond(listUri)
    }
}
