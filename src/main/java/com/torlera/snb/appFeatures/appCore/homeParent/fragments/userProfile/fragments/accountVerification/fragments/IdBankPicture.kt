/*
 * Third verification page: the user picks a bank identity photo, which is shown on the page and
 * passed to the parent AccountVerification under slot 2. The heading text comes from
 * TranslateModel, observed with the view's lifecycle. The picker callback runs showSingleImage,
 * which needs both the parent and the view to exist.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.accountVerification.fragments

import android.net.Uri
import android.os.Bundle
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

class IdBankPicture : Fragment() {
    // The pager's host; the page is rebuilt without arguments when the screen is restored.
    val accountVerificationPagerAdapter get() = requireParentFragment() as AccountVerification
    /**
     * Stays null until the user picks an image, and getCuidPicture returns it unchanged.
     */
    var bankPic: Uri?=null
    fun getCuidPicture() =bankPic
    /**
     * ViewModelProvider(this) scopes the model to this page, and NONE leaves the lazy value
     * unsynchronized.
     */
    private val translateModel : TranslateModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TranslateModel::class.java)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.idbankpicture, container, false)
    }

    /**
     * This runs after onCreateView, so the view exists here. When the fragment is detached,
     * context is null and a tap opens nothing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        translatevariableTextSeting("%AcountVerificationStep3%",R.string.step3, view!!.findViewById(
            R.id.textView33))
        view!!.findViewById<ImageView>(R.id.bank_pucture).setOnClickListener {
            context?.let {
                TedImagePicker.with(it)
                    .start { uri -> showSingleImage(uri) }
            }
        }
    }

    fun showSingleImage(uri: Uri) {
        // The parent is told first, so a missing or mismatched parent throws before the field or
        // the image changes.
        accountVerificationPagerAdapter.addImagesToUri(uri,2)
        bankPic = uri
        view!!.findViewById<ImageView>(R.id.bank_pucture).setImageURI(uri)
    }

    fun translatevariableTextSeting(id: String, localID: Int, view: TextView){
        translateModel.getListTranslateString(id).observe(viewLifecycleOwner, Observer {
            // A null value leaves the layout's own text in place.
            if (it == null) return@Observer
            view.text = it.substitution
        })
    }
}
