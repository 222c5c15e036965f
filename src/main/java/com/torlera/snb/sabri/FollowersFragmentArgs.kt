/*
 * Carries the two navigation arguments of the followers screen and converts them to and from a
 * Bundle, where the UserId property is stored under the key "User_id" and currentuser under
 * "currentuser".
 */
package com.torlera.snb.sabri

import android.os.Bundle

import androidx.navigation.NavArgs

data class FollowersFragmentArgs(val UserId:String, val currentuser:Boolean) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("User_id", this.UserId)
        result.putBoolean("currentuser", this.currentuser)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FollowersFragmentArgs {
            // Set so the bundle reads its values with this class's loader.
            bundle.classLoader = FollowersFragmentArgs::class.java.classLoader
            val __userId : String?
            if (bundle.containsKey("User_id")) {
                __userId = bundle.getString("User_id")
                if (__userId == null) {
                    throw IllegalArgumentException("Argument \"User_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"User_id\" is missing and does not have an android:defaultValue")
            }
            val __currentuser : Boolean
            // No default exists, so a bundle without "currentuser" is rejected rather than read as
            // false.
            if (bundle.containsKey("currentuser")) {
                __currentuser = bundle.getBoolean("currentuser")
            } else {
                throw IllegalArgumentException("Required argument \"currentuser\" is missing and does not have an android:defaultValue")
            }
            return FollowersFragmentArgs(__userId, __currentuser)
        }
    }
}
