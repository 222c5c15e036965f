package com.torlera.snb.sabri.otheruserprofil

import androidx.fragment.app.FragmentActivity

import com.torlera.snb.sabri.shareUtils.ShareUtils

import kotlin.jvm.internal.Ref

/**
 * Shares a link for one item through the ShareUtils held in the ref.
 */
fun shareItemLink(
    shareUtils: Ref.ObjectRef<ShareUtils?>,
    activity: FragmentActivity,
    name: String,
    desc: String,
    photoUrl: String,
    id: String
) {
    // Throws if shareUtils.element is still null.
    shareUtils.element!!.shareLink(activity, name, desc, photoUrl, id)
}
