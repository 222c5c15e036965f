/*
 * Supplies the fragment's arguments bundle on demand, throwing IllegalStateException rather than
 * returning null when the fragment has none.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.os.Bundle
import androidx.fragment.app.Fragment

class StoryPostArgumentsProvider(private val fragment: Fragment) : Function0<Bundle> {
    override operator fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment " +
            "$fragment has null arguments")
}
