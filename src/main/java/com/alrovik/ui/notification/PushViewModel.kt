package com.alrovik.ui.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.NotificationRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The notification settings screens' view model: sends a customer's seven event codes. */
@HiltViewModel
class PushViewModel @Inject constructor(private val notificationRepo: NotificationRepo) :
    BaseViewModel<NotificationNavigator>() {

    // user id, then the codes of placed, accepted, rejected, delivered, table booked, reservation status, important update
    private val _updateSetting = MutableLiveData<List<String>>()

    /**
     * One update runs per list set, only while observed; a newer list drops the older request's
     * result.
     */
    val lvUpdateSetting: LiveData<Resource<UserDetails?>> =
        Transformations.switchMap(_updateSetting) { notificationRepo.callUpdateSetting(it) }

    fun executeUpdateSetting(
        userId: String, orderPlace: String, orderAccept: String, orderReject: String, orderDelivered: String,
        bookTable: String, bookStatus: String, importantUpdate: String
    ) {
        // Eight entries with the user id first. All the parameters are Strings, so swapping two
        // sends the wrong codes without any compile error.
        _updateSetting.value = listOf(userId, orderPlace, orderAccept, orderReject, orderDelivered, bookTable, bookStatus, importantUpdate)
    }
}
