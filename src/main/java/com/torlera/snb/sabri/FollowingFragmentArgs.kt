/*
 * Holds the navigation arguments for FollowingFragment and converts them to and from a Bundle
 * under the keys User_id and currentuser, so reading toBundle output with fromBundle yields an
 * equal object.
 */
package com.torlera.snb.sabri

import android.os.Bundle
import androidx.navigation.NavArgs

data class FollowingFragmentArgs(
    val UserId: String,
    val currentuser: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("User_id", this.UserId)
        result.putBoolean("currentuser", this.currentuser)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FollowingFragmentArgs {
            bundle.setClassLoader(FollowingFragmentArgs::class.java.classLoader)
            val userId : String
            if (bundle.containsKey("User_id")) {
                // A missing key and a stored null both throw IllegalArgumentException, because
                // UserId is non-null.
                userId = bundle.getString("User_id") ?: throw IllegalArgumentException("Argument \"User_id\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"User_id\" is missing and does not have an android:defaultValue")
            }
            val currentUser : Boolean
            // getBoolean alone would return false for an absent key, so presence is checked first
            // to reject missing input.
            if (bundle.containsKey("currentuser")) {
                currentUser = bundle.getBoolean("currentuser")
            } else {
                throw IllegalArgumentException("Required argument \"currentuser\" is missing and does not have an android:defaultValue")
            }
            return FollowingFragmentArgs(UserId = userId, currentuser = currentUser)
        }
    }
}
