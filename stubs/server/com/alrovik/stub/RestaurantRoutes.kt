// Stand-in for the app's back end (not available here): part of the in-memory server of stubs/server (see StubServer.kt).
package com.alrovik.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.io.File
import java.time.LocalDate

fun StubServer.restaurantById(id: String?): JsonObject? = table("restaurants").firstOrNull { it.get("id").asString == id }

/** The rows of a list held in a row (e.g. a restaurant's "menu"). */
fun JsonObject.rows(name: String): List<JsonObject> = getAsJsonArray(name)?.map { it.asJsonObject } ?: emptyList()

private fun date(text: String?): LocalDate? = try { LocalDate.parse(text) } catch (e: Exception) { null }

private fun JsonObject.orderTypes() = getAsJsonArray("order_types").map { it.asString }

/** Whether a voucher can be used on [day] (between its from_date and to_date). */
private fun JsonObject.validOn(day: LocalDate) = day >= date(get("from_date").asString)!! && day <= date(get("to_date").asString)!!

/**
 * A restaurant's data (table "restaurants": its menu, time slots per weekday, offers, vouchers and
 * checkout instructions), postcodes with their coordinates (table "postcodes") and gallery pictures.
 */
fun StubServer.restaurantRoutes() {
    /** A route whose request names a restaurant (under [param]); an unknown one is refused. */
    fun restaurantRoute(path: String, method: String = "GET", param: String = "restaurant_id", answer: (JsonObject, StubServer.Call) -> MockResponse) =
        route(method, path) { call -> restaurantById(call[param])?.let { answer(it, call) } ?: fail(404, "Restaurant not found") }

    restaurantRoute("restaurant/detail") { restaurant, _ -> ok(restaurant) }
    restaurantRoute("restaurant/menu") { restaurant, _ -> ok(restaurant.get("menu")) }
    restaurantRoute("restaurant/timeslots") { restaurant, call ->
        val day = date(call["date"]) ?: return@restaurantRoute fail(422, "Invalid date")
        ok(mapOf("slots" to (restaurant.getAsJsonObject("time_slots").getAsJsonArray(day.dayOfWeek.name.lowercase()) ?: JsonArray())))
    }
    restaurantRoute("restaurant/offers") { restaurant, _ -> ok(mapOf("offers" to restaurant.get("offers"))) }
    restaurantRoute("restaurant/vouchers") { restaurant, _ -> ok(mapOf("vouchers" to restaurant.get("vouchers"))) }
    restaurantRoute("restaurant/instructions") { restaurant, call ->
        ok(restaurant.rows("instructions").filter { it.get("order_type").asString == call["order_type"] && it.get("status").asString == call["status"] })
    }
    // the best offer for the order type whose minimum the sub total reaches
    restaurantRoute("offer/check", "POST") { restaurant, call ->
        val subTotal = call["sub_total"]?.toDoubleOrNull() ?: return@restaurantRoute fail(422, "Invalid sub total")
        val offer = restaurant.rows("offers")
            .filter { call["order_type"] in it.orderTypes() && subTotal >= it.get("min_order").asDouble }
            .maxByOrNull { it.get("percent").asDouble } ?: return@restaurantRoute fail(404, "No offer applies to this order")
        ok(mapOf("offer_id" to offer.get("id").asInt, "discount" to Math.round(subTotal * offer.get("percent").asDouble) / 100.0))
    }
    // a voucher code of the restaurant, valid for the order type on the delivery date (today when none)
    restaurantRoute("voucher/apply") { restaurant, call ->
        val voucher = restaurant.rows("vouchers").firstOrNull { it.get("voucher_code").asString.equals(call["voucher_code"], ignoreCase = true) }
            ?: return@restaurantRoute fail(404, "Invalid voucher code")
        val day = (if (call["delivery_date"].isNullOrEmpty()) LocalDate.now() else date(call["delivery_date"]))
            ?: return@restaurantRoute fail(422, "Invalid date")
        when {
            call["order_type"] !in voucher.orderTypes() -> fail(422, "This voucher is not valid for ${call["order_type"]} orders")
            !voucher.validOn(day) -> fail(422, "This voucher is not valid on $day")
            else -> ok(voucher)
        }
    }
    // the vouchers for the order type usable on some day between from_date and to_date
    restaurantRoute("vouchers/dinein", param = "businessid") { restaurant, call ->
        customer(call["customer_id"]) ?: return@restaurantRoute fail(404, "Customer not found")
        val from = date(call["from_date"]) ?: return@restaurantRoute fail(422, "Invalid date")
        val to = date(call["to_date"]) ?: return@restaurantRoute fail(422, "Invalid date")
        ok(mapOf("vouchers" to restaurant.rows("vouchers").filter {
            call["order_type"] in it.orderTypes() && date(it.get("from_date").asString)!! <= to && date(it.get("to_date").asString)!! >= from
        }))
    }
    route("GET", "postcode/search") { call ->
        val key = call["postcode"].orEmpty().replace(" ", "").uppercase()
        table("postcodes").firstOrNull { it.get("postcode").asString.replace(" ", "").uppercase() == key }
            ?.let { ok(it) } ?: fail(404, "Postcode not found")
    }
    // the pictures of the restaurants' galleries (table "gallery": restaurant_id, title, image), each a file
    // of stubs/server at the address the row gives
    for (picture in table("gallery")) route("GET", picture.get("image").asString) { call ->
        MockResponse().setHeader("Content-Type", "image/png")
            .setBody(Buffer().write(File(File(StubServer.DATA_FILE).parentFile, call.path).readBytes()))
    }
}
