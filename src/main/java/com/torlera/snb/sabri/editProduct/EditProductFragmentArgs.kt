/*
 * Carries the one required productId string into and out of a Bundle under the key "productId";
 * toBundle and fromBundle are inverses for any non-null id.
 */
package com.torlera.snb.sabri.editProduct

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditProductFragmentArgs(
  val productId: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("productId", this.productId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditProductFragmentArgs {
      // The class loader is set on the bundle before any value is read.
      bundle.classLoader = EditProductFragmentArgs::class.java.classLoader
      val __productId : String?
      if (bundle.containsKey("productId")) {
        __productId = bundle.getString("productId")
        if (__productId == null) {
          throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
      }
      return EditProductFragmentArgs(__productId)
    }
  }
}
