package com.alrovik.data.model

/** An item of a restaurant's menu. */
class MenuItemNew {
    var id: Int? = null
    var name: String? = null
    /**
     * Price is a number here; null when the server sends none.
     */
    var price: Double? = null
}
