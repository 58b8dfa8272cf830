/*
 * Sends one chat message about an order through repo.apiHelper and reports its progress and
 * outcome as a stream of Resource values. The public sendMessage wraps the private suspend helper
 * in a liveData block on Dispatchers.IO, so the work runs once the LiveData is observed. The
 * helper builds an optional image part, emits loading, awaits repo.getResult, and then emits a
 * Resource that matches the returned status. Any exception thrown along the way becomes an error
 * Resource instead.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Message
import com.alrovik.utils.toNonNullString
import java.io.File
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

private suspend fun LiveDataScope<Resource<Message>>.callSendMessages(
    repo: RestaurantChatRepo,
    attach: File?,
    customerId: String,
    orderId: String,
    restaurantId: String,
    admin: String,
    message: String?,
    isAttach: String,
    status: String
) {
    try {
        val attachMultiPart: MultipartBody.Part? = if (attach == null) {
            null
        } else {

            MultipartBody.Part.createFormData(
                "attach",
                attach.name,
                attach.asRequestBody("image/*".toMediaType())
            )
        }
        // Loading is emitted before the request so observers can show progress while getResult
        // suspends.
        emit(Resource.loading(null))
        val resource = repo.getResult {
            repo.apiHelper.callSendMessage(
                customerId = customerId.toRequestBody(),
                orderId = orderId.toRequestBody(),
                restaurantId = restaurantId.toRequestBody(),
                admin = admin.toRequestBody(),
                message = message?.toRequestBody(),
                isAttach = isAttach.toRequestBody(),
                status = status.toRequestBody(),
                attach = attachMultiPart
            )
        }

        // Each status is mapped to a new Resource of the same kind, and the error case keeps the
        // result's data and code.
        when (resource.status) {

            Status.SUCCESS ->
                emit(Resource.success(resource.data))

            Status.ERROR -> {
                Log.e("callSendMessages","callSendMessages ${resource.message.toNonNullString()}")
                emit(Resource.error(resource.message.toNonNullString(), resource.data,resource.code))
            }

            Status.LOADING ->
                emit(Resource.loading(null))
        }

    } catch (exception: Exception) {
        // Exceptions are printed and emitted as an error Resource.
        exception.printStackTrace()
        // No data or code is known here, so the error carries only the exception message.
        emit(Resource.error(exception.message.toNonNullString(), null))
    }
}

/** Sends a message (with an image when attach is given) to the restaurant about an order. */
fun RestaurantChatRepo.sendMessage(
    attach: File?, customerId: String, orderId: String, restaurantId: String, admin: String,
    message: String?, isAttach: String, status: String
): LiveData<Resource<Message>> = liveData(Dispatchers.IO) {
    callSendMessages(this@sendMessage, attach, customerId, orderId, restaurantId, admin, message, isAttach, status)
}
