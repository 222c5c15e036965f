/*
 * Inflates one product row and fills it from a ProductItemList. The image is loaded into the image
 * view with Glide, and the text views receive the name, price, description and two counts.
 */
package com.torlera.snb.sabri.product.productRecyclerView

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.sabri.product.productRecyclerView.utils.ProductItemList

class ProductItemViewHolders
(inflater: LayoutInflater,
 parent: ViewGroup) : RecyclerView.ViewHolder
    (inflater.inflate(R.layout.fragment_product_recycler_view, parent, false)) {

    // Each view lookup is nullable, so if the layout lacks one of these ids, that field stays null
    // and bind skips it without failing.
    private val imageProduct: ImageView? = itemView.findViewById(R.id.imageView30)
    private val nameProductText: TextView? = itemView.findViewById(R.id.textView62)
    private val priceText: TextView? = itemView.findViewById(R.id.textView61)
    private val descriptionText: TextView? = itemView.findViewById(R.id.textView56)
    private val likeNumber: TextView? = itemView.findViewById(R.id.textView53)
    private val commentNumber: TextView? = itemView.findViewById(R.id.textView63)

    fun bind(
        productItemList: ProductItemList,
        context: Context
    ) {
        imageProduct?.let {
            GlideApp
                .with(context)
                .load(productItemList.image)
                .into(it) }
        nameProductText?.text = productItemList.name
        priceText?.text = productItemList.price
        descriptionText?.text = productItemList.description
        // Both counts are converted with toString and shown as plain digits.
        likeNumber?.text = productItemList.followersNumber.toString()
        commentNumber?.text = productItemList.messageNumber.toString()
    }
}
