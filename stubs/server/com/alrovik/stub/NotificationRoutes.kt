// Stand-in for the app's back end (not available here): part of the in-memory server of stubs/server (see StubServer.kt).
package com.alrovik.stub

/** A customer's notification settings: one code per event, "0".."7" (push 1 + SMS 2 + e-mail 4). */
val NOTIFICATION_EVENTS = listOf("order_place", "order_accept", "order_reject", "order_delivered", "book_table", "book_status", "important_update")

fun StubServer.notificationRoutes() {
    route("POST", "customer/notification-settings") { call ->
        val row = customer(call["customer_id"]) ?: return@route fail(404, "Customer not found")
        val bad = NOTIFICATION_EVENTS.firstOrNull { call[it]?.toIntOrNull() !in 0..7 }
        if (bad != null) return@route fail(422, "Invalid $bad setting")
        NOTIFICATION_EVENTS.forEach { row.addProperty(it, call[it]) }
        ok(publicCustomer(row))
    }
}
