package com.alrovik.data.network.repo

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.ApiHelper
import org.json.JSONObject
import retrofit2.Response

open class BaseRepo(apiHelper: ApiHelper) {

    /**
     * Runs one call: a successful response gives its body; an error response gives the server's
     * message and the response code; a call that fails without a response (no connection) gives
     * the failure's message and code 0.
     */
    suspend fun <T> getResult(call: suspend () -> Response<T>): Resource<T> {
        return try {
            val response = call()
            if (response.isSuccessful) {
                Resource.success(response.body())
            } else {
                val body = response.errorBody()?.string()
                val message = try {
                    JSONObject(body ?: "").optString("message")
                } catch (e: Exception) {
                    ""
                }
                Resource.error(message.ifEmpty { "Error ${response.code()} ${response.message()}".trim() }, null, response.code())
            }
        } catch (e: Exception) {
            Resource.error(e.message ?: e.toString(), null, 0)
        }
    }
}
