package com.alrovik.data.model

/** The order the server created for a placed order. */
class PlaceOrderResponce {
    var id: Int? = null
    var order_status: String? = null
}
