/*
 * Holds the product data passed into the chat screen and converts it to and from a Bundle under
 * "product_data". fromBundle needs the key to be present and its array to be non-null; otherwise
 * it throws IllegalArgumentException, and the message tells which of the two cases occurred.
 */
package com.torlera.snb.appFeatures.appCore.chat

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChatArgs(
    val productData: Array<String>?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putStringArray("product_data", this.productData)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatArgs {
            // The class loader is set before reading, so the Bundle unparcels with the app's
            // classes.
            bundle.classLoader = ChatArgs::class.java.classLoader
            val __productData : Array<String>?
            if (bundle.containsKey("product_data")) {
                __productData = bundle.getStringArray("product_data")
                if (__productData == null) {
                    throw IllegalArgumentException("Argument \"product_data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"product_data\" is missing and does not have an android:defaultValue")
            }
            return ChatArgs(__productData)
        }
    }
}
