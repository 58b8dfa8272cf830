/*
 * One order from the orders and orders/last calls. total and created_at stay text as sent, and
 * each nullable field is null when absent.
 */
package com.alrovik.data.model

/** An order of the customer (delivery, collection or dine-in). */
class OrderHistory {
    var id: Int? = null
    var customer_id: Int? = null
    var restaurant_id: Int? = null
    var restaurant_name: String? = null
    var order_type: String? = null
    var order_status: String? = null
    var total: String? = null
    var created_at: String? = null
    var table_id: String? = null
    var table_number: String? = null
    var qr_code: String? = null
    var guests: Int? = null
}
