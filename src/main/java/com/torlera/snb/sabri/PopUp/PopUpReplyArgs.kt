/*
 * Carries the two string arguments of the reply screen through a Bundle under the keys
 * "product_id" and "userprofile_id". toBundle writes both, and fromBundle reads them back,
 * returning an instance only when both are present and non-null.
 */
package com.torlera.snb.sabri.popUp

import android.os.Bundle
import androidx.navigation.NavArgs

data class PopUpReplyArgs(
    val productId: String,
    val userprofileId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("product_id", this.productId)
        result.putString("userprofile_id", this.userprofileId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PopUpReplyArgs {
            // Set before any read so values in the Bundle are resolved with this class's loader.
            bundle.classLoader = PopUpReplyArgs::class.java.classLoader
            // product_id is checked first; a missing key and a stored null give different
            // IllegalArgumentException messages.
            if (bundle.containsKey("product_id")) {
                val productId: String?
                productId = bundle.getString("product_id")
                if (productId == null) {
                    throw IllegalArgumentException("Argument \"product_id\" is marked as non-null but was passed a null value.")
                } else {
                    // Reached only once product_id is known to be non-null.
                    if (bundle.containsKey("userprofile_id")) {
                        val userprofileId: String?
                        userprofileId = bundle.getString("userprofile_id")
                        if (userprofileId == null) {
                            throw IllegalArgumentException("Argument \"userprofile_id\" is marked as non-null but was passed a null value.")
                        } else {
                            return PopUpReplyArgs(
                                productId,
                                userprofileId
                            )
                        }
                    } else {
                        throw IllegalArgumentException("Required argument \"userprofile_id\" is missing and does not have an android:defaultValue")
                    }
                }
            } else {
                throw IllegalArgumentException("Required argument \"product_id\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
