/*
 * Callbacks for an address popup on a product profile, each handing back the PostProductPurchase
 * in progress, some with a view state or a chosen existing address id.
 */
package com.torlera.snb.appFeatures.appCore.profileDetails.views

import com.torlera.snb.mvvm.entities.PostProductPurchase

interface PopUpAddAddressProductProfile {
    fun closeAdreesExistSelect(postProductPurchase: PostProductPurchase)

    fun closeAddressInterface(postProductPurchase: PostProductPurchase)

    fun adddressInsertSucced(postProductPurchase: PostProductPurchase, stateView:Int)
    fun selectGetExistLocation(postProductPurchase: PostProductPurchase, addressId:String)

}
