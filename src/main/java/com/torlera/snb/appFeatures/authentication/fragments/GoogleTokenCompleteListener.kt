/*
 * Runs after Firebase returns an ID token for a Google sign-in. It starts the FCM token lookup in
 * parallel, stores the bearer token, and asks SignIn to continue with the ID token and the
 * account's photo URL.
 */
package com.torlera.snb.appFeatures.authentication.fragments

import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.torlera.snb.others.Consts

class GoogleTokenCompleteListener(private val signIn: SignIn, private val account: GoogleSignInAccount) :
    OnCompleteListener<GetTokenResult> {

    override fun onComplete(task: Task<GetTokenResult>) {
        signIn.let {
            FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener(OnCompleteListener { task ->
                    logFcmToken(task)
                })
            // A failed task is not reported here: the prefix is joined with null, giving "Bearer
            // null", and onSignInWithToken receives a null token.
            Consts.logged_user_Token = "Bearer ".plus(if (task.isSuccessful) task.result?.token else null)
            // The profile image argument receives the account photo URL as text; a missing photo gives
            // the text "null".
            signIn.onSignInWithToken(
                accessFirebaseToken = if (task.isSuccessful) task.result?.token else null,
                profileObjectImage = account.photoUrl.toString()
            )
        }
    }

    // Stores the device's FCM token once the instance id is available.
    private fun logFcmToken(task: Task<*>) {
        if (!task.isSuccessful) {
            Log.e(" FirebaseInstanceId", "getInstanceId failed", task.exception)
            return
        }
        val token = (task.result as InstanceIdResult?)?.token
        // toString turns a missing token into the text "null" rather than leaving the field
        // unchanged.
        Consts.FCM_Token = token.toString()


    }
}
