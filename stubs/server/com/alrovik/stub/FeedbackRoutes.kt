// Stand-in for the app's back end (not available here): part of the in-memory server of stubs/server (see StubServer.kt).
package com.alrovik.stub

import com.google.gson.JsonObject

/** Feedback sent by customers (table "feedbacks": user_id, subject, feedback). */
fun StubServer.feedbackRoutes() {
    route("POST", "feedback") { call ->
        customer(call["user_id"]) ?: return@route fail(404, "Customer not found")
        val subject = call["subject"]?.trim().orEmpty()
        val feedback = call["feedback"]?.trim().orEmpty()
        if (subject.isEmpty()) return@route fail(422, "The subject is required")
        if (feedback.isEmpty()) return@route fail(422, "The feedback is required")
        if (feedback.length > 300) return@route fail(422, "The feedback may not be longer than 300 characters")
        val row = JsonObject()
        row.addProperty("user_id", call["user_id"]!!.toInt())
        row.addProperty("subject", subject)
        row.addProperty("feedback", feedback)
        ok(insert("feedbacks", row))
    }
}
