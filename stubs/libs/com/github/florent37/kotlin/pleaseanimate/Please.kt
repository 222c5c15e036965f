// Stand-in for kotlin-pleaseanimate (com.github.florent37.kotlin.pleaseanimate), which no registry serves:
// the `please(duration) { animate(view) toBe { ... } }` DSL with chaining through thenCouldYou.
package com.github.florent37.kotlin.pleaseanimate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import androidx.core.view.doOnLayout
import com.github.florent37.kotlin.pleaseanimate.core.AnimExpectation
import com.github.florent37.kotlin.pleaseanimate.core.EndState

fun please(duration: Long = 300L, block: PleaseAnim.() -> Unit): PleaseAnim =
    PleaseAnim(duration, null).apply(block)

/** Expectations on one view, written inside `toBe { }`. */
class Expectations internal constructor() {
    internal val list = mutableListOf<AnimExpectation>()

    private fun add(dependency: View? = null, apply: (View, EndState) -> Unit) {
        list += object : AnimExpectation() {
            init { dependency?.let { viewsDependencies.add(it) } }
            override fun expect(view: View, end: EndState) = apply(view, end)
        }
    }

    fun alpha(alpha: Float) = add { _, end -> end.alpha = alpha }

    fun scale(scaleX: Float, scaleY: Float) = add { _, end -> end.scaleX = scaleX; end.scaleY = scaleY }

    fun originalScale() = scale(1f, 1f)

    /** Moves the view so that its left edge sits [margin] px right of [otherView]'s right edge. */
    fun rightOf(otherView: View, margin: Float) = add(otherView) { view, end ->
        end.translationX = otherView.right + otherView.translationX + margin - view.left
    }

    fun originalPosition() = add { _, end -> end.translationX = 0f; end.translationY = 0f }

    fun textColor(color: Int) = add { _, end -> end.textColor = color }
}

class AnimTarget internal constructor(private val anim: PleaseAnim, private val view: View) {
    infix fun toBe(block: Expectations.() -> Unit): AnimTarget {
        anim.targets += view to Expectations().apply(block)
        return this
    }
}

/** One step of animations run together over [duration] ms; the step after it starts when it ends. */
class PleaseAnim internal constructor(private val duration: Long, private val previous: PleaseAnim?) {
    internal val targets = mutableListOf<Pair<View, Expectations>>()
    private var next: PleaseAnim? = null

    fun animate(view: View) = AnimTarget(this, view)

    fun animate(view: View, block: Expectations.() -> Unit) = animate(view).toBe(block)

    fun thenCouldYou(duration: Long = 300L, block: PleaseAnim.() -> Unit): PleaseAnim =
        PleaseAnim(duration, this).also { next = it; it.block() }

    /** Starts the chain from its first step, whichever step it is called on. */
    fun start(): PleaseAnim {
        var first = this
        while (first.previous != null) first = first.previous!!
        first.play()
        return this
    }

    private fun play() {
        // An end state measured against another view waits until that view is laid out.
        val pending = targets.flatMap { (_, e) -> e.list.flatMap { it.viewsDependencies } }
            .firstOrNull { it.isAttachedToWindow && !it.isLaidOut }
        if (pending != null) {
            pending.doOnLayout { play() }
            return
        }
        val steps = targets.map { (view, expectations) ->
            val end = EndState().also { end -> expectations.list.forEach { it.expect(view, end) } }
            val startColor = (view as? TextView)?.currentTextColor
            val from = floatArrayOf(view.alpha, view.scaleX, view.scaleY, view.translationX, view.translationY)
            val until = floatArrayOf(end.alpha ?: from[0], end.scaleX ?: from[1], end.scaleY ?: from[2],
                end.translationX ?: from[3], end.translationY ?: from[4])
            val step: (Float) -> Unit = { f ->
                fun at(i: Int) = from[i] + (until[i] - from[i]) * f
                view.alpha = at(0)
                view.scaleX = at(1)
                view.scaleY = at(2)
                view.translationX = at(3)
                view.translationY = at(4)
                if (end.textColor != null && startColor != null)
                    view.setTextColor(ArgbEvaluator().evaluate(f, startColor, end.textColor) as Int)
            }
            step
        }
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@PleaseAnim.duration
            addUpdateListener { animator -> steps.forEach { it(animator.animatedValue as Float) } }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) { next?.play() }
            })
            start()
        }
    }
}
