/*
 * Declares a ViewModel subclass that has no state and no methods.
 */
package com.torlera.snb.sabri.storyView.viewStory

import androidx.lifecycle.ViewModel

class StoryParentViewModel : ViewModel() {
}
