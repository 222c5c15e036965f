// Stand-in for the Stripe Android SDK models (com.stripe.android.model): the served stripe-android confirms
// intents over the network with Stripe, which cannot be reached here; see com.stripe.android.Stripe.
package com.stripe.android.model

class Address private constructor(val country: String?) {
    class Builder {
        private var country: String? = null

        fun setCountry(country: String?) = apply { this.country = country }
        fun build() = Address(country)
    }
}

class PaymentMethod private constructor() {
    class BillingDetails private constructor(val address: Address?) {
        class Builder {
            private var address: Address? = null

            fun setAddress(address: Address?) = apply { this.address = address }
            fun build() = BillingDetails(address)
        }
    }
}

class PaymentMethodCreateParams private constructor(
    val card: Card,
    val billingDetails: PaymentMethod.BillingDetails?,
    val metadata: Map<String, String>?
) {
    /** A card as typed into the card widget: number, expiry month (1-12) and four-digit year, CVC. */
    class Card internal constructor(val number: String, val expiryMonth: Int, val expiryYear: Int, val cvc: String)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(card: Card, billingDetails: PaymentMethod.BillingDetails? = null, metadata: Map<String, String>? = null) =
            PaymentMethodCreateParams(card, billingDetails, metadata)
    }
}

class ConfirmSetupIntentParams private constructor(val paymentMethodCreateParams: PaymentMethodCreateParams, val clientSecret: String) {
    companion object {
        @JvmStatic
        fun create(paymentMethodCreateParams: PaymentMethodCreateParams, clientSecret: String) =
            ConfirmSetupIntentParams(paymentMethodCreateParams, clientSecret)
    }
}

interface StripeIntent {
    val status: Status

    /**
     * This stub's Status has only these two values, while the Stripe SDK's enum also has others,
     * such as RequiresAction, Processing and Canceled.
     */
    enum class Status(val code: String) {
        RequiresPaymentMethod("requires_payment_method"),
        Succeeded("succeeded")
    }
}

class SetupIntent internal constructor(val clientSecret: String, override val status: StripeIntent.Status) : StripeIntent

class PaymentIntent internal constructor(
    val clientSecret: String,
    override val status: StripeIntent.Status,
    val lastPaymentError: Error?
) : StripeIntent {
    class Error internal constructor(val message: String?)
}
