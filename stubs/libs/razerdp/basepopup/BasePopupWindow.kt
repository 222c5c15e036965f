// Stand-in for BasePopup 2.x (razerdp.basepopup), which no registry serves (only the 3.x API is served):
// a popup whose subclass gives its content and its show and dismiss animations.
package razerdp.basepopup

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.PopupWindow

abstract class BasePopupWindow(val context: Context) {

    private val window by lazy {
        PopupWindow(onCreateContentView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }

    abstract fun onCreateContentView(): View

    open fun onCreateShowAnimation(): Animation? = null

    open fun onCreateDismissAnimation(): Animation? = null

    fun createPopupById(layoutId: Int): View = LayoutInflater.from(context).inflate(layoutId, null)

    /** Grows from nothing to full size when [show] is true, shrinks to nothing otherwise; scaled about the centre. */
    fun getDefaultScaleAnimation(show: Boolean): Animation {
        val from = if (show) 0f else 1f
        val to = if (show) 1f else 0f
        return ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            .apply { duration = 300 }
    }

    /** Shows the content in the middle of the context's screen with the show animation. */
    fun showPopupWindow() {
        val content = window.contentView
        // The real BasePopup also dims the screen behind the popup by default; here the content is
        // shown with no backdrop.
        window.showAtLocation((context as? Activity)?.window?.decorView ?: content, Gravity.CENTER, 0, 0)
        onCreateShowAnimation()?.let { content.startAnimation(it) }
    }

    /** Plays the dismiss animation, then closes the popup. */
    fun dismiss() {
        val animation = onCreateDismissAnimation() ?: return window.dismiss()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) = window.dismiss()
        })
        window.contentView.startAnimation(animation)
    }
}
