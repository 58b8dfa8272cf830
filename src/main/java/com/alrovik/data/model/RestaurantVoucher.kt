package com.alrovik.data.model

/** A voucher of a restaurant. */
class RestaurantVoucher {
    var id: Int? = null
    var voucher_code: String? = null
    /**
     * Null when the response carries no discount.
     */
    var discount: Double? = null
}
