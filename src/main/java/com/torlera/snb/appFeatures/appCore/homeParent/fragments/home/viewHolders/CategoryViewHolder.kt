/*
 * Holds one category row inflated from item_category. The name, background, icon and card views
 * are looked up once in init. bind sets only the name text, and the two state methods switch
 * colour, drawables and elevation between the selected and normal looks. Selection is not stored
 * here, so the caller picks which state method to apply after bind.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.CategoryEntity

class CategoryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_category, parent, false)) {
    /**
     * Elevation in pixels applied in the selected state; the normal state resets it to 0.
     */
    private val selectedCatElevation = 8f
    private var mCategoryName: TextView? = null
    private var mCat_bg: ImageView? = null
    private var mCat_icon: ImageView? = null
    private var mCat_card: CardView? = null

    init {
        mCategoryName = itemView.findViewById(R.id.category_name)
        mCat_bg = itemView.findViewById(R.id.cat_bg)
        mCat_icon = itemView.findViewById(R.id.cat_icon)
        mCat_card = itemView.findViewById(R.id.item_category)
    }


    fun bind(category: CategoryEntity) {
        mCategoryName?.text = category.name
    }

    /**
     * Both state methods set the same four properties, so either call fully replaces the other's
     * look on a recycled holder.
     */
    fun SelectItemState(context: Context){
        mCategoryName?.setTextColor(ContextCompat.getColor(context, R.color.white))
        mCat_bg?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bg_cat_all_icon_on))
        mCat_icon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cat_all_icon_on))
        mCat_card?.setCardElevation(selectedCatElevation)
    }

    fun NormalItemState(context:Context){
        mCategoryName?.setTextColor(ContextCompat.getColor(context, R.color.app_violet))
        mCat_bg?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bg_cat_all_icon_off))
        mCat_icon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cat_all_icon_off))
        mCat_card?.setCardElevation(0F)
    }


}
