/*
 * Aligns the scroll target with the top of the list. Once the scroll ends, it unpauses Home, jumps
 * the products list back to its first row and publishes Home's currentItemPos as the category sub
 * id.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearSmoothScroller

class HomeOnViewCreatedNestedSmoothScroller(
    private val home: Home,
    context: Context
) : LinearSmoothScroller(context) {
    override fun onStart() {
        super.onStart()
        Log.e("TAG", " smoothScroller onStart: ")
    }

    override fun onStop() {
        super.onStop()
        Log.e("TAG", " smoothScroller onStop3: ")
        home.isPaused = false
        home.binding?.productsRecyclerView?.layoutManager?.scrollToPosition(0)
        home.productCategoriesViewModel.categorySubId.value = home.currentItemPos

    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
