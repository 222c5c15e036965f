/*
 * Makes the same layout and view holder choice as the primary adapter, but is built on
 * SecondaryGenericAdapter and hands it the list as given rather than a mutable copy.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calroVo.ui.categorySelector.SecondaryGenericAdapter
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.viewholders.PrimaryCategoryViewHolder
import com.torlera.snb.mvvm.viewholders.SubCategoryViewHolder

class HomeSecondaryCategoriesAdapter(
    private val primaryItem: Int, private val secondaryItem: Int,
    list: List<Any>
) : SecondaryGenericAdapter<Any>(list) {
    override fun getLayoutId(position: Int, obj: Any): Int {
        return if (obj is CategoryEntity && obj.parentId == "0")
            primaryItem
        else secondaryItem
    }

    override fun getViewHolder(view: View, layoutResId: Int): RecyclerView.ViewHolder {
        // If primaryItem and secondaryItem are the same id, the first branch wins and every row
        // gets a PrimaryCategoryViewHolder. Any other id falls back to SubCategoryViewHolder.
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
