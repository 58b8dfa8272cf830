package com.alrovik.data.model

/** The vouchers a customer can use for a dine-in order. */
class DineinVoucherListResponce {
    /**
     * Null, not empty, when the response has no vouchers field.
     */
    var vouchers: ArrayList<RestaurantVoucher>? = null
}
