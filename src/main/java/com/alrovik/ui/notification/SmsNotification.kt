package com.alrovik.ui.notification

import androidx.fragment.app.viewModels
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentSmsNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SmsNotification : BaseFragment<FragmentSmsNotificationBinding, PushViewModel>(),
    NotificationNavigator {

    val smsViewModel: PushViewModel by viewModels()

    var order_place: String? = null

    var order_accept: String? = null

    var order_reject: String? = null

    var order_delivered: String? = null

    var book_table: String? = null

    var book_status: String? = null

    var important_update: String? = null

    var loggedInUser: UserDetails? = null

    private var pushManual = false

    private var smsManual = false

    private var emailManual = false

    override val viewModel: PushViewModel
        get() {
            // Every read of viewModel registers this fragment as the navigator again, so
            // PushViewModel callbacks reach it.
            smsViewModel.setNavigator(this)
            return smsViewModel
        }

    override fun setupUI() {
        switchPushListner()

        switchSmsListner()

        switchEmailListner()

        updateViews()

        // The binding must already exist when setupUI runs, or the !! throws.
        viewDataBinding!!.btnUpdate.setOnClickListener {
            updateSettings()
        }
    }
}
