/*
 * Builds the navigation action from the final add-product screen to the product profile, pairing
 * its action id with a bundle holding the product id and optional names; only the companion
 * factory creates it, typed as NavDirections.
 */
package com.torlera.snb.sabri.addProduct

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R

class AddProductLastDirections private constructor() {
    private data class ActionAddProductLastToDestinationProductProfile(
        val productId: String,
        val transNames: Array<String>? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_addProductLast_to_destination_productProfile

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Stored under product_id, not productId, so the receiving side must read that key.
            result.putString("product_id", this.productId)
            result.putStringArray("transNames", this.transNames)
            return result
        }
   }

    companion object {
        fun actionAddProductLastToDestinationProductProfile(
            productId: String,
            transNames: Array<String>? = null
        ): NavDirections =
                ActionAddProductLastToDestinationProductProfile(productId, transNames)
    }
}
