/*
 * Makes the same layout and holder choice as the primary category adapter, for the secondary
 * selector; unlike it, the list goes to the base adapter as given rather than as a mutable copy.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.addProduct

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calroVo.ui.categorySelector.SecondaryGenericAdapter
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.viewholders.PrimaryCategoryViewHolder
import com.torlera.snb.mvvm.viewholders.SubCategoryViewHolder

class SecondaryCategoryAdapter(
    private val primaryItem: Int,
    private val secondaryItem: Int,
    list: List<Any>) : SecondaryGenericAdapter<Any>(list) {
    /**
     * Top-level means parentId equals the string "0"; all other items use secondaryItem.
     */
    override fun getLayoutId(position: Int, obj: Any): Int {
        if (obj is CategoryEntity && obj.parentId == "0")
            return primaryItem
        return secondaryItem
    }

    /**
     * Only primaryItem yields PrimaryCategoryViewHolder; every other view type falls to
     * SubCategoryViewHolder.
     */
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == primaryItem) PrimaryCategoryViewHolder(view) else when (viewType) {
            secondaryItem -> SubCategoryViewHolder(view)
            else -> SubCategoryViewHolder(view)
        }
    }
}
