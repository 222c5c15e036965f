/*
 * Carries the two arguments for the product-current-user destination and converts them to and from
 * a Bundle. toBundle writes userId under "User_id" and productsounts under its own name.
 * fromBundle reads those same keys back and throws IllegalArgumentException when either one is
 * missing or holds null, so both sides must keep identical key strings.
 */
package com.torlera.snb.sabri.productUser

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Because productsounts is an IntArray, the data class equals and hashCode compare it by
 * reference, not element by element.
 */
data class ProductCurrentUserFragmentArgs(
    val userId: String,
    val productsounts: IntArray
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("User_id", this.userId)
        result.putIntArray("productsounts", this.productsounts)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductCurrentUserFragmentArgs {
            // Set the class loader before any read so the bundle unparcels its contents with this
            // app's classes.
            bundle.classLoader = ProductCurrentUserFragmentArgs::class.java.classLoader
            val __UserId : String?
            if (bundle.containsKey("User_id")) {
                __UserId = bundle.getString("User_id")
                if (__UserId == null) {
                    throw IllegalArgumentException("Argument \"User_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"User_id\" is missing and does not have an android:defaultValue")
            }
            val __productsounts : IntArray?
            if (bundle.containsKey("productsounts")) {
                __productsounts = bundle.getIntArray("productsounts")
                if (__productsounts == null) {
                    throw IllegalArgumentException("Argument \"productsounts\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"productsounts\" is missing and does not have an android:defaultValue")
            }
            return ProductCurrentUserFragmentArgs(__UserId, __productsounts)
        }
    }
}
