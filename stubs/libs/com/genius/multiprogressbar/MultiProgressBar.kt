// Stand-in for MultiProgressBar (com.genius.multiprogressbar), which no registry serves: a row of
// story progress segments that fill one after another.
package com.genius.multiprogressbar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class MultiProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface ProgressStepChangeListener {
        fun onProgressStepChange(newStep: Int)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gap = 4 * resources.displayMetrics.density
    private var listener: ProgressStepChangeListener? = null
    private var step = 0
    private var stepProgress = 0f
    private var animator: ValueAnimator? = null

    /** Number of segments; setting it starts over from the first one. */
    var progressStepsCount: Int = 1
        set(value) {
            field = value
            animator?.cancel()
            animator = null
            step = 0
            stepProgress = 0f
            invalidate()
        }

    fun setListener(listener: ProgressStepChangeListener?) {
        this.listener = listener
    }

    /** Fills the current segment, or resumes it after [pause]; each finished segment reports the next step. */
    fun start() {
        if (step >= progressStepsCount) return
        animator?.let { if (it.isPaused) it.resume(); return }
        animator = ValueAnimator.ofFloat(stepProgress, 1f).apply {
            duration = (STEP_DURATION_MS * (1f - stepProgress)).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener {
                stepProgress = it.animatedValue as Float
                invalidate()
                if (stepProgress >= 1f) {
                    animator = null
                    step++
                    stepProgress = 0f
                    listener?.onProgressStepChange(step)
                    post { start() }
                }
            }
            start()
        }
    }

    fun pause() {
        animator?.pause()
    }

    override fun onDraw(canvas: Canvas) {
        val count = progressStepsCount
        if (count <= 0) return
        val width = (width - gap * (count - 1)) / count
        for (i in 0 until count) {
            val left = i * (width + gap)
            paint.color = Color.argb(96, 255, 255, 255)
            canvas.drawRect(left, 0f, left + width, height.toFloat(), paint)
            val filled = when {
                i < step -> 1f
                i == step -> stepProgress
                else -> 0f
            }
            paint.color = Color.WHITE
            canvas.drawRect(left, 0f, left + width * filled, height.toFloat(), paint)
        }
    }

    private companion object {
        const val STEP_DURATION_MS = 5000L
    }
}
