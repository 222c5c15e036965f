package com.torlera.snb.sabri.otheruserprofil

import androidx.fragment.app.FragmentActivity

import com.torlera.snb.sabri.shareUtils.ShareUtils

/**
 * Shares a link for one item through the given ShareUtils.
 */
fun shareItemLink(
    shareUtils: ShareUtils,
    activity: FragmentActivity,
    name: String,
    desc: String,
    photoUrl: String,
    id: String
) {
    shareUtils.shareLink(activity, name, desc, photoUrl, id)
}
