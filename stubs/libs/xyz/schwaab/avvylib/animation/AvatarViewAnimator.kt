// Stand-in for AvvyLib (xyz.schwaab.avvylib), which no registry serves: the animator contract of AvatarView
// and the state it animates.
package xyz.schwaab.avvylib.animation

import android.animation.ValueAnimator
import xyz.schwaab.avvylib.AvatarView

/** How far the arches around the avatar are drawn out (0 to 1) and how far they have turned (0 to 1). */
data class AvatarAnimationState(val archesExpansion: Float, val rotation: Float)

/** Drives an AvatarView: each frame of [baseAnimator] calls [onValueUpdate], which updates the view's state. */
interface AvatarViewAnimator {
    val baseAnimator: ValueAnimator

    fun onValueUpdate(animatorInterface: AvatarView.AnimatorInterface)
}
