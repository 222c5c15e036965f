/*
 * Moves the user id between screens as a Bundle. toBundle writes it under "User_id", and
 * fromBundle reads it back and refuses a value that is missing or null.
 */
package com.torlera.snb

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The argument of the nested graph "navigation": the user whose reviews are shown.
 */
data class NavigationArgs(
    val userId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // This is the same key the global actions write, so fromBundle can read the arguments they
        // send.
        result.putString("User_id", this.userId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavigationArgs {
            // The class loader is set before reading, so the Bundle unparcels with the app's
            // classes.
            bundle.classLoader = NavigationArgs::class.java.classLoader
            val __userId : String?
            if (bundle.containsKey("User_id")) {
                __userId = bundle.getString("User_id")
                if (__userId == null) {
                    throw IllegalArgumentException("Argument \"User_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"User_id\" is missing and does not have an android:defaultValue")
            }
            return NavigationArgs(__userId)
        }
    }
}
