// Stand-in for IndicatorSeekBar (com.warkiz.widget), which no registry serves: a seek bar that reports its
// value as a float, with seek listeners.
package com.warkiz.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

class SeekParams internal constructor(val seekBar: IndicatorSeekBar, val progress: Int, val progressFloat: Float, val fromUser: Boolean)

interface OnSeekChangeListener {
    fun onSeeking(seekParams: SeekParams)
    fun onStartTrackingTouch(seekBar: IndicatorSeekBar)
    fun onStopTrackingTouch(seekBar: IndicatorSeekBar)
}

/** The value runs from 0 to android:max (100 unless the layout says otherwise). */
class IndicatorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SeekBar(context, attrs) {

    /**
     * Always a whole number here, the integer progress as a float; the real IndicatorSeekBar can
     * report fractions when set to float progress.
     */
    val progressFloat: Float
        get() = progress.toFloat()

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        setOnSeekBarChangeListener(listener?.let {
            object : OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) =
                    it.onSeeking(SeekParams(this@IndicatorSeekBar, progress, progress.toFloat(), fromUser))

                override fun onStartTrackingTouch(seekBar: SeekBar) = it.onStartTrackingTouch(this@IndicatorSeekBar)
                override fun onStopTrackingTouch(seekBar: SeekBar) = it.onStopTrackingTouch(this@IndicatorSeekBar)
            }
        })
    }
}
