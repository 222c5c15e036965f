// Stand-in for AndroidLikeButton (com.jackandphantom.androidlikebutton), which no registry serves: a heart
// that toggles liked on each click, pops, and bursts a ring of dots when dots are active.
package com.jackandphantom.androidlikebutton

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class AndroidLikeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val heart = Path()
    private var liked = false
    private var dotActive = true
    private var burst = 0f

    init {
        isClickable = true
    }

    /** Whether a like bursts a ring of dots around the heart. */
    fun setDotActive(active: Boolean) {
        dotActive = active
        invalidate()
    }

    override fun performClick(): Boolean {
        liked = !liked
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 400
            addUpdateListener { burst = it.animatedValue as Float; invalidate() }
            start()
        }
        return super.performClick()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val size = min(width, height) / 3f * (1f + 0.3f * sin(Math.PI * burst).toFloat())
        heart.reset()
        heart.moveTo(cx, cy + size)
        heart.cubicTo(cx - size * 2, cy - size / 2, cx - size / 2, cy - size * 1.5f, cx, cy - size / 2)
        heart.cubicTo(cx + size / 2, cy - size * 1.5f, cx + size * 2, cy - size / 2, cx, cy + size)
        paint.style = if (liked) Paint.Style.FILL else Paint.Style.STROKE
        paint.strokeWidth = size / 6
        paint.color = if (liked) Color.rgb(229, 57, 53) else Color.GRAY
        canvas.drawPath(heart, paint)
        if (liked && dotActive && burst in 0.01f..0.99f) {
            paint.style = Paint.Style.FILL
            val radius = min(width, height) / 2f * burst
            for (i in 0 until 8) {
                val angle = Math.PI / 4 * i
                canvas.drawCircle(cx + radius * cos(angle).toFloat(), cy + radius * sin(angle).toFloat(), size / 6, paint)
            }
        }
    }
}
