package com.alrovik.ui.notification

import androidx.fragment.app.viewModels
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentEmailNotificationBinding
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EmailNotification :
    BaseFragment<FragmentEmailNotificationBinding, PushViewModel>(), NotificationNavigator {
    val emailViewModel by viewModels<PushViewModel>()
    private lateinit var mBinding: FragmentEmailNotificationBinding
    private var isSettingLoaded = false
    var loggedInUser: UserDetails? = null

    var order_place: String? = null
    var order_accept: String? = null
    var order_reject: String? = null
    var order_delivered: String? = null
    var book_table: String? = null
    var book_status: String? = null
    var important_update: String? = null
    override val bindingVariable: Int
        get() = 27
    override val layoutId: Int
        get() = R.layout.fragment_email_notification

    override val viewModel: PushViewModel
        get() = emailViewModel


    private fun updateSettings() {
        getSettingsValues()
    }

    override fun setupObserver() {
        // The observer is bound to the fragment itself rather than its view lifecycle, so it stays
        // registered until the fragment is destroyed.
        emailViewModel.lvUpdateSetting.observe(this){it->
            when(it.status){
                Status.LOADING -> progressDialog.show()
                Status.ERROR -> progressDialog.dismiss()
                Status.SUCCESS ->{
                    progressDialog.dismiss()
                    showToast("Notification settings updated successfully", requireActivity())
                    // A SUCCESS status is assumed to always carry data; a null payload throws
                    // here.
                    val settingResponse = it.data!!
                    // loggedInUser must be assigned before any SUCCESS arrives, or each of these
                    // assignments throws.
                    loggedInUser!!.order_place = settingResponse.order_place
                    loggedInUser!!.order_accept = settingResponse.order_accept
                    loggedInUser!!.order_reject = settingResponse.order_reject
                    loggedInUser!!.order_delivered = settingResponse.order_delivered
                    loggedInUser!!.book_table = settingResponse.book_table
                    loggedInUser!!.book_status = settingResponse.book_status

                    loggedInUser!!.important_update = important_update
                    // The edited user is persisted before leaving so the screen that resumes reads
                    // the new flags from preferences.
                    myPreferences.saveLoggedInUserDetails(loggedInUser)
                    // Navigation back happens only on SUCCESS; on ERROR the dialog closes but the
                    // user stays on this screen.
                    requireActivity().onBackPressed()
                }
            }
        }
    }
}
