package com.alrovik.data.model

/** The offer that applies to an order and the discount it gives. */
class OfferCheckOrder {
    var offer_id: Int? = null
    /**
     * Null when the response carries no discount.
     */
    var discount: Double? = null
}
