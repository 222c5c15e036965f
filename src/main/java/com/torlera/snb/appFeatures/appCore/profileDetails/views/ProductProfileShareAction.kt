/*
 * Captures share details at construction and forwards them unchanged, with the activity, to
 * shareUtils.shareLink whenever share is called.
 */
package com.torlera.snb.appFeatures.appCore.profileDetails.views

import androidx.fragment.app.FragmentActivity
import com.torlera.snb.sabri.shareUtils.ShareUtils

class ProductProfileShareAction(private val shareUtils: ShareUtils, private val activity: FragmentActivity, private val name: String, private val desc: String, private val photoUrl: String, private val id: String) {
    fun share() {
        shareUtils.shareLink(activity, name, desc, photoUrl, id)
    }
}
