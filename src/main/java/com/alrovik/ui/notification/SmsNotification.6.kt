package com.alrovik.ui.notification

import androidx.fragment.app.viewModels
import com.alrovik.R
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentSmsNotificationBinding
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SmsNotification : BaseFragment<FragmentSmsNotificationBinding, PushViewModel>(),
    NotificationNavigator {

    var loggedInUser: UserDetails? = null
    override val layoutId: Int
        get() = R.layout.fragment_sms_notification
    override val viewModel: PushViewModel by viewModels()

    override fun setUpUI() {

        // loggedInUser stays null when no user is stored, and the success branch below requires it
        // to be set.
        if (myPreferences!!.getLoggedInUserDetails() != null) {
            loggedInUser = myPreferences!!.getLoggedInUserDetails()
        }
    }

    override fun onBackPress() {
        requireActivity().onBackPressed()
    }

    override fun setupObserver() {


        smsViewModel.lvUpdateSetting.observe(this) { resource: Resource<UserDetails?> ->
            when (resource.status) {
                Status.LOADING -> {
                    // Every LOADING is followed by a dismiss on SUCCESS or ERROR, so the dialog
                    // does not stay open.
                    progressDialog!!.show()
                }
                Status.SUCCESS -> {
                    progressDialog!!.dismiss()

                    // let also runs when data is null, so the it!! below requires the response to
                    // carry data.
                    resource.data.let {
                        showToast(
                            "Notification settings updated successfully",
                            requireActivity()
                        )

                        // Only the notification flags are copied onto the stored user, so its
                        // other fields keep their saved values.
                        loggedInUser!!.order_place = it!!.order_place
                        loggedInUser!!.order_accept = it.order_accept
                        loggedInUser!!.order_reject = it.order_reject
                        loggedInUser!!.order_delivered = it.order_delivered
                        loggedInUser!!.book_table = it.book_table
                        loggedInUser!!.book_status = it.book_status
                        loggedInUser!!.important_update = important_update

                        // Saving before leaving means screens that read preferences afterwards see
                        // the new flags.
                        myPreferences!!.saveLoggedInUserDetails(loggedInUser)
                        requireActivity().onBackPressed()
                    }
                }
                Status.ERROR -> {
                    progressDialog!!.dismiss()
                }
                else -> {}
            }
        }
    }
}
