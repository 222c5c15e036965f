/*
 * Builds navigation directions from the map screen to the product profile. The private data class
 * carries the product id and optional transition names, packs them into a Bundle, and names the
 * navigation action. Because the class is private, callers go through the companion function and
 * see only NavDirections.
 */
package com.torlera.snb.appFeatures.appCore.map

import android.os.Bundle

import androidx.navigation.NavDirections

import com.torlera.snb.R

import java.util.Arrays

class MapDirections private constructor() {
  private data class ActionDestinationMapToDestinationProductProfile(
    val productId: String,
    val transNames: Array<String>? = null
  ) : NavDirections {
    override fun getArguments(): Bundle = Bundle().apply {
      putString("product_id", productId)
      putStringArray("transNames", transNames)
    }

    override fun getActionId(): Int =
        R.id.action_destination_map_to_destination_productProfile

    override fun hashCode(): Int {
      var result = productId.hashCode()
      // Arrays.hashCode hashes the array contents and returns 0 for a null array.
      result = 31 * result + (java.util.Arrays.hashCode(transNames))
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Requires exactly the same class; a subclass does not match.
      if (other?.javaClass != javaClass) return false

      other as ActionDestinationMapToDestinationProductProfile

      if (productId != other.productId) return false
      if (transNames != other.transNames) return false
      return true
    }

    override fun toString(): String =
        "ActionDestinationMapToDestinationProductProfile(productId=$productId, transNames=${Arrays.toString(transNames)})"
  }

  companion object {
    public fun actionDestinationMapToDestinationProductProfile(
      productId: String,
      transNames: Array<String>? = null
    ): NavDirections =
        ActionDestinationMapToDestinationProductProfile(productId, transNames)
  }
}
