/*
 * Pages through an array of image Uris in a ViewPager, inflating one page per Uri and loading its
 * image with Glide. Tapping a page opens a full-screen popup with a zoomable copy of the same
 * image, and tapping the popup's layout closes it. setProductsImages swaps the array and tells the
 * pager to rebuild. saveState returns null and restoreState does nothing, so no pager state is
 * kept.
 */
package com.torlera.snb.sabri.storyView.adapter

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.jsibbold.zoomage.ZoomageView
import com.torlera.snb.GlideApp
import com.torlera.snb.R

class ImageSliderStoryAdapter(
    private val context: Context,
    private var imageEntities: Array<Uri>,
) : PagerAdapter() {

    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }


    override fun getCount(): Int = imageEntities.size

    /**
     * The cast holds because instantiateItem returns the page view itself as the key object.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val pageView = inflater.inflate(R.layout.fragment_image_slider_story, view, false)!!
        val imageView = pageView.findViewById<View>(R.id.image_view_proudct_item) as ImageView
        GlideApp
            .with(context)
            .load(imageEntities[position])
            .into(imageView)
        imageView.setOnClickListener {
            popUpZoom(context, imageEntities[position])
        }
        // Index 0 puts the new page first among the container's children; the pager places pages
        // by position.
        view.addView(pageView, 0)
        return pageView
    }

    /**
     * Page views are their own keys, so a view matches only the object that instantiateItem
     * returned for it.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    /**
     * A null array keeps the current images but still notifies, so the pager rebinds against the
     * same data.
     */
    fun setProductsImages(productImages: Array<Uri>?) {
        if (productImages != null) {
            imageEntities = productImages
        }
        notifyDataSetChanged()
    }

    private fun popUpZoom(context: Context, profilePictureURL: Uri) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.popupzooom, null)
        // The popup fills the parent in both dimensions and is focusable, so it takes input until
        // dismissed.
        val popupWindow =
            PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        GlideApp.with(context).load(profilePictureURL).into(view.findViewById<ZoomageView>(R.id.imageButtonZOOM))
        view.findViewById<ConstraintLayout>(R.id.zoomlauout).setOnClickListener {
            popupWindow.dismiss()
        }
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

    override fun saveState(): Parcelable? {
        return null;
    }
}
