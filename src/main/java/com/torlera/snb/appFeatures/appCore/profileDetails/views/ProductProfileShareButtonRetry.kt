/*
 * share() passes the product's name, description, first photo URL and id, together with the
 * profile's activity, to ShareUtils.shareLink.
 */
package com.torlera.snb.appFeatures.appCore.profileDetails.views

import com.torlera.snb.mvvm.entities.ProductsEntity
import com.torlera.snb.sabri.shareUtils.ShareUtils

class ProductProfileShareButtonRetry(private val shareUtils: ShareUtils, private val profile: ProductProfile, private val data: ProductsEntity) {
    /**
     * Uses the first photo only; null name, description, photo list or a missing first photo
     * become the string "null".
     */
    fun share() {
        shareUtils.shareLink(profile.requireActivity(), data.name.toString(),
            data.description.toString(), data.productPhotoURLs?.firstOrNull()?.url.toString(),
            data.id)
    }
}
