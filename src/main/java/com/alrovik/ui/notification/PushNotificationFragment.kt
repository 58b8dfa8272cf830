package com.alrovik.ui.notification

import androidx.fragment.app.viewModels
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentPushNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PushNotificationFragment :
    BaseFragment<FragmentPushNotificationBinding, PushViewModel>(), NotificationNavigator {

    val notificationViewModel by viewModels<PushViewModel>()

    override fun getViewModel(): PushViewModel {
        // The navigator is attached on every getViewModel call, so the view model always reports
        // back to this fragment before it is used.
        notificationViewModel.setNavigator(this)
        return notificationViewModel
    }

    override fun setupUI() {
        switchPushListner()
        switchSmsListner()
        switchEmailListner()
        updateViews()
        // The update button only sends settings when tapped; the switch listeners set up above
        // never call updateSettings themselves.
        getViewDataBinding()!!.btnUpdate.setOnClickListener {
            updateSettings()
        }
    }

    var order_place: String? = null
    var order_accept: String? = null
    var order_reject: String? = null
    var order_delivered: String? = null
    var book_table: String? = null
    var book_status: String? = null
    var important_update: String? = null

    var loggedInUser : UserDetails? = null
    /**
     * These flags start false for each new fragment instance.
     */
    private var pushManual = false
    private var smsManual = false

    private var emailManual = false
}
