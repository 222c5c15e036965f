// Stand-in for kotlin-pleaseanimate (com.github.florent37.kotlin.pleaseanimate), which no registry serves:
// the base of one expected end state of an animated view.
package com.github.florent37.kotlin.pleaseanimate.core

import android.view.View

/** The end values that the expectations of one view give it; null leaves a value as it is. */
class EndState {
    var alpha: Float? = null
    var scaleX: Float? = null
    var scaleY: Float? = null
    var translationX: Float? = null
    var translationY: Float? = null
    var textColor: Int? = null
}

/** One expectation on a view's end state; [viewsDependencies] are the views it is measured against. */
abstract class AnimExpectation {
    val viewsDependencies: MutableList<View> = mutableListOf()

    abstract fun expect(view: View, end: EndState)
}
