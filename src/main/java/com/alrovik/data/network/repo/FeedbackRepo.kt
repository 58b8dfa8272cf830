/*
 * Sends one feedback message with a subject for the given user through BaseRepo.call. Observers
 * get loading, then the parsed JSONObject or an error.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.ApiHelper
import org.json.JSONObject
import javax.inject.Inject

class FeedbackRepo @Inject constructor(
    private val apiHelper: ApiHelper
) : BaseRepo(apiHelper) {

    fun callSendFeedback(userId: String, subject: String, feedback: String): LiveData<Resource<JSONObject>> =
        call { apiHelper.callSendFeedback(userId, subject, feedback) }
}
