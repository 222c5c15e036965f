/*
 * Reacts to the result of a Facebook login. On success it forwards the access token to SignIn,
 * while cancellation and errors turn SignIn's progress dialog into a warning or an error with a
 * message.
 */
package com.torlera.snb.appFeatures.authentication.fragments

import android.util.Log
import cn.pedant.SweetAlert.SweetAlertDialog
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.torlera.snb.R
import timber.log.Timber

class FacebookLoginCallback(private val signIn: SignIn) :FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {
        Log.d("debug fb", "facebook : onSuccess:$loginResult")
        signIn.handleFacebookAccessToken(loginResult.accessToken)
    }

    override fun onCancel() {
        Log.d("debug fb", "facebook : onCancel")
        // Every dialog call is null-safe, so nothing is shown when SignIn has no dialog.
        signIn.let {
            it.pDialog?.changeAlertType(SweetAlertDialog.WARNING_TYPE)
            it.pDialog?.setTitleText(it.getString(R.string.authDialog))
            it.pDialog?.setContentText("Operation was canceled !")
        }
    }

    override fun onError(error: FacebookException) {
        Log.d("debug fb", "facebook:onError", error)
        Timber.d("MTF Facebook ERROR")
        signIn.let {
            it.pDialog?.changeAlertType(SweetAlertDialog.ERROR_TYPE)
            it.pDialog?.setTitleText(it.getString(R.string.authDialog))
            // The library's localized message is appended to the fixed text.
            it.pDialog?.setContentText("Something went wrong! ".plus(error.localizedMessage))
        }
    }
}
