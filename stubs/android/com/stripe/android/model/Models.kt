/** Stand-in for Stripe's Android SDK models (not available here): cards, payment methods and intents. */
package com.stripe.android.model

class CardParams(val number: String, val expMonth: Int, val expYear: Int, val cvc: String? = null)

class PaymentMethodCreateParams private constructor(val card: CardParams) {
    companion object {
        fun createCard(cardParams: CardParams) = PaymentMethodCreateParams(cardParams)
    }
}

class PaymentMethod(val id: String?, val customerId: String?, val card: Card?) {
    class Card(val brand: CardBrand, val last4: String?, val expiryMonth: Int?, val expiryYear: Int?)
}

/** A card's brand, told by the first digits of its number. */
enum class CardBrand(val displayName: String, private val prefix: Regex) {
    Visa("Visa", Regex("4.*")),
    MasterCard("MasterCard", Regex("(5[1-5]|2[2-7]).*")),
    AmericanExpress("American Express", Regex("3[47].*")),
    Discover("Discover", Regex("6(011|5).*")),
    Unknown("Unknown", Regex("$^"));

    companion object {
        /**
         * Unlike Stripe's CardBrand, JCB, Diners Club and UnionPay numbers give Unknown here.
         */
        fun fromCardNumber(number: String) = values().firstOrNull { it.prefix.matches(number) } ?: Unknown
    }
}

class ConfirmPaymentIntentParams private constructor(val paymentMethodId: String, val clientSecret: String) {
    companion object {
        fun createWithPaymentMethodId(paymentMethodId: String, clientSecret: String) =
            ConfirmPaymentIntentParams(paymentMethodId, clientSecret)
    }
}

/**
 * Stripe's Status has more states, such as RequiresAction; here only two.
 */
interface StripeIntent {
    val status: Status?

    enum class Status { Succeeded, RequiresPaymentMethod }
}

class PaymentIntent(override val status: StripeIntent.Status?) : StripeIntent
