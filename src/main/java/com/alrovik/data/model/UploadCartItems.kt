package com.alrovik.data.model

/** An item of the customer's cart as the server keeps it. */
class UploadCartItems {
    var id: Int? = null
    var item_id: Int? = null
    var name: String? = null
    var quantity: Int? = null
    /**
     * Price is a number here, unlike the text price in FetchCartItems.
     */
    var price: Double? = null
}
