/*
 * Describes the one navigation action from the badge products screen to the product profile. Its
 * private constructor leaves the companion factory as the only entry point.
 */
package com.torlera.snb.sabri.badges.BadgesProduct

import android.os.Bundle
import androidx.navigation.NavDirections
import com.torlera.snb.R

class BadgeProductsFragmentDirections private constructor() {
  private data class ActionBadgeProductsFragmentToDestinationProductProfile(
    val productId: String,
    val transNames: Array<String>? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_badgeProductsFragment_to_destination_productProfile

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle
      {
        val result = Bundle()
          // The receiving screen must read the keys "product_id" and "transNames". transNames
          // defaults to null and is then stored as a null array.
          result.putString("product_id", this.productId)
        result.putStringArray("transNames", this.transNames)
        return result
      }
  }

  companion object {
    fun actionBadgeProductsFragmentToDestinationProductProfile(
      productId: String,
      transNames: Array<String>? = null
    ): NavDirections = ActionBadgeProductsFragmentToDestinationProductProfile(productId, transNames)
  }
}
