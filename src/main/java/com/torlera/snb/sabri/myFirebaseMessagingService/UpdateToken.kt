/*
 * Chains two asynchronous tasks: the instance id lookup, then the Firebase id token.
 */
package com.torlera.snb.sabri.myFirebaseMessagingService

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.iid.FirebaseInstanceId
import com.torlera.snb.mvvm.viewModels.AuthViewModel
import com.torlera.snb.others.Consts

/**
 * Sends the device's messaging token to the server for the signed-in user. The token login carries
 * Consts.FCM_Token in its FCMToken header, so once the token is known the login is repeated with
 * the user's Firebase id token. Without a signed-in user the token is only kept.
 */
fun UpdateToken(viewModel: AuthViewModel) {
    // The token is stored before the login, because signInWithToken reads it from Consts.
    FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { result ->
        Consts.FCM_Token = result.token
        // getIdToken(false) reuses a cached id token unless it has expired. Only success listeners
        // are attached, so a failed lookup sends nothing.
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
            viewModel.signInWithToken(it.token)
        }
    }
}
