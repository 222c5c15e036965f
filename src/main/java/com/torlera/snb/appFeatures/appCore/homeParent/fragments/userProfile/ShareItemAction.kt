package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile

import androidx.fragment.app.FragmentActivity

import com.torlera.snb.sabri.shareUtils.ShareUtils

import kotlin.jvm.internal.Ref

/**
 * shareUtils is read only when share runs, so its element may be set after construction but before
 * the share.
 */
class ShareItemAction (
    private val shareUtils : Ref.ObjectRef<ShareUtils>,
    private val activity : FragmentActivity,
    private val name : String,
    private val desc : String,
    private val photoUrl : String,
    private val id : String
) {

    fun share () {
        shareUtils.element.shareLink(activity, name, desc, photoUrl, id)
    }

}
