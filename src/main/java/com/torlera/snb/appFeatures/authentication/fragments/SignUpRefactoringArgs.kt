/*
 * Carries authToken, fcmToken, email and password into the sign-up screen as a Bundle. toBundle
 * writes each value under its own name, and fromBundle reads all four back through required().
 */
package com.torlera.snb.appfeatures.authentication.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class SignUpRefactoringArgs(
    val authToken: String,
    val fcmToken: String,
    val email: String,
    val password: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("authToken", this.authToken)
        result.putString("fcmToken", this.fcmToken)
        result.putString("email", this.email)
        result.putString("password", this.password)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpRefactoringArgs {
            bundle.classLoader = SignUpRefactoringArgs::class.java.classLoader
            // The keys are checked in argument order, so when both "email" and "password" are
            // missing, the error names "email".
            return SignUpRefactoringArgs(required(bundle, "authToken"), required(bundle, "fcmToken"),
                required(bundle, "email"), required(bundle, "password"))
        }

        private fun required(bundle: Bundle, key: String): String {
            if (!bundle.containsKey(key)) {
                throw IllegalArgumentException("Required argument \"$key\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null fails with its own message, which differs from
            // the message for a missing key.
            return bundle.getString(key)
                ?: throw IllegalArgumentException("Argument \"$key\" is marked as non-null but was passed a null value.")
        }
    }
}
