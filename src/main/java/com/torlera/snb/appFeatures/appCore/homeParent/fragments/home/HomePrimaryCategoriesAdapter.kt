/*
 * Adapter over a mixed list of items. A CategoryEntity whose parentId is "0" gets the primaryItem
 * layout and a PrimaryCategoryViewHolder. Anything else gets secondaryItem and a
 * SubCategoryViewHolder. The base adapter receives a new mutable copy of the list.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calroVo.ui.categorySelector.PrimaryGenericAdapter
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.viewholders.PrimaryCategoryViewHolder
import com.torlera.snb.mvvm.viewholders.SubCategoryViewHolder

class HomePrimaryCategoriesAdapter(
    private val primaryItem: Int, private val secondaryItem: Int,
    list: List<Any>
) : PrimaryGenericAdapter<Any>(list.toMutableList()) {
    override fun getLayoutId(position: Int, obj: Any): Int {
        // Example: parentId "0" gives primaryItem, while "12" or an item that is not a
        // CategoryEntity gives secondaryItem.
        return if (obj is CategoryEntity && obj.parentId == "0")
            primaryItem
        else secondaryItem
    }

    override fun getViewHolder(view: View, layoutResId: Int): RecyclerView.ViewHolder {
        return when (layoutResId) {
            primaryItem -> {
                PrimaryCategoryViewHolder(view)
            }
            secondaryItem -> {
                SubCategoryViewHolder(view)
            }
            else -> {
                SubCategoryViewHolder(view)
            }
        }
    }
}
