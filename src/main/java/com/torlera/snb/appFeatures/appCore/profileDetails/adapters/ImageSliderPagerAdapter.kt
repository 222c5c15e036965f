/*
 * Pages through a list of ImageEntity items, one page per entity, with each page's image loaded by
 * Glide from the entity's corrected URL. Tapping a page opens a full-screen popup that holds a
 * zoom pager over the same list through ImageSliderZoomAdapter. That popup pager jumps to any
 * position posted to selecMutablel. setProductsImages replaces the list and asks the pager to
 * refresh. Because saveState returns null, pages carry no state across a restore.
 */
package com.torlera.snb.appFeatures.appCore.profileDetails.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.torlera.snb.GlideApp
import com.torlera.snb.R
import com.torlera.snb.appfeatures.appcore.profileDetails.adapters.ImageSliderZoomAdapter
import com.torlera.snb.mvvm.entities.ImageEntity

class ImageSliderPagerAdapter(
      private val context: Context,
    private var imageEntities: List<ImageEntity>
) : PagerAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return imageEntities.size
    }

    /**
     * Each page object is the inflated root view returned by instantiateItem, so a page matches
     * only its own view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }


    /**
     * Removes the same root view that instantiateItem added.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }


    /**
     * Paired with saveState returning null, so nothing is restored.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

    override fun saveState(): Parcelable? {
        return null
    }

    var selectedPosition: Int
    /**
     * Positions posted here move the zoom pager in every popup opened so far, because each
     * popUpZoom call adds an observer.
     */
    var selecMutablel = MutableLiveData<Int>()

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        // Inflated without attaching so the view can be added explicitly at index 0 further down.
        val myImageLayout: View = inflater.inflate(R.layout.fragment_image_slider, view, false)
        val myImage: ImageView = myImageLayout.findViewById(R.id.image_slider)
        // A separate bitmap-only request. Its callback sets the ImageView's scale type from the
        // loaded width, while the request below actually draws the image.
        Glide.with(context)
            .asBitmap()
            .load(imageEntities[position].correctedProductPhotoUrl())
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    Log.e("Debug", "Bitmap resource:" + resource.width)
                    if (resource.width > 498) {
                        myImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    } else {
                        myImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })

        GlideApp.with(context).load(imageEntities[position].correctedProductPhotoUrl()).into(myImage)
        myImage.setOnClickListener {
            // The list is read at tap time, so a list replaced by setProductsImages is the one
            // used.
            popUpZoom(context, imageEntities[position].correctedProductPhotoUrl())

        }
        view.addView(myImageLayout, 0)
        return myImageLayout
    }

    fun setProductsImages(productImages: List<ImageEntity>) {
        // Makes ViewPager re-read getCount for the new list.
        imageEntities = productImages
        notifyDataSetChanged()
    }

    private fun popUpZoom(context: Context, profilePictureURL: String?) {
        val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = layoutInflater.inflate(R.layout.popupzooom_pager, null)

        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        (popupView.findViewById(R.id.pager_ZOOM) as ViewPager).setAdapter(ImageSliderZoomAdapter(context, imageEntities))
        // The context must be a FragmentActivity, or this cast throws. The observer lives as long
        // as that activity.
        selecMutablel.observe(context as FragmentActivity, { integer ->
            val pager = popupView.findViewById<ViewPager>(R.id.pager_ZOOM)
            pager.currentItem = integer
            Log.e("Debug", "currennt version currentItem:$integer")
        })
        // A tap anywhere on the popup's root layout closes it.
        popupView.findViewById<ConstraintLayout>(R.id.zoomlauout).setOnClickListener {
            popupWindow.dismiss()


        }

    }



    init {
        selectedPosition = 0
    }
}
