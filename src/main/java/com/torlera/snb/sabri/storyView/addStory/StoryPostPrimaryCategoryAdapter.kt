/*
 * Decides how each row of the primary category list is drawn. A CategoryEntity whose parentId is
 * the string "0" uses the primaryItem layout, while any other entity or object uses secondaryItem.
 * getViewHolder turns those layout ids back into primary or sub-category view holders.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calroVo.ui.categorySelector.PrimaryGenericAdapter
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.viewholders.PrimaryCategoryViewHolder
import com.torlera.snb.mvvm.viewholders.SubCategoryViewHolder

class StoryPostPrimaryCategoryAdapter (
    val primaryItem: Int,
    val secondaryItem: Int,
    list: MutableList<Any>
): PrimaryGenericAdapter<Any>(list) {

    override fun getLayoutId(position: Int, obj: Any): Int {
        return when (obj) {
            is CategoryEntity -> if (obj.parentId == "0") primaryItem else secondaryItem
            else -> secondaryItem
        }
    }

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        // An unknown viewType falls back to a sub-category holder.
        return when (viewType) {
            primaryItem -> PrimaryCategoryViewHolder(view)
            secondaryItem -> SubCategoryViewHolder(view)
            else -> SubCategoryViewHolder(view)
        }

    }
}
