/*
 * Runs after Firebase returns an ID token for a Facebook-based sign-in. It starts the FCM token
 * lookup, stores the bearer token, and passes the Facebook access token together with the ID token
 * to SignIn's Facebook request.
 */
package com.torlera.snb.appFeatures.authentication.fragments

import android.util.Log
import com.facebook.AccessToken
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.torlera.snb.others.Consts

class FacebookTokenCompleteListener(private val signIn: SignIn, val token: AccessToken) :
    OnCompleteListener<GetTokenResult> {
   override fun onComplete(task: Task<GetTokenResult>) {
        signIn.let {
            FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener(OnCompleteListener { task ->
                    logFcmToken(task)
                })
            // There is no early return here as in the email path, so a failed task still runs both
            // lines with a null ID token, and the stored text becomes "Bearer null".
            Consts.logged_user_Token = "Bearer ".plus(task.takeIf { it.isSuccessful }?.result?.token)
            signIn.facebookRequest(token, task.takeIf { it.isSuccessful }?.result?.token)


        }
    }

    // Stores the device's FCM token once the instance id is available.
    private fun logFcmToken(task: Task<*>) {
        if (!task.isSuccessful) {
            Log.e(" FirebaseInstanceId", "getInstanceId failed", task.exception)
            return
        }
        val token = (task.result as InstanceIdResult?)?.token
        Consts.FCM_Token = token.toString()


    }
}
