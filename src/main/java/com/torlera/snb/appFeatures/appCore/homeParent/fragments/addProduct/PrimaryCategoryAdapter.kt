/*
 * Adapts a mixed list for the primary category selector, giving top-level categories one row
 * layout and everything else another. The list is copied with toMutableList, so later changes to
 * the caller's list do not reach the adapter.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.addProduct

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calroVo.ui.categorySelector.PrimaryGenericAdapter
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.viewholders.PrimaryCategoryViewHolder
import com.torlera.snb.mvvm.viewholders.SubCategoryViewHolder

class PrimaryCategoryAdapter(
    private val primaryItem: Int,
    private val secondaryItem: Int,
    list: List<Any>) : PrimaryGenericAdapter<Any>(list.toMutableList()) {
    /**
     * A parentId of exactly "0" marks a top-level category; a category with any other parent, or a
     * non-category item, gets secondaryItem.
     */
    override fun getLayoutId(position: Int, obj: Any): Int {
        if (obj is CategoryEntity && obj.parentId == "0")
            return primaryItem
        return secondaryItem
    }

    /**
     * Every view type other than primaryItem, including unknown ones, gets a
     * SubCategoryViewHolder.
     */
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == primaryItem) PrimaryCategoryViewHolder(view) else when (viewType) {
            secondaryItem -> SubCategoryViewHolder(view)
            else -> SubCategoryViewHolder(view)
        }
    }
}
