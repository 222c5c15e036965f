/*
 * Builds the navigation action from the product-current-user screen to the product profile screen.
 * The action class is private, so the companion factory is the only way to obtain one. Its
 * getArguments packs productId and transNames into a Bundle, and getActionId names the action
 * resource.
 */
package com.torlera.snb.sabri.productUser

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R

class ProductCurrentUserFragmentDirections private constructor() {
    companion object {
        fun actionProductCurrentUserFragmentToDestinationProductProfile(productId: String,
                transNames: Array<String>? = null): NavDirections = ActionProductCurrentUserFragmentToDestinationProductProfile(productId,
                transNames)
    }

    private data class ActionProductCurrentUserFragmentToDestinationProductProfile(
        val productId: String,
        val transNames: Array<String>? = null
    ) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("product_id", this.productId)
            // When transNames is left at its default null, the key is still written, holding null.
            result.putStringArray("transNames", this.transNames)
            return result
        }

        override fun getActionId(): Int =
            R.id.action_productCurrentUserFragment_to_destination_productProfile
    }
}
