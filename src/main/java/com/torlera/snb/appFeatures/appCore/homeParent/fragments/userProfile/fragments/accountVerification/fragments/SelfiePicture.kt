/*
 * First verification page: a tap on the action view opens an image picker. The chosen selfie is
 * sent to the parent AccountVerification as slot 0, stored in selfiePic and shown in a circular
 * image view. The heading follows TranslateModel values for the step-1 key while the view is
 * alive.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.accountVerification.fragments

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.torlera.snb.R
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.accountVerification.AccountVerification
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import de.hdodenhof.circleimageview.CircleImageView
import gun0912.tedimagepicker.builder.TedImagePicker

class SelfiePicture : Fragment() {
    // The pager's host; the page is rebuilt without arguments when the screen is restored.
    val accountVerificationPagerAdapter get() = requireParentFragment() as AccountVerification

    /**
     * Stays null until an image is chosen, and getSelfiePicture exposes it to callers.
     */
    var selfiePic: Uri?=null

    fun getSelfiePicture()=selfiePic

    /**
     * ViewModelProvider(this) scopes the model to this page, so this page gets its own instance,
     * separate from the other pages.
     */
    private val translateModel : TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.selfiepicture, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        translatevariableTextSeting("%AcountVerificationStep1%",R.string.step1, view.findViewById(R.id.textView33))
        // The picker opens from the actionpic view, not from the currentpic image that shows the
        // result.
        view.findViewById<View>(R.id.actionpic).setOnClickListener {
            Log.e("Debug","Cliked Item !!!")
            context?.let {tedFilePicker ->
                TedImagePicker.with(tedFilePicker)
                    .start { uri -> showSingleImage(uri) }
            }
        }
    }

    /**
     * This is reached only from the picker callback. The parent is told before selfiePic and the
     * image are updated.
     */
    private fun showSingleImage(uri: Uri) {
       accountVerificationPagerAdapter.addImagesToUri(uri,0)
       selfiePic = uri
        view!!.findViewById<CircleImageView>(R.id.currentpic).setImageURI(uri)
    }

    fun translatevariableTextSeting(id: String, localID: Int, view: TextView){
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, Observer {
            // A null value leaves the layout's own text until a non-null translation arrives.
            if (it == null) return@Observer
            Log.e("Debug", "substitution:${it.substitution}")
            view.text = it.substitution
        })
    }
}
