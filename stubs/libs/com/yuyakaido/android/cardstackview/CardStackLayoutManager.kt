// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry serves: a layout
// manager that stacks cards with the top one in front and swipes it away by a horizontal drag.
package com.yuyakaido.android.cardstackview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Only left and right exist here, and only horizontal drags move a card; the real Direction also
 * has Top and Bottom, for vertical swipes.
 */
enum class Direction { Left, Right }

interface CardStackListener {
    fun onCardDragging(direction: Direction, ratio: Float)
    fun onCardSwiped(direction: Direction)
    /**
     * This stub never calls it, because it cannot rewind and topPosition only grows; the real
     * manager calls it when a swiped card is brought back.
     */
    fun onCardRewound()
    fun onCardCanceled()
    fun onCardAppeared(view: View, position: Int)
    fun onCardDisappeared(view: View, position: Int)
}

class CardStackLayoutManager(
    context: Context?,
    private val listener: CardStackListener
) : RecyclerView.LayoutManager() {

    /** Adapter position of the card in front. */
    var topPosition = 0
        private set
    private var dragX = 0
    private var appeared = -1

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (topPosition >= itemCount) return
        // The cards behind are added first, so the top card is drawn over them.
        for (position in minOf(itemCount - 1, topPosition + VISIBLE_CARDS - 1) downTo topPosition) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val depth = position - topPosition
            layoutDecorated(view, 0, 0, getDecoratedMeasuredWidth(view), getDecoratedMeasuredHeight(view))
            view.scaleX = 1f - depth * 0.05f
            view.scaleY = 1f - depth * 0.05f
            view.translationY = depth * 24f
            view.translationX = if (depth == 0) dragX.toFloat() else 0f
            if (depth == 0 && appeared != position) {
                appeared = position
                listener.onCardAppeared(view, position)
            }
        }
    }

    override fun canScrollHorizontally() = topPosition < itemCount

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        dragX -= dx
        val top = topView() ?: return 0
        top.translationX = dragX.toFloat()
        listener.onCardDragging(direction(), ratio())
        return dx
    }

    /** A drag released past half the width swipes the top card away; otherwise the card goes back. */
    override fun onScrollStateChanged(state: Int) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || dragX == 0) return
        val top = topView()
        if (top != null && ratio() >= 0.5f) {
            val direction = direction()
            listener.onCardDisappeared(top, topPosition)
            topPosition++
            dragX = 0
            listener.onCardSwiped(direction)
        } else {
            dragX = 0
            top?.translationX = 0f
            listener.onCardCanceled()
        }
        requestLayout()
    }

    private fun topView(): View? = (0 until childCount).map { getChildAt(it)!! }.firstOrNull { getPosition(it) == topPosition }

    private fun direction() = if (dragX < 0) Direction.Left else Direction.Right

    private fun ratio() = if (width == 0) 0f else minOf(1f, abs(dragX).toFloat() / width)

    private companion object {
        const val VISIBLE_CARDS = 3
    }
}
