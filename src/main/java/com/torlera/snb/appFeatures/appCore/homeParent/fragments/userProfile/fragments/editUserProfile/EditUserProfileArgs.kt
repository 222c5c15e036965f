/*
 * Carries the single user token argument for the edit profile screen to and from a Bundle under
 * the key "user_token". toBundle and fromBundle must keep using the same key.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.editUserProfile

import android.os.Bundle

import androidx.navigation.NavArgs

data class EditUserProfileArgs(
    val userToken: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("user_token", this.userToken)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditUserProfileArgs {
            // Sets the class loader on the bundle before any read.
            bundle.setClassLoader(EditUserProfileArgs::class.java.classLoader)
            val __userToken : String?
            if (bundle.containsKey("user_token")) {
                __userToken = bundle.getString("user_token")
                if (__userToken == null) {
                    throw IllegalArgumentException("Argument \"user_token\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"user_token\" is missing and does not have an android:defaultValue")
            }
            return EditUserProfileArgs(__userToken)
        }
    }
}
