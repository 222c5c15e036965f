/*
 * Drives one avatar animation state value from 0 to 1 once over half a second, writing each
 * frame's fraction into the first state field.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator

import xyz.schwaab.avvylib.AvatarView
import xyz.schwaab.avvylib.animation.AvatarViewAnimator

class ArchesExpansionAnimator : AvatarViewAnimator {
    /**
     * No repeat count is set, so the animation plays once; because it decelerates, the value is
     * already 0.75 at half the duration.
     */
    override val baseAnimator: ValueAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
        duration = 500
        interpolator = DecelerateInterpolator()
    }

    override fun onValueUpdate(animatorInterface: AvatarView.AnimatorInterface) {
        val valueOne = baseAnimator.animatedValue as Float
        // Only the first state value changes; the second keeps its current value
        animatorInterface.updateAnimationState { it.copy(valueOne) }
    }
}
