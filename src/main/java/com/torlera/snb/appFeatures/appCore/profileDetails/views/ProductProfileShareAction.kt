package com.torlera.snb.appFeatures.appCore.profileDetails.views

import androidx.fragment.app.FragmentActivity
import com.torlera.snb.sabri.shareUtils.ShareUtils
import kotlin.jvm.internal.Ref

/**
 * ShareUtils is read through a Ref, so it may be set after this object is built; share throws if
 * it is still null.
 */
class ProductProfileShareAction(private val shareUtils: Ref.ObjectRef<ShareUtils>, private val activity: FragmentActivity, private val name: String, private val desc: String, private val photoUrl: String, private val id: String) {
    fun share() {
        shareUtils.element!!.shareLink(activity, name, desc, photoUrl, id)
    }
}
