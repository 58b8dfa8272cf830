/*
 * Parsed by Gson from restaurant/detail and kept as JSON by MyPreferences; connect_service reads
 * false when absent.
 */
package com.alrovik.data.model

/** A restaurant of the platform. */
class BusinessRestaurant {
    var id: Int? = null
    var business: Business? = null
    var payment_methods: ArrayList<RestaurantPaymentMethod>? = null

    class Business {
        var connect_service: Boolean = false
    }

    class RestaurantPaymentMethod {
        var payment_method_name: String? = null
        var android_status: String? = null
    }
}
