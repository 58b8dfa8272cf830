// Stand-in for the app's back end (not available here): part of the in-memory server of stubs/server (see StubServer.kt).
package com.alrovik.stub

import com.google.gson.JsonObject

/**
 * Sign-in (e-mail and password, or a social id; table "customers"), the customer's cart (table "cart_items"),
 * placing an order (table "orders"), profile updates, and chat messages sent to a restaurant about an order or
 * to support (table "messages", attach: the image's file name).
 */
fun StubServer.loginPaymentRoutes() {
    route("POST", "customer/login") { call ->
        val row = table("customers").firstOrNull { it.get("username")?.asString.equals(call["username"], ignoreCase = true) }
        if (row == null || row.get("password")?.asString != call["password"]) return@route fail(401, "Invalid e-mail or password")
        row.addProperty("device_id", call["device_id"])
        ok(publicCustomer(row))
    }
    route("POST", "customer/social-login") { call ->
        val socialId = call["social_id"]
        if (socialId.isNullOrBlank()) return@route fail(422, "Social id missing")
        val row = table("customers").firstOrNull { it.get("social_id")?.asString == socialId }
            ?: insert("customers", JsonObject().apply {
                for (field in listOf("first_name", "last_name", "username", "social_id")) addProperty(field, call[field])
            })
        row.addProperty("device_id", call["device_id"])
        ok(publicCustomer(row))
    }
    route("GET", "cart/items") { call ->
        customer(call["customer_id"]) ?: return@route fail(404, "Customer not found")
        ok(table("cart_items").filter { it.get("customer_id").asString == call["customer_id"] })
    }
    route("POST", "order/place") { call ->
        customer(call["customer_id"]) ?: return@route fail(404, "Customer not found")
        val restaurant = table("restaurants").firstOrNull { it.get("id").asString == call["restaurant_id"] }
            ?: return@route fail(404, "Restaurant not found")
        val type = call["order_type"]
        if (type !in listOf("delivery", "collection", "dinein")) return@route fail(422, "Invalid order type")
        if (call["total"]?.toDoubleOrNull() == null) return@route fail(422, "Invalid total")
        val order = JsonObject()
        call.params.forEach { (k, v) -> order.addProperty(k, v) }
        order.addProperty("restaurant_name", restaurant.get("name").asString)
        order.addProperty("order_status", if (type == "dinein") "active" else "pending")
        order.addProperty("created_at", java.time.LocalDateTime.now().withNano(0).toString())
        ok(insert("orders", order))
    }
    route("POST", "customer/profile/update") { call ->
        val row = customer(call["customer_id"]) ?: return@route fail(404, "Customer not found")
        val email = call["username"] ?: ""
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) return@route fail(422, "Invalid e-mail address")
        if (table("customers").any { it !== row && it.get("username")?.asString.equals(email, ignoreCase = true) })
            return@route fail(422, "E-mail address already in use")
        for (field in listOf("first_name", "last_name", "username", "phone_number", "phone_verify")) row.addProperty(field, call[field])
        ok(publicCustomer(row))
    }
    fun store(call: StubServer.Call): JsonObject? {
        if (call["message"].isNullOrBlank() && call.files["attach"] == null) return null
        val row = JsonObject()
        call.params.forEach { (k, v) -> row.addProperty(k, v) }
        row.addProperty("attach", call.files["attach"])
        return insert("messages", row)
    }
    route("POST", "chat/restaurant/send") { call ->
        customer(call["customer_id"]) ?: return@route fail(404, "Customer not found")
        table("orders").firstOrNull {
            it.get("id").asString == call["order_id"] && it.get("customer_id")?.asString == call["customer_id"] &&
                it.get("restaurant_id")?.asString == call["restaurant_id"]
        } ?: return@route fail(404, "Order not found")
        ok(store(call) ?: return@route fail(422, "Message is empty"))
    }
    route("POST", "chat/support/send") { call ->
        customer(call["user_id"]) ?: return@route fail(404, "Customer not found")
        ok(store(call) ?: return@route fail(422, "Message is empty"))
    }
}
