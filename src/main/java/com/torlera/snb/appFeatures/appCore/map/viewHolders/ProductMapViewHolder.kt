/*
 * Fills one inflated map card with a product's data and switches the card between a selected and a
 * normal look. View lookups run once when the holder is built. bind then writes text and an image
 * relative to the user's position. The two state methods animate the title and distance colours
 * and recolour the overlay, each undoing the other.
 */
package com.torlera.snb.appFeatures.appCore.map.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.kotlin.pleaseanimate.please
import io.github.florent37.shapeofview.shapes.RoundRectView
import com.google.android.material.card.MaterialCardView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.Coordinate
import com.torlera.snb.mvvm.entities.ProductsEntity

class ProductMapViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.item_map_card, parent, false)) {

    /**
     * Views are nullable, so an id missing from the layout leaves its field null and every later
     * use is skipped through safe calls.
     */
    private var mTitleView: TextView? = null
    private var mDistance: TextView? =
        itemView.findViewById(R.id.product_distance)
    private var mProductMainPic: ImageView? =
        itemView.findViewById(R.id.product_main_pic)
    private var mLikeNumberView: TextView? =
        itemView.findViewById(R.id.like_number_text_map)
    private var mCommentNumberView: TextView? =
        itemView.findViewById(R.id.comment_item_number_map)

    private var mCard: MaterialCardView? = null

    private var mOverlayImg: ImageView? = null
    private var mOverlayImgParent: RoundRectView? = null

    init {
        mTitleView = itemView.findViewById(R.id.product_name)
        mCard = itemView.findViewById(R.id.card)

        mOverlayImg = itemView.findViewById(R.id.overlay_img)
        mOverlayImgParent = itemView.findViewById(R.id.overlay_img_parent)

    }

    fun bind(product: ProductsEntity, context: Context, userCoordinate: Coordinate) {
        mTitleView?.text = product.name
        // Keeps only the first four characters of the distance's string form, so 3.14159 shows as
        // "3.14 km" and 12.345 as "12.3 km".
        val distance =
            "${product.coordinates?.distance(userCoordinate.lat, userCoordinate.long)
                .toString().take(4)} km"
        mDistance?.text = distance
        // A null like count shows as "0".
        mLikeNumberView?.text = product.productLikesCount?.toString() ?: "0"
        // The comment count is shown as it is, with "0" when it is null or empty.
        mCommentNumberView?.text = if (!product.productCommentsCount.isNullOrEmpty())
            product.productCommentsCount else "0"
        // Glide loads the corrected photo URL into the picture view using the context passed in.
        mProductMainPic?.let { imageView ->
            GlideApp
                .with(context)
                .load(product.correctedProductPhotoUrl())
                .into(imageView)
        }
    }

    fun selectItemState(context: Context, animDuration: Long = 200L) {
        // The text colours fade to white over animDuration milliseconds, while the overlay below
        // turns orange at once without animation.
        please(
            animDuration
        ) {
            mTitleView?.let {
                animate(it)?.toBe {
                    textColor(ContextCompat.getColor(context, R.color.white))
                }
            }
            mDistance?.let {
                animate(it)?.toBe {
                    textColor(ContextCompat.getColor(context, R.color.white))
                }
            }

        }.start()
        mOverlayImg?.setBackgroundColor(ContextCompat.getColor(context, R.color.app_orange))
    }

    fun normalItemState(context: Context, animDuration: Long = 200L) {
        // Mirror of selectItemState: title and distance fade back to black and the overlay is
        // reset to white immediately.
        please(
            animDuration
        ) {
            mTitleView?.let {
                animate(it)?.toBe {
                    textColor(ContextCompat.getColor(context, R.color.app_black))
                }
            }
            mDistance?.let {
                animate(it)?.toBe {
                    textColor(ContextCompat.getColor(context, R.color.app_black))
                }
            }
        }.start()
        mOverlayImg?.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }
}
