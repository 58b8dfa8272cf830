package com.alrovik.data.model

/** A card the customer saved (its Stripe payment method and the last digits). */
class SavedCard {
    /**
     * Stays 0 when absent; compared with the default method's card_id.
     */
    var id: Int = 0
    var card_number: String? = null
    var stripe_customer_id: String? = null
    var stripe_token_id: String? = null
    var card_brand: String? = null
    var exp_month: Int? = null
    var exp_year: Int? = null
}
