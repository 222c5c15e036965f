/*
 * Logs a setup intent's status through Timber, with the activity held weakly so it can be
 * collected. Only two statuses produce a log entry.
 */
package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.app.Activity
import com.stripe.android.ApiResultCallback
import com.stripe.android.SetupIntentResult
import com.stripe.android.model.StripeIntent
import timber.log.Timber
import java.lang.ref.WeakReference

class ProductProfileSetupIntentCallback(private val weakActivity: WeakReference<Activity>) :  ApiResultCallback<SetupIntentResult> {
    override fun onSuccess(result: SetupIntentResult) {
        val status = result.intent.status
        when (status) {
            // Logs the status enum's name.
            StripeIntent.Status.Succeeded -> {
                Timber.e("${weakActivity.get()} Main Payment succeeded:$status")
            }
            // Logs the status's code string instead of its name.
            StripeIntent.Status.RequiresPaymentMethod -> {
                Timber.e("${weakActivity.get()} Main Payment succeeded:${status.code}")
            }
            else -> {}
        }
    }

    override fun onError(e: Exception) {
        Timber.e("${weakActivity.get()} Main failed:$e")
    }
}
