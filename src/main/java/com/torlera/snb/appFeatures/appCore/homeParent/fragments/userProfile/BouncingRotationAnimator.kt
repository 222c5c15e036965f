/*
 * Loops an avatar animation forever, writing a bouncing 0-to-1 fraction into the second state
 * value on every frame while carrying the first one over.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import android.animation.ValueAnimator
import android.view.animation.BounceInterpolator

import xyz.schwaab.avvylib.AvatarView
import xyz.schwaab.avvylib.animation.AvatarViewAnimator

class BouncingRotationAnimator : AvatarViewAnimator {
    override val baseAnimator: ValueAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
        // Each 3000 ms cycle starts again from 0, and the bounce interpolator makes the value hit
        // 1 and rebound several times before it settles.
        repeatCount = ValueAnimator.INFINITE
        duration = 3000
        interpolator = BounceInterpolator()
    }

    override fun onValueUpdate(animatorInterface: AvatarView.AnimatorInterface) {
        val valueOne = baseAnimator.animatedValue as Float
        // Only the second state value changes; the first keeps its current value
        animatorInterface.updateAnimationState { it.copy(it.component1(), valueOne) }
    }
}
