/*
 * Second verification page: the user picks an identity photo, which is shown in place, kept in
 * cuidPic and sent to the parent AccountVerification as slot 1. Its heading is filled from
 * TranslateModel and observed against the view lifecycle, so updates stop when the view is
 * destroyed.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.accountVerification.fragments

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.accountVerification.AccountVerification
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import gun0912.tedimagepicker.builder.TedImagePicker

class IdPicture : Fragment() {
    // The pager's host; the page is rebuilt without arguments when the screen is restored.
    val accountVerificationPagerAdapter get() = requireParentFragment() as AccountVerification

    private val translateModel : TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }
    /**
     * Stays null until a pick succeeds, and getCuidPicture then returns it.
     */
    var cuidPic: Uri?=null
    fun getCuidPicture() =cuidPic

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.idpicture, container, false)
    }

     /**
      * The listener is set on the view passed in, so it is set again each time the page's view is
      * recreated.
      */
     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
     super.onViewCreated(view, savedInstanceState)
         translatevariableTextSeting("%AcountVerificationStep2%",R.string.step2, view.findViewById(R.id.textView33))
         view.findViewById<ImageView>(R.id.cuid_pucture).setOnClickListener {
             // Once the fragment is detached, context is null and a tap opens nothing.
             context?.let {
                 TedImagePicker.with(it)
                     .start { uri -> showSingleImage(uri) }
             }
         }
    }


    fun showSingleImage(uri: Uri) {
        // Slot 1 matches this page's position in AccountVerificationPagerAdapter.
        accountVerificationPagerAdapter.addImagesToUri(uri,1)
        cuidPic = uri
        view!!.findViewById<ImageView>(R.id.cuid_pucture).setImageURI(uri)
    }


    fun translatevariableTextSeting(id: String, localID: Int, view: TextView){
        // Each emission rewrites the text, so a later translation replaces an earlier one. Null
        // emissions are skipped.
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            Log.e("Debug", "substitution:${it.substitution}")
            view.text = it.substitution
        })
    }
}
