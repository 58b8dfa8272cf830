package com.alrovik.data.model

/** A payment intent the server created for an order. */
class PaymentIntentResponce {
    /**
     * Null when the server returns no intent id.
     */
    var payment_intent_id: String? = null
}
