/*
 * Carries one required user id between navigation destinations, stored in a Bundle under the key
 * "User_id". toBundle and fromBundle undo each other, so
 * fromBundle(Other_userArgs("abc").toBundle()) gives userId "abc".
 */
package com.torlera.snb.sabri.otheruserprofil

import android.os.Bundle

import androidx.navigation.NavArgs

data class Other_userArgs(val userId: String) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("User_id", this.userId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): Other_userArgs {
            // The class loader is set before any read so an unparcelled bundle resolves classes
            // through this app's loader.
            bundle.setClassLoader(Other_userArgs::class.java.classLoader)
            val __UserId: String?
            if (bundle.containsKey("User_id")) {
                __UserId = bundle.getString("User_id")
                if (__UserId == null) {
                    throw IllegalArgumentException(
                        "Argument \"User_id\" is marked as non-null " +
                            "but was passed a null value."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"User_id\" is missing and does not have" +
                        " an android:defaultValue"
                )
            }
            return Other_userArgs(__UserId)
        }
    }
}
