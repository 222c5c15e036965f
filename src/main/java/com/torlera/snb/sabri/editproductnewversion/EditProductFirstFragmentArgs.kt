/*
 * Holds the one required navigation argument, productId, and converts it to and from a Bundle
 * under the key "productId". fromBundle is the checked reverse of toBundle.
 */
package com.torlera.snb.sabri.editproductnewversion

import android.os.Bundle

import androidx.navigation.NavArgs

data class EditProductFirstFragmentArgs(
    val productId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("productId", this.productId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditProductFirstFragmentArgs {
            bundle.setClassLoader(EditProductFirstFragmentArgs::class.java.classLoader)
            val __productId : String?
            if (bundle.containsKey("productId")) {
                __productId = bundle.getString("productId")
                // A key that is present but holds null is rejected just like a missing key, so the
                // constructor only ever gets a non-null id.
                if (__productId == null) {
                    throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
            }
            return EditProductFirstFragmentArgs(__productId)
        }
    }
}
