/*
 * A view holder that inflates the imagesitems layout without attaching it to the parent. It looks
 * up item_img once in init, and bind loads a Uri into that view with Glide. A null Uri skips the
 * load, which leaves a recycled holder showing its previous image.
 */
package com.torlera.snb.sabri.adapterViewImages

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torlera.snb.GlideApp
import com.torlera.snb.R

class ViewHolderImages(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.imagesitems, parent, false)) {
    var itemsImage: ImageView? = null
    val parent = parent

    init {
        itemsImage = itemView.findViewById(R.id.item_img)
    }

    fun bind(item: Uri?) {
        if (item != null && itemsImage != null) {
            GlideApp.with(parent.context)
                .load(item)
                .into(itemsImage!!)
        }
    }
}
