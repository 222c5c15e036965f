/*
 * share() passes the product's name, description, first photo URL and id, together with the
 * profile's activity, to ShareUtils.shareLink.
 */
package com.torlera.snb.appFeatures.appCore.profileDetails.views

import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.sabri.shareUtils.ShareUtils

class ProductProfileMenuShare(private val shareUtils: ShareUtils, private val profile: ProductProfile, private val data: ProductsEntity) {
    /**
     * Uses the first photo only; null name, description or photo list become the string "null",
     * and an empty list throws.
     */
    fun share() {
        shareUtils.shareLink(profile.requireActivity(), data.name.toString(),
            data.description.toString(), data.productPhotoURLs?.get(0)?.url.toString(),
            data.id)
    }
}
