/** Stand-in for Stripe's Android SDK (not available here): the client calls the add-card sheet makes. */
package com.stripe.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.stripe.android.model.CardBrand
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.StripeIntent
import java.util.UUID

interface ApiResultCallback<in ResultType> {
    fun onSuccess(result: ResultType)
    fun onError(e: Exception)
}

class PaymentIntentResult(val intent: PaymentIntent)

object PaymentConfiguration {
    var publishableKey: String? = null
        private set

    fun init(context: Context, publishableKey: String) {
        this.publishableKey = publishableKey
    }
}

/**
 * Creates card payment methods from the card entered and confirms payment intents. A confirmation
 * answers unpaid (RequiresPaymentMethod) unless [nextPaymentStatus] was set before it; its result
 * reaches the fragment's onActivityResult, as Stripe's authentication screen would send it.
 */
class Stripe(private val context: Context, private val publishableKey: String) {
    private val main = Handler(Looper.getMainLooper())

    fun createPaymentMethod(
        paymentMethodCreateParams: PaymentMethodCreateParams,
        idempotencyKey: String? = null,
        stripeAccountId: String? = null,
        callback: ApiResultCallback<PaymentMethod>
    ) {
        val card = paymentMethodCreateParams.card
        val method = PaymentMethod(
            "pm_" + UUID.randomUUID().toString().replace("-", "").take(24), null,
            PaymentMethod.Card(
                CardBrand.fromCardNumber(card.number), card.number.takeLast(4), card.expMonth,
                if (card.expYear < 100) 2000 + card.expYear else card.expYear
            )
        )
        // Nothing is sent: the method is made here and always succeeds, while Stripe's SDK asks
        // Stripe's API, which can fail.
        main.post { callback.onSuccess(method) }
    }

    fun confirmPayment(fragment: Fragment, confirmPaymentIntentParams: ConfirmPaymentIntentParams) {
        val status = nextPaymentStatus ?: StripeIntent.Status.RequiresPaymentMethod
        nextPaymentStatus = null
        val data = Intent()
            .putExtra(EXTRA_PAYMENT_METHOD, confirmPaymentIntentParams.paymentMethodId)
            .putExtra(EXTRA_CLIENT_SECRET, confirmPaymentIntentParams.clientSecret)
            .putExtra(EXTRA_STATUS, status.name)
        // No confirmation request is sent and no authentication is shown, unlike Stripe's SDK.
        @Suppress("DEPRECATION")
        main.post { fragment.onActivityResult(PAYMENT_REQUEST_CODE, Activity.RESULT_OK, data) }
    }

    /** Hands a confirmation result to [callback]; false when the result is not a payment's. */
    fun onPaymentResult(requestCode: Int, data: Intent?, callback: ApiResultCallback<PaymentIntentResult>): Boolean {
        if (requestCode != PAYMENT_REQUEST_CODE || data == null) return false
        val paymentMethodId = data.getStringExtra(EXTRA_PAYMENT_METHOD)
        when {
            paymentMethodId.isNullOrEmpty() -> callback.onError(IllegalArgumentException("No such PaymentMethod: '$paymentMethodId'"))
            data.getStringExtra(EXTRA_CLIENT_SECRET).isNullOrEmpty() -> callback.onError(IllegalArgumentException("Invalid client secret"))
            else -> callback.onSuccess(PaymentIntentResult(PaymentIntent(StripeIntent.Status.valueOf(data.getStringExtra(EXTRA_STATUS)!!))))
        }
        return true
    }

    companion object {
        const val PAYMENT_REQUEST_CODE = 50000
        private const val EXTRA_PAYMENT_METHOD = "payment_method_id"
        private const val EXTRA_CLIENT_SECRET = "client_secret"
        private const val EXTRA_STATUS = "status"

        /** The outcome of the next payment confirmation (then unpaid again); set by a test. */
        @Volatile
        var nextPaymentStatus: StripeIntent.Status? = null
    }
}
