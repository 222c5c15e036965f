/*
 * Builds the one navigation request from the add-product-last action to the product profile. It
 * bundles a required product id under "product_id" and optional transition names under
 * "transNames". The private constructor and private data class leave the companion function as the
 * only way to create it.
 */
package com.torlera.snb.sabri.editproductnewversion

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R

class EditFragmentLastDirections private constructor() {
  private data class ActionAddProductLastToDestinationProductProfile(
    val productId: String,
    val transNames: Array<String>? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_addProductLast_to_destination_productProfile

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("product_id", this.productId)
      result.putStringArray("transNames", this.transNames)
      return result
    }
  }

  companion object {
    fun actionAddProductLastToDestinationProductProfile(productId: String, transNames:
        Array<String>? = null): NavDirections =
        EditFragmentLastDirections.ActionAddProductLastToDestinationProductProfile(productId,
        transNames)
  }
}
