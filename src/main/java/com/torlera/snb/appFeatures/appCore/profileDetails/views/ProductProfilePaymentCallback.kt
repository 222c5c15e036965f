/*
 * Logs the outcome of a payment intent result at error level through Timber. The activity is held
 * weakly so the callback does not keep it alive. A cleared reference is printed as null in each
 * message.
 */
package com.torlera.snb.appFeatures.appCore.profileDetails.views

import android.app.Activity
import com.google.gson.GsonBuilder
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.model.StripeIntent
import timber.log.Timber
import java.lang.ref.WeakReference

class ProductProfilePaymentCallback(private val weakActivity: WeakReference<Activity>) : ApiResultCallback<PaymentIntentResult> {
    override fun onSuccess(result: PaymentIntentResult) {
        val paymentIntent = result.intent
        val status = paymentIntent.status
        // On success, the whole intent is pretty-printed as JSON, which can produce a long log
        // line.
        if (status == StripeIntent.Status.Succeeded) {
            val gson = GsonBuilder().setPrettyPrinting().create()
            Timber.e("${weakActivity.get()} Profile Payment succeeded:" + gson.toJson(paymentIntent))
        } else {
            // Covers every status other than Succeeded. A missing lastPaymentError prints as null.
            Timber.e("${weakActivity.get()} Payment failed:${paymentIntent.lastPaymentError?.message}")
        }
    }

    /**
     * Called when the request itself fails rather than returning an intent.
     */
    override fun onError(e: Exception) {
        Timber.e("${weakActivity.get()} Payment failed:$e")
    }
}
