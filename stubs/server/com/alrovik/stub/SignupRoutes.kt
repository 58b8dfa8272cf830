// Stand-in for the app's back end (not available here): part of the in-memory server of stubs/server (see StubServer.kt).
package com.alrovik.stub

import com.google.gson.JsonObject

/** Signing up a new customer (table "customers"). */
fun StubServer.signupRoutes() {
    route("POST", "customer/signup") { call ->
        val email = call["email"]?.trim()
        if (email.isNullOrEmpty() || call["password"].isNullOrEmpty()) return@route fail(422, "E-mail and password are required")
        if (table("customers").any { it.get("username").asString.equals(email, ignoreCase = true) })
            return@route fail(422, "The email has already been taken.")
        val row = JsonObject()
        for (field in listOf("first_name", "last_name", "password", "phone_number", "referral_code", "device_id"))
            row.addProperty(field, call[field] ?: "")
        row.addProperty("username", email)
        row.addProperty("phone_verify", "false")
        ok(publicCustomer(insert("customers", row)))
    }
}
