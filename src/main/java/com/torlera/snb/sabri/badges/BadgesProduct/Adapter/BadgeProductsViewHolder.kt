/*
 * Shows one product as a small card in a list and opens that product's profile when its picture is
 * tapped. The holder looks up its four views once when it is created. Each call to bind then fills
 * them from one product. A view the layout lacks stays null and is skipped, because every use is
 * null-checked.
 */
package com.torlera.snb.sabri.badges.BadgesProduct.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView

import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.sabri.badges.BadgesProduct.BadgeProductsFragmentDirections

/**
 * The item layout is inflated with attachToRoot false because the RecyclerView adds the view to
 * the list itself.
 */
class BadgeProductsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.item_product_card_small,
            parent,
            false
        )
    ) {

    private val mTitleView: TextView? = itemView.findViewById(R.id.profile_product_name)
    private val mLikeView: TextView? = itemView.findViewById(R.id.like_number_text)
    private val mPrice: TextView? = itemView.findViewById(R.id.price_text_view)
    private val mProductMainPic: ImageView? = itemView.findViewById(R.id.product_main_pic)

    fun bind(
        product: ProductsEntity?,
        context: Context,
        navController: NavController
    ) {
        mTitleView?.text = product?.name
        // The price gets a "$ " prefix, so a price of 12 shows as "$ 12".
        val productPrice = "$ ${product?.price}"
        mPrice?.text = productPrice
        mLikeView?.text = "${product?.productLikesCount}"

        // Glide loads the corrected photo URL into the picture view, using the context passed to
        // bind.
        mProductMainPic?.let {
            GlideApp.with(context)
                .load(product?.correctedProductPhotoUrl())
                .into(it)
        }
        // A new listener replaces the old one on each bind, so a reused holder opens the product
        // it shows now. The product id goes in as a string, and the second argument is null.
        mProductMainPic?.setOnClickListener {
            navController.navigate(
                BadgeProductsFragmentDirections.actionBadgeProductsFragmentToDestinationProductProfile(
                    product?.id.toString(),
                    null
                )
            )
        }
    }
}
