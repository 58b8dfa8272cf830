package com.alrovik.data.model

/** An item in the customer's cart as the server keeps it. */
class FetchCartItems {
    var id: Int? = null
    var restaurant_id: Int? = null
    var item_id: Int? = null
    var name: String? = null
    var quantity: Int? = null
    /**
     * Price arrives as text here, unlike the numeric price in UploadCartItems.
     */
    var price: String? = null
}
