package com.torlera.snb.appFeatures.appCore.homeParent.fragments.addProduct.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.torlera.snb.appFeatures.appCore.homeParent.fragments.addProduct.viewHolders.CategoryViewHolderStyle2
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.models.Category

/**
 * Single-selection category list; exactly one row, tracked by selectedItemPosition, shows the
 * selected state.
 */
class CategoriesListAdapterStyle2(private val list: List<Category>) :
    RecyclerView.Adapter<CategoryViewHolderStyle2>() {

    /**
     * Starts at 0, so the first category is selected before any tap; with an empty list no row
     * matches.
     */
    var selectedItemPosition = 0
    /**
     * Set in onCreateViewHolder, which always runs before any bind, so onBindViewHolder can use
     * it.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CategoryViewHolderStyle2 {
        val inflater = LayoutInflater.from(parent.context)
        context = parent.context
        return CategoryViewHolderStyle2(inflater, parent)
    }

    override fun onBindViewHolder(
        holder: CategoryViewHolderStyle2,
        position: Int,
    ) {
        holder.bind(list[position])
        if (selectedItemPosition == position) {
            holder.selectItemState(context)
        } else {
            holder.normalItemState(context)
        }
        holder.itemView.setOnClickListener { view: View? ->
            Log.e("Data", "Cliked")
            // The captured position is the one at bind time; it stays valid because the list is
            // never changed here.
            selectedItemPosition = position
            // Rebinds every row so the old selection returns to its normal state and the new one
            // is highlighted.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Throws if position is outside the list.
     */
    fun getSelectedCategories(position: Int): String {
        return list[position].name
    }
}
