/*
 * Carries the string array passed to the sign-up screen, converting it to and from a Bundle under
 * the "listofarray" key.
 */
package com.torlera.snb.appFeatures.authentication.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import java.util.Arrays

data class SignUpArgs(
  val listofarray: Array<String>
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putStringArray("listofarray", this.listofarray)
    return result
  }

  override fun toString(): String = "SignUpArgs(listofarray=${Arrays.toString(this.listofarray)})"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SignUpArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.classLoader = SignUpArgs::class.java.classLoader
      val __listofarray : Array<String>
      // A missing key or a null array both throw IllegalArgumentException, so fromBundle never
      // returns a SignUpArgs without an array.
      if (bundle.containsKey("listofarray")) {
        __listofarray = bundle.getStringArray("listofarray")
                ?: throw IllegalArgumentException("Argument \"listofarray\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"listofarray\" is missing and does not have an android:defaultValue")
      }
      return SignUpArgs(__listofarray)
    }
  }
}
