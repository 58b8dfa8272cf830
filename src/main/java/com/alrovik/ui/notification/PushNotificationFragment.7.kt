package com.alrovik.ui.notification

import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentPushNotificationBinding
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PushNotificationFragment :
    BaseFragment<FragmentPushNotificationBinding, PushViewModel>(),
    NotificationNavigator {
    var loggedInUser: UserDetails? = null

    override fun setupObserver() {
        notificationViewModel.lvUpdateSetting.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    "Notification settings updated successfully".showToast(requireActivity())
                    // Copies only the per-event toggles from the response onto the stored user, so
                    // other fields of the saved profile keep their local values. The `!!` calls
                    // assume a successful response always carries data and a user was loaded
                    // first.
                    it.data!!.let { userDetails ->
                        loggedInUser!!.apply {
                            order_place = userDetails.order_place
                            order_accept = userDetails.order_accept
                            order_reject = userDetails.order_reject
                            order_delivered = userDetails.order_delivered
                            book_table = userDetails.book_table
                            book_status = userDetails.book_status
                            // Taken from the fragment's own setting, not from the response
                            important_update = this@PushNotificationFragment.important_update
                        }
                        // Persisting here keeps later screens reading the preference store in step
                        // with the server after the update.
                        myPreferences.saveLoggedInUserDetails(loggedInUser)
                    }
                    // Leaves the screen only after the save, so the previous screen sees the
                    // updated settings.
                    requireActivity().onBackPressed()
                }
                // On failure the dialog is closed but the screen stays open and nothing is saved.
                Status.ERROR -> progressDialog.dismiss()
                Status.LOADING -> progressDialog.show()
            }
        }
    }

    override fun getBindingVariable(): Int {
        return 27
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_push_notification
    }
}
