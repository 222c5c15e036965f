package com.torlera.snb.appFeatures.appCore.homeParent.fragments.home

import androidx.fragment.app.FragmentActivity
import com.torlera.snb.sabri.shareUtils.ShareUtils
import kotlin.jvm.internal.Ref

/**
 * Forwards to the shared ShareUtils; its holder must already be filled, or the non-null assertion
 * throws.
 */
internal fun shareItemLink(
    shareUtils: Ref.ObjectRef<ShareUtils>,
    requireActivity: FragmentActivity,
    name: String,
    desc: String,
    photoUrl: String,
    id: String
) {
    shareUtils.element!!
        .shareLink(
            requireActivity,
            name,
            desc,
            photoUrl,
            id
        )
}
