/*
 * Pager adapter that shows one zoomable image per ImageEntity, with a counter such as 2/5 on each
 * page. instantiateItem inflates a page, starts an asynchronous Glide bitmap load into its
 * SubsamplingScaleImageView, and adds the page to the container. destroyItem removes that same
 * view, and isViewFromObject compares by equality, because the inflated page view itself is the
 * key object returned to the pager. setProductsImages swaps the list and asks the pager to
 * refresh.
 */
package com.torlera.snb.appfeatures.appcore.profileDetails.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.torlera.snb.R
import com.torlera.snb.mvvm.entities.ImageEntity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ImageSliderZoomAdapter(private val context: Context, private var imageEntities:List<ImageEntity>) : PagerAdapter() {
    // Layout inflater instance used to inflate XML files into their corresponding View objects
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return imageEntities.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Returns no saved state, so there is nothing to restore on recreation, and restoreState does
     * nothing.
     */
    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val res: Int = R.layout.fragment_image_slider_zoom_adapter
        // Inflate the layout for the specific image slider item (position)
        var layout = inflater.inflate(res, view, false)

        val photoview:SubsamplingScaleImageView = layout!!.findViewById(R.id.imageButtonZOOM)
        // Position is zero-based, so the first of three pages shows 1/3.
        val newPosition = position+1
        val imageposition:TextView= layout.findViewById(R.id.image_position)
        imageposition.text = "$newPosition/${imageEntities.size}"

        // The bitmap arrives later through a callback, so the page is added and returned before
        // its image is set.
        Glide.with(context)
            .asBitmap()
            .load(imageEntities[position].correctedProductPhotoUrl())
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                 Log.e("Debug","Bitmap resource:${resource.width}")
                    photoview.setImage(ImageSource.bitmap(resource))
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
        view.addView(layout, 0)

        return layout
    }




    /**
     * Replaces the whole list, and notifyDataSetChanged makes the pager read getCount again and
     * refresh its pages.
     */
    fun setProductsImages(productImages :List<ImageEntity>){
        imageEntities = productImages
        notifyDataSetChanged()
    }
}
