/*
 * Holds the required product_id navigation argument for the comments screen and converts it to and
 * from a Bundle. fromBundle throws IllegalArgumentException when the key is missing or holds null,
 * so every instance has a non-null productId. toBundle writes the value back under the same key.
 */
package com.torlera.snb.appFeatures.appCore.comments

import android.os.Bundle

import androidx.navigation.NavArgs

data class CommentsViewArgs(
    val productId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("product_id", this.productId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommentsViewArgs {
            bundle.setClassLoader(CommentsViewArgs::class.java.classLoader)
            val __productId : String?
            if (bundle.containsKey("product_id")) {
                __productId = bundle.getString("product_id")
                if (__productId == null) {
                    throw IllegalArgumentException("Argument \"product_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"product_id\" is missing and does not have an android:defaultValue")
            }
            return CommentsViewArgs(__productId)
        }
    }
}
