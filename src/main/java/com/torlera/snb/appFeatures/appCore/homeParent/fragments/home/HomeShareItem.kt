/*
 * Passes the activity and the item's name, description, photo URL and id to shareLink in exactly
 * that order. Nothing is checked or changed on the way.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home

import androidx.fragment.app.FragmentActivity
import com.torlera.snb.sabri.shareUtils.ShareUtils

/**
 * Forwards to the shared ShareUtils.
 */
internal fun shareItemLink(
    shareUtils: ShareUtils,
    requireActivity: FragmentActivity,
    name: String,
    desc: String,
    photoUrl: String,
    id: String
) {
    shareUtils
        .shareLink(
            requireActivity,
            name,
            desc,
            photoUrl,
            id
        )
}
