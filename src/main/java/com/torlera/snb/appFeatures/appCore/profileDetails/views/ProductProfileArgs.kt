/*
 * Carries the arguments for the product profile screen. toBundle writes a product id and an
 * optional array under "product_id" and "transNames", and fromBundle reads them back, rejecting
 * any bundle whose product id is absent or null.
 */
package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProductProfileArgs(
    val productId: String,
    val transNames: Array<String>? = null
): NavArgs {
    fun toBundle():Bundle {
        return Bundle().apply {
            putString("product_id", this@ProductProfileArgs.productId)
            putStringArray("transNames", this@ProductProfileArgs.transNames)
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle:Bundle): ProductProfileArgs {
            // Sets the class loader before any read, so unparceling uses this app's classes.
            bundle.classLoader = ProductProfileArgs::class.java.classLoader
            val __productId : String?
            if (bundle.containsKey("product_id")) {
                __productId = bundle.getString("product_id")
                if (__productId == null) {
                    throw IllegalArgumentException("Argument \"product_id\" is marked as non-null but was passed a null value.")
                }
            }else {
                throw IllegalArgumentException("Required argument \"product_id\" is missing and does not have an android:defaultValue")
            }
            return ProductProfileArgs(
                __productId ,
                if (bundle.containsKey("transNames")) bundle.getStringArray("transNames") else null)
        }
    }

}
