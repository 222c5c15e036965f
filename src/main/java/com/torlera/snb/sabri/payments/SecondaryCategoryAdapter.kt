/*
 * Uses the same layout and holder choice as the primary adapter, but on SecondaryGenericAdapter
 * and with a read-only list. getLayoutId picks a layout id for each object, and getViewHolder maps
 * the view type back to a matching holder.
 */
package com.torlera.snb.sabri.payments

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calroVo.ui.categorySelector.SecondaryGenericAdapter
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.viewholders.PrimaryCategoryViewHolder
import com.torlera.snb.mvvm.viewholders.SubCategoryViewHolder

class SecondaryCategoryAdapter(
    private val primaryItem: Int,
    private val secondaryItem: Int,
    list: List<Any>
) : SecondaryGenericAdapter<Any>(list) {

    // Categories whose parent id is "0" are top-level and use the primary layout
    override fun getLayoutId(position: Int, obj: Any) =
        if (obj is CategoryEntity) {
            when (obj.parentId) {
                "0" -> primaryItem
                else -> secondaryItem
            }
        } else {
            // Objects that are not a CategoryEntity get secondaryItem here as well.
            secondaryItem
        }


    /**
     * When the two ids are equal, primaryItem is checked first and wins. Unmatched view types get
     * a SubCategoryViewHolder.
     */
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        primaryItem -> PrimaryCategoryViewHolder(view)
        secondaryItem -> SubCategoryViewHolder(view)
        else -> SubCategoryViewHolder(view)
    }


}
