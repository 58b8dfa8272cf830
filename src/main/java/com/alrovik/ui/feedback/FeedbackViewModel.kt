/*
 * Sends feedback through FeedbackRepo. executeSendFeedback sets a Triple on the trigger, and
 * lvSendFeedback's switchMap destructures it into callSendFeedback's arguments and exposes the
 * LiveData returned. Once lvSendFeedback is observed, every set calls the repository again, even
 * when the values are equal to the last ones.
 */
package com.alrovik.ui.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.repo.FeedbackRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import org.json.JSONObject
import javax.inject.Inject

@HiltViewModel
class FeedbackViewModel @Inject constructor(private val feedbackRepo: FeedbackRepo) :
    BaseViewModel<FeedbackNavigator>() {

    /** user id, subject, feedback of the last send; setting it sends them. */
    private val _sendFeedback = MutableLiveData<Triple<String, String, String>>()

    fun executeSendFeedback(userId: String, subject: String, feedback: String) {
        _sendFeedback.value = Triple(userId, subject, feedback)
    }

    val lvSendFeedback: LiveData<Resource<JSONObject>> = _sendFeedback.switchMap { (userId, subject, feedback) ->
        feedbackRepo.callSendFeedback(userId, subject, feedback)
    }
}
