/*
 * Checks form input and reports failures on a TextInputLayout. On failure, each check sets the
 * error text, moves focus to the field and returns false. On success, it turns error display off
 * and returns true, so callers can chain the results to gate a submit.
 */
package com.torlera.snb.others.validations

import com.google.android.material.textfield.TextInputLayout
import com.torlera.snb.others.extentions.isEmailValid
import com.torlera.snb.others.extentions.isPasswordLengthGreaterThanMin

class UIValidators {
    /* check validation for an empty String */
    fun isNotEmpty(textInput: TextInputLayout, value: String?, displayText: String = "this field can't be empty"): Boolean {
        return if (value.isNullOrEmpty()) {
            textInput.error = displayText
            textInput.requestFocus()
            false
        } else {
            // Disabling error display also clears any message left by an earlier failed check.
            textInput.isErrorEnabled = false
            true
        }
    }

    /* check validation for email  */
    fun isEmailValid(emailTextInput: TextInputLayout, identifier: String?): Boolean {
        // The empty case is checked first, so the user gets a "missing" message rather than a
        // "malformed" one.
        return when {
            identifier.isNullOrEmpty() -> {
                emailTextInput.error = "Enter an E-Mail Address"
                emailTextInput.requestFocus()
                false
            }
            else -> {
                // The Android EMAIL_ADDRESS pattern decides the result through the String
                // extension of the same name.
                if (identifier.isEmailValid()) {
                    emailTextInput.isErrorEnabled = false
                    true
                } else {
                    emailTextInput.error = "Enter a Valid E-mail Address"
                    emailTextInput.requestFocus()
                    false
                }
            }
        }
    }


    fun isPasswordValid(passwordTextInput: TextInputLayout, password: String?): Boolean {
        // Follows the same order as the email check: an empty value gets its own message before
        // the length rule is applied.
        return when {
            password.isNullOrEmpty() -> {
                passwordTextInput.error = "Enter a Password"
                passwordTextInput.requestFocus()
                false
            }
            else -> {
                if (password.isPasswordLengthGreaterThanMin(5)) {
                    passwordTextInput.isErrorEnabled = false
                    true
                } else {
                    passwordTextInput.error = "Enter at least 7 Digit password"
                    passwordTextInput.requestFocus()
                    false
                }
            }
        }
    }
}
