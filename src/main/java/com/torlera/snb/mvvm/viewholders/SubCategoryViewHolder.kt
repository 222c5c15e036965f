/*
 * Renders a subcategory tile with the same two looks as the top-level tile, but loads no icon. The
 * state methods switch only text colour, background shape and card elevation, and set the
 * background drawable directly rather than through an image loader. Neither state method reads its
 * CategoryEntity argument.
 */
package com.torlera.snb.mvvm.viewholders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.calroVo.ui.categorySelector.IBinder
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.CategoryEntity

class SubCategoryViewHolder(itemView: View):RecyclerView.ViewHolder(itemView),IBinder<CategoryEntity>{
    private var mCategoryName: TextView? = itemView.findViewById(R.id.categoryName)
    private var mCat_bg:ImageView? =  itemView.findViewById(R.id.cat_bg)
    private var mCat_icon:ImageView? =  itemView.findViewById(R.id.cat_icon)
    private var mCat_card:CardView? =  itemView.findViewById(R.id.cat_card)
    private val selectedCatElevation = 8f


    /**
     * Sets only the name; colour, background and elevation stay as the last state method left them
     * on this recycled holder.
     */
    override fun bind(data: CategoryEntity) {
        mCategoryName?.text = data.name
    }

    override fun selectItemState(context: Context, t: CategoryEntity) {
        mCategoryName?.setTextColor(ContextCompat.getColor(context,R.color.white))
        mCat_bg?.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.shape_item_cat_selected))
        mCat_card?.cardElevation = selectedCatElevation
    }

    override fun normalItemState(context: Context, t: CategoryEntity) {
        mCategoryName?.setTextColor(ContextCompat.getColor(context,R.color.app_violet))
        mCat_bg?.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.shape_item_cat))
        // A zero elevation flattens the card, in contrast with the 8f used when selected.
        mCat_card?.cardElevation = 0f

    }
}
