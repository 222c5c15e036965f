/*
 * Carries the required idParent string for the likes screen and converts it to and from a Bundle
 * under the key "idParent".
 */
package com.torlera.snb.sabri.likeAndShare

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class LikesFragmentArgs(
        val idParent: String
) : NavArgs {
    companion object {
        @Suppress("CanBeVal", "LocalVariableName")
        @JvmStatic
        fun fromBundle(bundle: Bundle): LikesFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = LikesFragmentArgs::class.java.classLoader
            val __idParent : String?
            if (bundle.containsKey("idParent")) {
                __idParent = bundle.getString("idParent")
                if (__idParent == null) {
                    throw IllegalArgumentException("Argument \"idParent\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"idParent\" is missing and does not have an android:defaultValue")
            }
            return LikesFragmentArgs(__idParent)
        }
    }
    fun toBundle(): Bundle {
        val __result = Bundle()
        // Writes under the same key fromBundle reads, so a round trip returns an equal instance.
        __result.putString("idParent", this.idParent)
        return __result
    }

}
