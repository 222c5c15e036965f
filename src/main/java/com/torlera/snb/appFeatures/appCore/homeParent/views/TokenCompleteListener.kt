/*
 * Handles the result of a Firebase ID token request. On success it stores the token in Consts as a
 * Bearer header value, then asks Firebase Instance ID for the messaging token and stores that too.
 * Failures are only logged.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.views

import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.torlera.snb.others.Consts

internal class TokenCompleteListener() : OnCompleteListener<GetTokenResult> {

    override fun onComplete(task: Task<GetTokenResult>) {

        if (task.isSuccessful) {
            // An existing token is kept; only a null or empty one is replaced.
            if (Consts.logged_user_Token.isNullOrEmpty()) {
                Consts.logged_user_Token = "Bearer ${task.result?.token}"
            }

            // Runs asynchronously after the ID token step. A failed lookup leaves FCM_Token
            // unchanged.
            FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { instance_task ->
                if (!instance_task.isSuccessful) {
                    return@addOnCompleteListener
                } else {
                    instance_task.result?.token
                    if (Consts.FCM_Token.isNullOrEmpty())
                        Consts.FCM_Token = "${instance_task.result?.token}"
                }

            }
        } else {
            Log.e("Debug", "Bearer:" + task.exception)
        }

    }
}
