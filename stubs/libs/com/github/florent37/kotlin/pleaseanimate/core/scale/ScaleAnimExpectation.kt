// Stand-in for kotlin-pleaseanimate (com.github.florent37.kotlin.pleaseanimate), which no registry serves:
// the scale expectation that the app's ScaleAnimExpectationViewDependant extends.
package com.github.florent37.kotlin.pleaseanimate.core.scale

import android.view.View
import com.github.florent37.kotlin.pleaseanimate.core.AnimExpectation
import com.github.florent37.kotlin.pleaseanimate.core.EndState

/** Scales a view so that it grows by the given number of dp in width and height; null keeps that axis. */
abstract class ScaleAnimExpectation(
    private val scaleXDeltaInDP: Int?,
    private val scaleYDeltaInDP: Int?
) : AnimExpectation() {

    override fun expect(view: View, end: EndState) {
        val density = view.resources.displayMetrics.density
        if (scaleXDeltaInDP != null && view.width > 0) end.scaleX = 1f + scaleXDeltaInDP * density / view.width
        if (scaleYDeltaInDP != null && view.height > 0) end.scaleY = 1f + scaleYDeltaInDP * density / view.height
    }
}
