package com.alrovik.data.model

/** A delivery address of the customer. */
class Address {
    var id: Int? = null
    var title: String? = null
    var flat_no: String? = null
    var address: String? = null
    var zipcode: String? = null
    /**
     * Stays false when the JSON leaves this field out.
     */
    var deliverable: Boolean = false
    var status: String? = null
}
