/*
 * Builds the navigation action that leads from the boosted products screen to a product profile.
 * The companion factory wraps the product id and optional transition names in a private
 * NavDirections. Its action id selects the route, and its bundle carries the values under
 * "product_id" and "transNames".
 */
package com.torlera.snb.sabri.boostProductUI

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R

class UserBoostedProductFragmentDirections private constructor() {
    private data class ActionUserBoostedProductFragmentToDestinationProductProfile(
        val productId: String,
        val transNames: Array<String>? = null
    ) : NavDirections {
        override fun getActionId(): Int
            = R.id.action_userBoostedProductFragment_to_destination_productProfile

        /**
         * A new Bundle is built on each call. A null transNames is stored as a null array under
         * its key.
         */
        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("product_id", this.productId)
                result.putStringArray("transNames", this.transNames)
                return result
            }
    }

    companion object {
        fun actionUserBoostedProductFragmentToDestinationProductProfile(
            productId: String,
            transNames: Array<String>? = null
        ): NavDirections = ActionUserBoostedProductFragmentToDestinationProductProfile(
            productId,
            transNames
        )
    }


}
