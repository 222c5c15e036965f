package com.torlera.snb.appFeatures.appCore.homeParent.pageTransformers

import android.view.View

import androidx.viewpager.widget.ViewPager

/**
 * Pages never shrink below 85% of full size, so neighbours stay large enough to read while
 * sliding.
 */
private const val MIN_SCALE = 0.85f
private const val MIN_ALPHA = 0.5f

/**
 * Maps page offset to scale, shift and fade; position 0 is the centred page and -1 or 1 a page
 * exactly one width away.
 */
class ZoomOutPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val viewWidth = view.width
        val viewHeight = view.height

        when {
            position < -1 -> { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.alpha = 0f
            }
            position <= 1 -> { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                val scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position))
                val vertMargin = viewHeight * (1 - scaleFactor) / 2
                val horzMargin = viewWidth * (1 - scaleFactor) / 2
                // Pulls shrunken pages back toward the centre so the gap left by scaling is partly
                // closed.
                view.translationX = if (position < 0) {
                    horzMargin - vertMargin / 2
                } else {
                    horzMargin + vertMargin / 2
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor

                // Fade the page relative to its size.
                view.alpha = (MIN_ALPHA + (((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)) * (1 - MIN_ALPHA)))

            }
            else -> { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0f
            }
        }
    }
}
