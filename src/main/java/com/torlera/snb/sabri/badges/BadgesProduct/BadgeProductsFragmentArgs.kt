/*
 * Holds the one required badge id for the badge products screen and converts it to and from a
 * Bundle under the key "idBadge".
 */
package com.torlera.snb.sabri.badges.BadgesProduct

import android.os.Bundle
import androidx.navigation.NavArgs

data class BadgeProductsFragmentArgs(
  val idBadge: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("idBadge", this.idBadge)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BadgeProductsFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = BadgeProductsFragmentArgs::class.java.classLoader
      // A missing key and an explicit null both raise IllegalArgumentException, so an instance
      // built here never holds a null id.
      val __idBadge : String?
      if (bundle.containsKey("idBadge")) {
        __idBadge = bundle.getString("idBadge")
        if (__idBadge == null) {
          throw IllegalArgumentException("Argument \"idBadge\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"idBadge\" is missing and does not have an android:defaultValue")
      }
      return BadgeProductsFragmentArgs(__idBadge)
    }
  }
}
