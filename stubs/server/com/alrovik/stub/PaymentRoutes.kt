// Stand-in for the app's back end (not available here): part of the in-memory server of stubs/server (see StubServer.kt).
package com.alrovik.stub

import com.google.gson.JsonObject

/** Saved cards (table "cards") and payment intents (table "payment_intents"). */
fun StubServer.paymentRoutes() {
    route("GET", "cards") { call ->
        customer(call["customer_id"]) ?: return@route fail(404, "Customer not found")
        val cards = table("cards").filter { it.get("customer_id").asString == call["customer_id"] }
        if (cards.isEmpty()) fail(404, "No cards found") else ok(cards)
    }
    route("POST", "payment/intent") { call ->
        val restaurant = table("restaurants").firstOrNull { it.get("id").asString == call["restaurant_id"] }
            ?: return@route fail(404, "Restaurant not found")
        customer(call["customer_id"]) ?: return@route fail(404, "Customer not found")
        if (call["stripe_token_id"].isNullOrEmpty()) return@route fail(422, "Payment method missing")
        val amount = call["amount"]?.toDoubleOrNull() ?: return@route fail(422, "Invalid amount")
        val intent = JsonObject()
        call.params.forEach { (k, v) -> intent.addProperty(k, v) }
        intent.addProperty("restaurant_id", restaurant.get("id").asInt)
        intent.addProperty("amount", amount)
        val row = insert("payment_intents", intent)
        row.addProperty("payment_intent_id", "pi_${row.get("id").asInt}_secret")
        row.addProperty("status", "requires_confirmation")
        ok(row)
    }
    route("POST", "cards/save") { call ->
        customer(call["customer_id"]) ?: return@route fail(404, "Customer not found")
        if (call["stripe_token_id"].isNullOrEmpty()) return@route fail(422, "Payment method missing")
        if (call["card_number"].isNullOrEmpty()) return@route fail(422, "Card number missing")
        val month = call["exp_month"]?.toIntOrNull()?.takeIf { it in 1..12 } ?: return@route fail(422, "Invalid expiry month")
        val year = call["exp_year"]?.toIntOrNull() ?: return@route fail(422, "Invalid expiry year")
        val card = JsonObject()
        card.addProperty("customer_id", call["customer_id"]!!.toInt())
        for (name in listOf("card_number", "stripe_customer_id", "stripe_token_id", "card_brand")) card.addProperty(name, call[name] ?: "")
        card.addProperty("exp_month", month)
        card.addProperty("exp_year", year)
        ok(insert("cards", card))
    }
    route("POST", "cards/delete") { call ->
        val card = table("cards").firstOrNull { it.get("id").asString == call["card_id"] }
            ?: return@route fail(404, "Card not found")
        table("cards").remove(card)
        ok(JsonObject().apply { addProperty("message", "Card removed") })
    }
}
