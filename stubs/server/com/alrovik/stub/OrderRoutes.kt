// Stand-in for the app's back end (not available here): part of the in-memory server of stubs/server (see StubServer.kt).
package com.alrovik.stub

/** Orders (table "orders"): a customer's order history, by kind. */
fun StubServer.orderRoutes() {
    // upcoming / previous: delivery and collection orders still under way / finished;
    // active / completed: dine-in orders by their status
    val kinds = mapOf<String, (String, String) -> Boolean>(
        "upcoming" to { type, status -> type != "dinein" && status in setOf("pending", "accepted") },
        "previous" to { type, status -> type != "dinein" && status !in setOf("pending", "accepted") },
        "active" to { type, status -> type == "dinein" && status == "active" },
        "completed" to { type, status -> type == "dinein" && status == "completed" }
    )
    route("GET", "orders") { call ->
        val customerId = call["customer_id"]
        customer(customerId) ?: return@route fail(404, "Customer not found")
        val kind = kinds[call["status"]] ?: return@route fail(400, "Unknown order status: ${call["status"]}")
        ok(table("orders").filter {
            it.get("customer_id").asString == customerId && kind(it.get("order_type").asString, it.get("order_status").asString)
        }.sortedByDescending { it.get("created_at").asString })
    }
}
