package com.alrovik.data.model

/** The signed-in customer, with the notification settings of each event ("0".."7": push 1 + SMS 2 + e-mail 4). */
class UserDetails {
    var id: Int? = null
    var first_name: String? = null
    var last_name: String? = null
    var username: String? = null
    var phone_number: String? = null
    var phone_verify: String? = null
    /**
     * Each setting is a digit from "0" to "7". For example, "5" means push plus e-mail (1 + 4).
     */
    var order_place: String? = null
    var order_accept: String? = null
    var order_reject: String? = null
    var order_delivered: String? = null
    var book_table: String? = null
    var book_status: String? = null
    var important_update: String? = null
}
