package com.torlera.snb.appFeatures.appCore.profileDetails.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.torlera.snb.R

/**
 * Takes its URL and transition name through the constructor, which keeps them in the arguments, so
 * a rebuilt page still has them.
 */
class ImageSlider() : Fragment() {
    constructor(imgUrl: String, transName: String?) : this() {
        arguments = bundleOf("imgUrl" to imgUrl, "transName" to transName)
    }
    private val imgUrl get() = requireArguments().getString("imgUrl")
    private val transName get() = requireArguments().getString("transName")

    // Use to inflate lay_out for current fragment
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false so the pager, not the inflater, adds the view.
        return inflater.inflate(R.layout.fragment_image_slider, container, false)
    }

    // When layout is created here will implement method to initLayout_out
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (getView()?.findViewById<View>(R.id.img) as ImageView).transitionName = transName
        // Tied to this fragment, so the load follows its lifecycle; the transition name is set
        // first so the shared element is tagged before the image arrives.
        Glide.with(this)
            .load(imgUrl)
            .into(getView()?.findViewById<View>(R.id.img) as ImageView)
    }

}
