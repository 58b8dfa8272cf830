// Stand-in for the app's back end (not available here): part of the in-memory server of stubs/server (see StubServer.kt).
package com.alrovik.stub

import com.google.gson.JsonObject

/**
 * Saved addresses (table "addresses": customer_id, restaurant_id, status, deliverable, title, flat_no,
 * address, zipcode). The list's flag "1" keeps the addresses kept for the given restaurant; "0" gives
 * all of the customer's addresses.
 */
fun StubServer.addressRoutes() {
    route("GET", "address/list") { call ->
        customer(call["customer_id"]) ?: return@route fail(404, "Customer not found")
        table("restaurants").firstOrNull { it.get("id").asString == call["restaurant_id"] }
            ?: return@route fail(404, "Restaurant not found")
        val flag = call["flag"]
        if (flag != "0" && flag != "1") return@route fail(422, "Invalid flag")
        ok(table("addresses").filter {
            it.get("customer_id").asString == call["customer_id"] &&
                (flag == "0" || it.get("restaurant_id").asString == call["restaurant_id"])
        })
    }
    route("POST", "address/delete") { call ->
        val row = table("addresses").firstOrNull { it.get("id").asString == call["address_id"] }
            ?: return@route fail(404, "Address not found")
        table("addresses").remove(row)
        ok(JsonObject().apply { addProperty("message", "Address deleted") })
    }
}
