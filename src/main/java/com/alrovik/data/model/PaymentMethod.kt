package com.alrovik.data.model

/** A way to pay (cash, PayPal, a saved card) as the app shows and stores it. */
class PaymentMethod {
    var type: String? = null
    var title: String? = null
    var subtitle: String? = null
    var stripe_token_id: String? = null
    var card_number: String? = null
    /**
     * Matched against SavedCard.id, together with type "stripe", to mark the default card.
     */
    var card_id: Int? = null
    var stripe_customer_id: String? = null
    var card_brand: String? = null
    var exp_month: Int? = null
    var exp_year: Int? = null
    var method_logo: Int = 0
}
