/*
 * Builds the navigation requests that leave the product-editing screen. One goes to the products
 * list and carries no arguments. The other goes to the product profile and packs a product id and
 * optional transition names into a Bundle. Because the constructor and the argument-carrying class
 * are private, callers reach both only through the companion functions.
 */
package com.torlera.snb.sabri.editProduct

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torlera.snb.R

class EditProductFragmentDirections private constructor() {
  private data class ActionEditProductFragmentToDestinationProductProfile(
    val productId: String,
    val transNames: Array<String>? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_editProductFragment_to_destination_productProfile

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("product_id", this.productId)
      // A null transNames is still written under its key, so the Bundle always contains
      // "transNames", possibly holding null.
      result.putStringArray("transNames", this.transNames)
      return result
    }
  }

  companion object {
    fun actionEditProductFragmentToProductsFragments(): NavDirections =
		ActionOnlyNavDirections(R.id.action_editProductFragment_to_productsFragments)

    fun actionEditProductFragmentToDestinationProductProfile(productId: String, transNames:
        Array<String>? = null): NavDirections =
        EditProductFragmentDirections.ActionEditProductFragmentToDestinationProductProfile(productId,
        transNames)
  }
}
