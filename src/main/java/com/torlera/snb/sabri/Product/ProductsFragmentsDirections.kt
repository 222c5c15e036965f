/*
 * Builds the navigation actions that leave the products screen. One action carries a user id as a
 * string argument, and the other carries no arguments. The private constructor leaves the
 * companion factories as the only way to get these objects.
 */
package com.torlera.snb.sabri.product

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.torlera.snb.R

class ProductsFragmentsDirections private constructor() {
  private data class ActionProductsFragmentsToOtherUser(
    val UserId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_productsFragments_to_other_user

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The receiving destination has to read the value under this exact key. The property name
      // UserId is not used as the key.
      result.putString("User_id", this.UserId)
      return result
    }
  }

  companion object {
    fun actionProductsFragmentsToOtherUser(UserId: String): NavDirections =
        ActionProductsFragmentsToOtherUser(UserId)

    fun actionProductsFragmentsToDestinationHomeParent(): NavDirections =
        ActionOnlyNavDirections(R.id.action_productsFragments_to_destination_home_parent)
  }
}
