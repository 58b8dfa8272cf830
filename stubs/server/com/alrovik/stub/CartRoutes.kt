// Stand-in for the app's back end (not available here): part of the in-memory server of stubs/server (see StubServer.kt).
package com.alrovik.stub

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** A cart item as stored: the item of the restaurant's menu (name, price) in the quantity asked; null if there is none. */
private fun StubServer.cartRow(customerId: String, item: JsonObject): JsonObject? {
    val restaurant = restaurantById(item.get("restaurant_id")?.asString) ?: return null
    val menuItem = restaurant.rows("menu").firstOrNull { it.get("id").asString == item.get("item_id")?.asString } ?: return null
    val quantity = item.get("quantity")?.asInt?.takeIf { it > 0 } ?: return null
    return JsonObject().apply {
        addProperty("customer_id", customerId.toInt())
        addProperty("restaurant_id", restaurant.get("id").asInt)
        addProperty("item_id", menuItem.get("id").asInt)
        addProperty("name", menuItem.get("name").asString)
        addProperty("quantity", quantity)
        addProperty("price", menuItem.get("price").asDouble)
    }
}

/** Per customer: the cart (table "cart_items"), reward points (table "rewards") and orders (table "orders"). */
fun StubServer.cartRoutes() {
    fun StubServer.Call.customerId() = customer(this["customer_id"])?.get("id")?.asString

    // the cart sent (a JSON list of restaurant_id, item_id, quantity) replaces the customer's cart
    route("POST", "cart/update") { call ->
        val customerId = call.customerId() ?: return@route fail(404, "Customer not found")
        val items = try {
            JsonParser.parseString(call["carts"]).asJsonArray.map { it.asJsonObject }
        } catch (e: Exception) {
            return@route fail(422, "Invalid cart")
        }
        val rows = items.map { cartRow(customerId, it) ?: return@route fail(422, "Invalid cart item") }
        table("cart_items").removeAll { it.get("customer_id").asString == customerId }
        ok(rows.map { insert("cart_items", it) })
    }
    route("POST", "cart/clear") { call ->
        val customerId = call.customerId() ?: return@route fail(404, "Customer not found")
        val before = table("cart_items").size
        table("cart_items").removeAll { it.get("customer_id").asString == customerId }
        ok(mapOf("message" to "Cart cleared", "deleted" to before - table("cart_items").size))
    }
    route("GET", "rewards") { call ->
        val customerId = call.customerId() ?: return@route fail(404, "Customer not found")
        ok(table("rewards").firstOrNull { it.get("customer_id").asString == customerId } ?: mapOf("points" to 0))
    }
    // the customer's newest orders at the restaurant, at most per_page
    route("GET", "orders/last") { call ->
        val customerId = call.customerId() ?: return@route fail(404, "Customer not found")
        restaurantById(call["restaurant_id"]) ?: return@route fail(404, "Restaurant not found")
        val perPage = call["per_page"]?.toIntOrNull() ?: return@route fail(422, "Invalid per_page")
        ok(table("orders").filter { it.get("customer_id").asString == customerId && it.get("restaurant_id").asString == call["restaurant_id"] }
            .sortedByDescending { it.get("id").asInt }.take(perPage))
    }
}
