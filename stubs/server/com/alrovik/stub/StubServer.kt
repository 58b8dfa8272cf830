// Stand-in for the app's back end (not available here): part of the in-memory server of stubs/server (see StubServer.kt).
package com.alrovik.stub

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.InetAddress
import java.net.URLDecoder

/**
 * Stand-in for the app's back end, which can't be had here. It runs in-process on the address of the
 * app's base URL setting, keeps its data in memory (tables of JSON objects), stores what is posted
 * and answers from what it holds. Each group of endpoints registers its routes in its own file
 * (an extension of this class, called from init).
 */
class StubServer {
    private val server = MockWebServer()
    private val routes = LinkedHashMap<String, (Call) -> MockResponse>()
    private val tables = HashMap<String, MutableList<JsonObject>>()
    private var lastId = 0
    val gson = Gson()

    /** Every request received, in order. */
    val received = ArrayList<Call>()

    init {
        // the data the back end starts with: stubs/server/data.json, one list of rows per table
        val data = gson.fromJson(java.io.File(DATA_FILE).readText(), JsonObject::class.java)
        for ((name, rows) in data.entrySet()) rows.asJsonArray.forEach { insert(name, it.asJsonObject) }
        customerRoutes()
        paymentRoutes()
        loginPaymentRoutes()
        orderRoutes()
        signupRoutes()
        restaurantRoutes()
        cartRoutes()
        notificationRoutes()
        feedbackRoutes()
        addressRoutes()
    }

    /** Starts listening on the host and port of [baseUrl] (the app's base URL setting). */
    fun start(baseUrl: String) {
        val url = baseUrl.toHttpUrl()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val call = Call(request)
                synchronized(this@StubServer) {
                    received += call
                    val route = routes["${request.method} ${call.path}"] ?: return fail(404, "No such endpoint: ${call.path}")
                    return route(call)
                }
            }
        }
        server.start(InetAddress.getByName(url.host), url.port)
    }

    fun shutdown() = server.shutdown()

    /** Registers the handler of one endpoint, e.g. route("POST", "customer/login") { call -> ... }. */
    fun route(method: String, path: String, handler: (Call) -> MockResponse) {
        routes["$method ${path.trimStart('/')}"] = handler
    }

    /** The rows of one table (created empty on first use). */
    fun table(name: String): MutableList<JsonObject> = tables.getOrPut(name) { ArrayList() }

    /** Adds a row to a table, giving it the next id when it has none; returns the row. */
    @Synchronized
    fun insert(name: String, row: JsonObject): JsonObject {
        if (!row.has("id")) row.addProperty("id", ++lastId) else lastId = maxOf(lastId, row.get("id").asInt)
        table(name).add(row)
        return row
    }

    /** Adds a row built from an app object (model) or a map. */
    fun insert(name: String, row: Any): JsonObject = insert(name, gson.toJsonTree(row).asJsonObject)

    fun ok(body: Any?): MockResponse = MockResponse().setResponseCode(200)
        .setHeader("Content-Type", "application/json")
        .setBody(if (body is JsonElement) body.toString() else gson.toJson(body))

    /** An error answer: the response code and {"message": message}. */
    fun fail(code: Int, message: String): MockResponse = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(JsonObject().apply { addProperty("message", message) }.toString())

    companion object {
        const val DATA_FILE = "stubs/server/data.json"
    }

    /** One request: its path (without the leading slash) and its parameters, from the query, a form or a multipart body. */
    class Call(val request: RecordedRequest) {
        val path: String = request.requestUrl!!.encodedPath.trimStart('/')
        val params = HashMap<String, String>()

        /** Files sent in a multipart body: part name to file name. */
        val files = HashMap<String, String>()

        init {
            val url = request.requestUrl!!
            for (name in url.queryParameterNames) params[name] = url.queryParameter(name) ?: ""
            val type = request.getHeader("Content-Type") ?: ""
            val body = request.body.clone()
            if (type.startsWith("application/x-www-form-urlencoded")) {
                for (pair in body.readUtf8().split('&').filter { it.isNotEmpty() }) {
                    val (key, value) = (pair.split('=', limit = 2) + "").take(2).map { URLDecoder.decode(it, "UTF-8") }
                    params[key] = value
                }
            } else if (type.startsWith("multipart/")) {
                MultipartReader(body, type.toMediaType().parameter("boundary")!!).use { reader ->
                    while (true) {
                        val part = reader.nextPart() ?: break
                        val disposition = part.headers["Content-Disposition"] ?: continue
                        val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                        val file = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                        if (file != null) files[name] = file else params[name] = part.body.readUtf8()
                    }
                }
            }
        }

        operator fun get(name: String): String? = params[name]
    }
}
