package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import javax.inject.Inject

class NotificationRepo @Inject constructor(
    private val apiHelper: ApiHelper
) : BaseRepo(apiHelper) {

    /** Sends the user id and the seven event codes (in PushViewModel's order); answers the stored customer. */
    fun callUpdateSetting(values: List<String>): LiveData<Resource<UserDetails?>> = call {
        // values needs at least eight entries. A shorter list throws inside the call and comes out
        // as an error with code 0.
        apiHelper.callUpdateNotificationSettings(
            values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7]
        )
    }
}
