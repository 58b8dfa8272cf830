/*
 * Sends a support chat message for a user through repo.apiHelper and exposes its progress and
 * outcome as LiveData of Resource. sendMessage starts the private helper in a liveData block on
 * Dispatchers.IO. The helper builds an optional image part, emits loading, awaits repo.getResult,
 * and emits a Resource matching the returned status. Unlike the order chat, it sends no order or
 * restaurant fields, only userId, admin, message, isAttach and status.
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

private suspend fun LiveDataScope<Resource<Message>>.callSendMessagesToAlrovik(
    repo: AlrovikChatRepo,
    attach: File?,
    userId: String,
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
        emit(Resource.loading(null))
        val resource = repo.getResult {
            // An absent message is passed on as null rather than as an empty body. isAttach is
            // sent as given and is not checked against attach.
            repo.apiHelper.callSendMessageToAlrovik(

                userId = userId.toRequestBody(),
                admin = admin.toRequestBody(),
                message = message?.toRequestBody(),
                isAttach = isAttach.toRequestBody(),
                status = status.toRequestBody(),
                attach = attachMultiPart
            )
        }

        // The error branch logs the message and passes the result's data and code through
        // unchanged.
        when (resource.status) {

            Status.SUCCESS ->
                emit(Resource.success(resource.data))

            Status.ERROR -> {
                Log.e(
                    "callMessagesToAlrovik",
                    "callMessagesToAlrovik ${resource.message.toNonNullString()}"
                )
                emit(
                    Resource.error(
                        resource.message.toNonNullString(),
                        resource.data,
                        resource.code
                    )
                )
            }

            Status.LOADING ->
                emit(Resource.loading(null))
        }

    } catch (exception: Exception) {
        // An exception is printed, and an error Resource follows it.
        exception.printStackTrace()
        // Exceptions from building the part or from the call have no code, so this error holds
        // only the message and null data.
        emit(Resource.error(exception.message.toNonNullString(), null))
    }
}

/** Sends a message (with an image when attach is given) to support. */
fun AlrovikChatRepo.sendMessage(
    attach: File?, userId: String, admin: String, message: String?, isAttach: String, status: String
): LiveData<Resource<Message>> = liveData(Dispatchers.IO) {
    callSendMessagesToAlrovik(this@sendMessage, attach, userId, admin, message, isAttach, status)
}
