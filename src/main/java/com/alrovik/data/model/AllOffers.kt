package com.alrovik.data.model

/** A restaurant's offers and its vouchers. */
class AllOffers {
    /**
     * Null, not empty, when the response has no offers field.
     */
    var offers: ArrayList<Offer>? = null
    var vouchers: ArrayList<RestaurantVoucher>? = null

    class Offer {
        var id: Int? = null
        var title: String? = null
    }
}
