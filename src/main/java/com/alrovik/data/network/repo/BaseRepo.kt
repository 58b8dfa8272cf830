package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import retrofit2.Response

/**
 * Each subclass passes its ApiHelper up, but this class keeps no reference to it, so subclasses
 * hold their own.
 */
open class BaseRepo(apiHelper: ApiHelper) {

    /**
     * Runs one call: a successful response gives its body; an error response gives the server's
     * message and the response code; a call that fails without a response (no connection) gives
     * the failure's message and code 0.
     */
    suspend fun <T> getResult(call: suspend () -> Response<out T>): Resource<T> {
        return try {
            val response = call()
            if (response.isSuccessful) {
                Resource.success(response.body())
            } else {
                // The error body can be read only once, so it is read here and then parsed.
                val body = response.errorBody()?.string()
                val message = try {
                    // A missing body or one that is not a JSON object throws and gives "". A JSON
                    // object without "message" gives "" from optString.
                    JSONObject(body ?: "").optString("message")
                } catch (e: Exception) {
                    ""
                }
                // With no server message the text falls back to code and reason, e.g. "Error 404
                // Not Found". trim drops the trailing space when the reason is empty.
                Resource.error(message.ifEmpty { "Error ${response.code()} ${response.message()}".trim() }, null, response.code())
            }
        } catch (e: Exception) {
            // Code 0 marks a failure with no HTTP answer, which keeps it apart from any server
            // status.
            Resource.error(e.message ?: e.toString(), null, 0)
        }
    }

    /** Loading, then the call's result. */
    protected fun <T> call(request: suspend () -> Response<out T>): LiveData<Resource<T>> = liveData(Dispatchers.IO) {
        // Loading goes out first, so observers can show progress before the call runs on the IO
        // dispatcher.
        emit(Resource.loading(null))
        emit(getResult(request))
    }

    /** Loading, then the call's result, each as a one-off event. */
    protected fun <T> event(request: suspend () -> Response<out T>): LiveData<Event<Resource<T>>> = liveData(Dispatchers.IO) {
        emit(Event(Resource.loading(null)))
        emit(Event(getResult(request)))
    }

    /** The signed-in customer's id ("null" when nobody is signed in). */
    protected fun MyPreferences.customerId() = loggedInUserDetails?.id.toString()
}
