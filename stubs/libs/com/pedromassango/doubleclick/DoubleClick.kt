// Stand-in for DoubleClick (com.pedromassango.doubleclick), which no registry serves: a click listener that
// tells a single click from a double click.
package com.pedromassango.doubleclick

import android.os.Handler
import android.os.Looper
import android.view.View

interface DoubleClickListener {
    fun onSingleClick(view: View?)
    fun onDoubleClick(view: View?)
}

/** A second click within [interval] ms is a double click; otherwise the click counts as single once that time has passed. */
class DoubleClick @JvmOverloads constructor(
    private val listener: DoubleClickListener,
    private val interval: Long = 200L
) : View.OnClickListener {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    override fun onClick(view: View?) {
        val first = pending
        if (first != null) {
            handler.removeCallbacks(first)
            pending = null
            listener.onDoubleClick(view)
        } else {
            pending = Runnable { pending = null; listener.onSingleClick(view) }.also { handler.postDelayed(it, interval) }
        }
    }
}
