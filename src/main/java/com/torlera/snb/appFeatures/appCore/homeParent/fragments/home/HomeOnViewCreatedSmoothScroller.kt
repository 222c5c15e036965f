/*
 * Smooth scroller whose only change is to line up the target item's top with the list's top on
 * vertical scrolls.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class HomeOnViewCreatedSmoothScroller(context: Context) :
    LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
