// Stand-in for the app's back end (not available here): part of the in-memory server of stubs/server (see StubServer.kt).
package com.alrovik.stub

import com.google.gson.JsonObject

/** A customer as the app receives it: the stored row without its password. */
fun StubServer.publicCustomer(row: JsonObject): JsonObject = row.deepCopy().apply { remove("password") }

fun StubServer.customer(id: String?): JsonObject? = table("customers").firstOrNull { it.get("id").asString == id }

/** Customers (table "customers"; username holds the e-mail address). */
fun StubServer.customerRoutes() {
    route("GET", "customer/profile") { call ->
        val row = customer(call["customer_id"]) ?: return@route fail(404, "Customer not found")
        ok(publicCustomer(row))
    }
}
