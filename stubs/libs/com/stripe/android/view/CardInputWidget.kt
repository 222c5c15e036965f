// Stand-in for CardInputWidget of the Stripe Android SDK (com.stripe.android.view): the served stripe-android
// cannot reach Stripe here (see com.stripe.android.Stripe). Card number, expiry (MM/YY) and CVC fields whose
// values become payment method parameters once they are valid.
package com.stripe.android.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.stripe.android.model.PaymentMethodCreateParams
import java.util.Calendar

class CardInputWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val number = field("Card number", InputType.TYPE_CLASS_NUMBER, 2f)
    private val expiry = field("MM/YY", InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE, 1f)
    private val cvc = field("CVC", InputType.TYPE_CLASS_NUMBER, 1f)

    /** The typed card, or null while the number fails the Luhn check, the expiry is past or the CVC is not 3-4 digits. */
    val paymentMethodCard: PaymentMethodCreateParams.Card?
        get() {
            val digits = number.text.toString().filter { !it.isWhitespace() }
            val (month, year) = Regex("(\\d{1,2})/(\\d{2})").matchEntire(expiry.text.toString().trim())
                ?.destructured?.let { (m, y) -> m.toInt() to 2000 + y.toInt() } ?: return null
            val now = Calendar.getInstance()
            val code = cvc.text.toString()
            return when {
                digits.length !in 13..19 || !digits.all { it.isDigit() } || !luhn(digits) -> null
                month !in 1..12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1 -> null
                code.length !in 3..4 || !code.all { it.isDigit() } -> null
                else -> PaymentMethodCreateParams.Card(digits, month, year, code)
            }
        }

    val paymentMethodCreateParams: PaymentMethodCreateParams?
        get() = paymentMethodCard?.let { PaymentMethodCreateParams.create(it) }

    private fun field(hint: String, type: Int, weight: Float) = EditText(context).also {
        it.hint = hint
        it.inputType = type
        addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, weight))
    }

    private fun luhn(digits: String) = digits.reversed().mapIndexed { i, c ->
        val d = c - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0
}
