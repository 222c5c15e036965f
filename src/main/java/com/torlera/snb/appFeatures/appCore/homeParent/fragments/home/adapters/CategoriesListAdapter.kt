/*
 * Lists CategoryEntity rows with one of them highlighted as selected. Tapping a row stores its
 * position, rebinds every row so only that row is highlighted, and reports the entity's id to
 * IStoreSectionSelectable.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.viewHolders.CategoryViewHolder
import com.torlera.snb.mvvm.entities.CategoryEntity
import com.torlera.snb.mvvm.interfaces.IStoreSectionSelectable
import com.torlera.snb.mvvm.utils.Resource

class CategoriesListAdapter(private var list: List<CategoryEntity>,
                            private val storeSectionSelectable: IStoreSectionSelectable) :
    RecyclerView.Adapter<CategoryViewHolder>() {
    /**
     * Set from the parent in onCreateViewHolder, which runs before any bind reads it.
     */
    lateinit var context: Context
    /**
     * Starts at 0 and is not reset when the list is replaced, so row 0 is highlighted first.
     */
    var selectedItemPosition=0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        context = parent.context
        return CategoryViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val entity = list[position]
        holder.bind(entity)

        if (selectedItemPosition == position) {
            holder.SelectItemState(context)
        } else {
            holder.NormalItemState(context)
        }
        holder.itemView.setOnClickListener {
            // Uses the position captured at bind time. For example, tapping row 3 stores 3, and
            // the full rebind clears the old highlight.
            selectedItemPosition = position
            notifyDataSetChanged()
            storeSectionSelectable.onStoreSectionSelected(entity.id)
        }
    }
    fun setStoreSectionEntities(categoryEntities: Resource<List<CategoryEntity>>) {
        // data!! throws NullPointerException if the Resource carries no data.
        list = categoryEntities.data!!
        notifyDataSetChanged()    }


    override fun getItemCount() = list.size
}
