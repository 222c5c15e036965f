/*
 * Applies the same row choice to the secondary category list, which it takes as a read-only
 * List<Any>. Entries whose parentId is "0" get primaryItem and a PrimaryCategoryViewHolder.
 * Everything else gets secondaryItem and a SubCategoryViewHolder.
 */
package com.torlera.snb.sabri.storyView.addStory

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calroVo.ui.categorySelector.SecondaryGenericAdapter
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.viewholders.PrimaryCategoryViewHolder
import com.torlera.snb.mvvm.viewholders.SubCategoryViewHolder

class StoryPostSecondaryCategoryAdapter(
    val primaryItem: Int,
    val secondaryItem: Int,
    list: List<Any>
): SecondaryGenericAdapter<Any>(list) {


    override fun getLayoutId(position: Int, obj: Any): Int {
        return when (obj) {
            is CategoryEntity -> if (obj.parentId == "0") primaryItem else secondaryItem
            else -> secondaryItem
        }
    }

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        // primaryItem is matched first, so if both layout ids are equal every row gets a
        // PrimaryCategoryViewHolder.
        return when (viewType) {
            primaryItem -> PrimaryCategoryViewHolder(view)
            secondaryItem -> SubCategoryViewHolder(view)
            else -> SubCategoryViewHolder(view)
        }
    }
}
