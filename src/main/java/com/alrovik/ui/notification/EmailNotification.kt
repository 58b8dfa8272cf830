package com.alrovik.ui.notification

import androidx.fragment.app.viewModels
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentEmailNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EmailNotification : Hilt_EmailNotification<FragmentEmailNotificationBinding, PushViewModel>(),
    NotificationNavigator {

    private var emailManual = false
    private var pushManual = false
    private var smsManual = false
    var order_place: String? = null
    var order_accept: String? = null
    var order_reject: String? = null
    var order_delivered: String? = null
    var book_table: String? = null
    var book_status: String? = null
    var important_update: String? = null
    var loggedInUser: UserDetails? = null


    /**
     * Scoped to this fragment by viewModels(), so the instance survives configuration changes but
     * is not shared with the activity.
     */
    val emailViewModel: PushViewModel by viewModels()
    override val viewModel: PushViewModel
        get() {
            // Every read of viewModel re-attaches this fragment as the navigator, so the view
            // model always reports to the current fragment, not one whose view was torn down.
            emailViewModel.setNavigator(this)
            return emailViewModel
        }


}
