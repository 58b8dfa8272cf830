/*
 * Lets a logged-in user pick, for each of seven events, which channels (push, SMS, email) notify
 * them, storing each event as a digit string from "0" to "7". setupUI first wires three groups of
 * listeners that keep each channel's master switch in step with its seven checkboxes, then
 * updateViews decodes the stored user details into the checkboxes, which moves the switches
 * through those same listeners. The update button runs getSettingsValues, which encodes the boxes
 * back into seven codes and sends them through PushViewModel. setupObserver then copies the saved
 * codes into the cached user, persists it and leaves the screen. The three boolean flags are
 * shared between each switch listener and its box listeners, so a switch moved by a box does not
 * undo the user's box choices.
 */
package com.alrovik.ui.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentEmailNotificationBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.AUTH_TOKEN
import com.alrovik.utils.SessionManager
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class EmailNotification : Hilt_EmailNotification<FragmentEmailNotificationBinding, PushViewModel>(),
    NotificationNavigator {

    // Set when the master switch is changed by a checkbox, so its listener leaves the checkboxes alone.
    private var emailManual = false
    /* set when a checkbox listener changes switchPush, so the switch does not clear every checkbox */
    private var pushManual = false
    /**
     * Does for switchSms what pushManual does for switchPush. An SMS checkbox listener raises it
     * just before moving the switch, and every switchSms callback clears it at its end. It
     * therefore only spans the one nested switch callback that a box started.
     */
    private var smsManual = false
    /**
     * These seven fields hold the latest encoded code for each event as a string from "0" to "7".
     * They stay null until getSettingsValues runs, and that method assigns all seven before the
     * request is sent.
     */
    var order_place: String? = null
    var order_accept: String? = null
    var order_reject: String? = null
    var order_delivered: String? = null
    var book_table: String? = null
    var book_status: String? = null
    var important_update: String? = null
    /**
     * Cached copy of the stored user details, reread from myPreferences on every updateViews call.
     * setupObserver mutates this same object and saves it back, so updateViews must have loaded it
     * before an update can succeed, or the !! there throws.
     */
    var loggedInUser: UserDetails? = null

    /**
     * Fragment-scoped view model. The update request is started on this instance and its LiveData
     * is observed on it too, so setupObserver sees the result of the call made in
     * getSettingsValues.
     */
    val emailViewModel: PushViewModel by viewModels()
    /**
     * Each call registers this fragment as the navigator again, then returns the same lazily
     * created instance, so calling it more than once is harmless.
     */
    override fun getViewModel(): PushViewModel {
        emailViewModel.setNavigator(this)
        return emailViewModel
    }

    private lateinit var mBinding: FragmentEmailNotificationBinding
    private var isSettingLoaded = false

    /**
     * The base fragment inflates R.layout.fragment_email_notification and puts the view model into
     * the binding variable BR.viewModel, so layout expressions can reach it.
     */
    override fun getBindingVariable(): Int = BR.viewModel
    override fun getLayoutId(): Int = R.layout.fragment_email_notification

    /**
     * Entry point for the update button. All encoding and the network call happen in
     * getSettingsValues, so the click handler stays a single call.
     */
    private fun updateSettings() {
        getSettingsValues()
    }

    /**
     * Reacts to the state of the update request. LOADING shows the progress dialog; ERROR only
     * hides it, with no message. SUCCESS hides it, shows a toast, writes the saved codes into the
     * cached user, persists that user and closes the screen.
     */
    override fun setupObserver() {
        // Observing with the fragment as lifecycle owner means results are delivered while the
        // fragment is at least started. The observer is removed when the fragment is destroyed.
        emailViewModel.lvUpdateSetting.observe(this){it->
            when(it.status){
                Status.LOADING -> progressDialog.show()
                Status.ERROR -> progressDialog.dismiss()
                Status.SUCCESS ->{
                    progressDialog.dismiss()
                    showToast("Notification settings updated successfully", requireActivity())
                    // data is asserted non-null. A SUCCESS without a body throws here, after the
                    // dialog has already been dismissed and the toast shown.
                    val settingResponse = it.data!!
                    // The six order and booking codes come from the server's response, not from
                    // the fragment's fields, so the cached user holds what the server reports it
                    // stored.
                    loggedInUser!!.order_place = settingResponse.order_place
                    loggedInUser!!.order_accept = settingResponse.order_accept
                    loggedInUser!!.order_reject = settingResponse.order_reject
                    loggedInUser!!.order_delivered = settingResponse.order_delivered
                    loggedInUser!!.book_table = settingResponse.book_table
                    loggedInUser!!.book_status = settingResponse.book_status

                    loggedInUser!!.important_update = important_update
                    // Saving the mutated object means the next updateViews, which rereads from
                    // myPreferences, shows the choices that were just saved.
                    myPreferences.saveLoggedInUserDetails(loggedInUser)
                    // Leaves the screen through the activity's back handling, and only after the
                    // user details have been saved above.
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    /**
     * Order matters here: all three listener groups are attached before updateViews fills the
     * checkboxes, so loading saved codes also sets each master switch. For example, if all seven
     * stored codes are odd, every push box turns on. The last push box to change then finds all
     * seven checked and turns switchPush on.
     */
    override fun setupUI() {
        // The push, SMS and email groups are independent: each one touches only its own switch,
        // its own seven boxes and its own flag. Their order among themselves does not matter, only
        // that all three come before updateViews.
        switchPushListner()
        switchSmsListner()
        switchEmailListner()
        updateViews()

        // The click reads whatever the checkboxes show at that moment. There is no check against
        // the stored codes, so pressing update on an unchanged screen still sends a request.
        viewDataBinding!!.btnUpdate.setOnClickListener {
            updateSettings()
        }

    }

    // Each setting is a bit mask: 1 = push, 2 = sms, 4 = email.
    private fun updateViews(){

        // The stored user is reread on every call. If none is stored, the !! on the next line
        // throws. A code that is null, or that is a string other than "0" through "7", matches no
        // branch and leaves that row's checkboxes as they were.
        loggedInUser = myPreferences.loggedInUserDetails
        //////PLACE ORDER
        if (loggedInUser!!.order_place != null) {
            // Decoding example: "6" is 2 + 4, so the SMS and email boxes are checked and push is
            // cleared. Each branch sets all three boxes, so a valid code never leaves a stale tick
            // from an earlier load in its row.
            when (loggedInUser!!.order_place) {
                "0" -> {
                    viewDataBinding!!.cbPushPlaced.isChecked = false
                    viewDataBinding!!.cbSmsPlaced.isChecked = false
                    viewDataBinding!!.cbEmailplaced.isChecked = false
                }
                "1" -> {
                    viewDataBinding!!.cbPushPlaced.isChecked = true
                    viewDataBinding!!.cbSmsPlaced.isChecked = false
                    viewDataBinding!!.cbEmailplaced.isChecked = false
                }
                "2" -> {
                    viewDataBinding!!.cbPushPlaced.isChecked = false
                    viewDataBinding!!.cbSmsPlaced.isChecked = true
                    viewDataBinding!!.cbEmailplaced.isChecked = false
                }
                "3" -> {
                    viewDataBinding!!.cbPushPlaced.isChecked = true
                    viewDataBinding!!.cbSmsPlaced.isChecked = true
                    viewDataBinding!!.cbEmailplaced.isChecked = false
                }
                "4" -> {
                    viewDataBinding!!.cbPushPlaced.isChecked = false
                    viewDataBinding!!.cbSmsPlaced.isChecked = false
                    viewDataBinding!!.cbEmailplaced.isChecked = true
                }
                "5" -> {
                    viewDataBinding!!.cbPushPlaced.isChecked = true
                    viewDataBinding!!.cbSmsPlaced.isChecked = false
                    viewDataBinding!!.cbEmailplaced.isChecked = true
                }
                "6" -> {
                    viewDataBinding!!.cbPushPlaced.isChecked = false
                    viewDataBinding!!.cbSmsPlaced.isChecked = true
                    viewDataBinding!!.cbEmailplaced.isChecked = true
                }
                "7" -> {
                    // "7" is 1 + 2 + 4, so all three channels of the placed row are ticked.
                    viewDataBinding!!.cbPushPlaced.isChecked = true
                    viewDataBinding!!.cbSmsPlaced.isChecked = true
                    viewDataBinding!!.cbEmailplaced.isChecked = true
                }
            }
        }

        ///////ACCEPTED
        if (loggedInUser!!.order_accept != null) {
            // Every box set here fires its channel listener from setupUI. Decoding this row can
            // therefore flip switchPush, switchSms or switchEmail when it completes or breaks a
            // full column of seven.
            when (loggedInUser!!.order_accept) {
                "0" -> {
                    viewDataBinding!!.cbPushAccepted.isChecked = false
                    viewDataBinding!!.cbSmsAccepted.isChecked = false
                    viewDataBinding!!.cbEmailAccepted.isChecked = false
                }
                "1" -> {
                    viewDataBinding!!.cbPushAccepted.isChecked = true
                    viewDataBinding!!.cbSmsAccepted.isChecked = false
                    viewDataBinding!!.cbEmailAccepted.isChecked = false
                }
                "2" -> {
                    viewDataBinding!!.cbPushAccepted.isChecked = false
                    viewDataBinding!!.cbSmsAccepted.isChecked = true
                    viewDataBinding!!.cbEmailAccepted.isChecked = false
                }
                "3" -> {
                    viewDataBinding!!.cbPushAccepted.isChecked = true
                    viewDataBinding!!.cbSmsAccepted.isChecked = true
                    viewDataBinding!!.cbEmailAccepted.isChecked = false
                }
                "4" -> {
                    viewDataBinding!!.cbPushAccepted.isChecked = false
                    viewDataBinding!!.cbSmsAccepted.isChecked = false
                    viewDataBinding!!.cbEmailAccepted.isChecked = true
                }
                "5" -> {
                    viewDataBinding!!.cbPushAccepted.isChecked = true
                    viewDataBinding!!.cbSmsAccepted.isChecked = false
                    viewDataBinding!!.cbEmailAccepted.isChecked = true
                }
                "6" -> {
                    viewDataBinding!!.cbPushAccepted.isChecked = false
                    viewDataBinding!!.cbSmsAccepted.isChecked = true
                    viewDataBinding!!.cbEmailAccepted.isChecked = true
                }
                "7" -> {
                    viewDataBinding!!.cbPushAccepted.isChecked = true
                    viewDataBinding!!.cbSmsAccepted.isChecked = true
                    viewDataBinding!!.cbEmailAccepted.isChecked = true
                }
            }
        }

        /////////REJECTED
        if (loggedInUser!!.order_reject != null) {
            // Same decoding for the rejected row, with its own sms box cbSmsRejected.
            when (loggedInUser!!.order_reject) {
                "0" -> {
                    viewDataBinding!!.cbPushRejected.isChecked = false
                    viewDataBinding!!.cbSmsRejected.isChecked = false
                    viewDataBinding!!.cbEmailRejected.isChecked = false
                }
                "1" -> {
                    viewDataBinding!!.cbPushRejected.isChecked = true
                    viewDataBinding!!.cbSmsRejected.isChecked = false
                    viewDataBinding!!.cbEmailRejected.isChecked = false
                }
                "2" -> {
                    viewDataBinding!!.cbPushRejected.isChecked = false
                    viewDataBinding!!.cbSmsRejected.isChecked = true
                    viewDataBinding!!.cbEmailRejected.isChecked = false
                }
                "3" -> {
                    viewDataBinding!!.cbPushRejected.isChecked = true
                    viewDataBinding!!.cbSmsRejected.isChecked = true
                    viewDataBinding!!.cbEmailRejected.isChecked = false
                }
                "4" -> {
                    viewDataBinding!!.cbPushRejected.isChecked = false
                    viewDataBinding!!.cbSmsRejected.isChecked = false
                    viewDataBinding!!.cbEmailRejected.isChecked = true
                }
                "5" -> {
                    viewDataBinding!!.cbPushRejected.isChecked = true
                    viewDataBinding!!.cbSmsRejected.isChecked = false
                    viewDataBinding!!.cbEmailRejected.isChecked = true
                }
                "6" -> {
                    viewDataBinding!!.cbPushRejected.isChecked = false
                    viewDataBinding!!.cbSmsRejected.isChecked = true
                    viewDataBinding!!.cbEmailRejected.isChecked = true
                }
                "7" -> {
                    viewDataBinding!!.cbPushRejected.isChecked = true
                    viewDataBinding!!.cbSmsRejected.isChecked = true
                    viewDataBinding!!.cbEmailRejected.isChecked = true
                }
            }
        }

        /////////DELIVERED
        if (loggedInUser!!.order_delivered != null) {
            // Same decoding for the delivered row; its sms box is cbSmsDeliverd.
            when (loggedInUser!!.order_delivered) {
                "0" -> {
                    // "0" clears the whole delivered row. If switchSms was on, clearing
                    // cbSmsDeliverd breaks the SMS column, so its listener turns the switch off
                    // with smsManual raised, and the other SMS boxes keep their state.
                    viewDataBinding!!.cbPushDelivered.isChecked = false
                    viewDataBinding!!.cbSmsDeliverd.isChecked = false
                    viewDataBinding!!.cbEmailDelivered.isChecked = false
                }
                "1" -> {
                    viewDataBinding!!.cbPushDelivered.isChecked = true
                    viewDataBinding!!.cbSmsDeliverd.isChecked = false
                    viewDataBinding!!.cbEmailDelivered.isChecked = false
                }
                "2" -> {
                    viewDataBinding!!.cbPushDelivered.isChecked = false
                    viewDataBinding!!.cbSmsDeliverd.isChecked = true
                    viewDataBinding!!.cbEmailDelivered.isChecked = false
                }
                "3" -> {
                    viewDataBinding!!.cbPushDelivered.isChecked = true
                    viewDataBinding!!.cbSmsDeliverd.isChecked = true
                    viewDataBinding!!.cbEmailDelivered.isChecked = false
                }
                "4" -> {
                    viewDataBinding!!.cbPushDelivered.isChecked = false
                    viewDataBinding!!.cbSmsDeliverd.isChecked = false
                    viewDataBinding!!.cbEmailDelivered.isChecked = true
                }
                "5" -> {
                    viewDataBinding!!.cbPushDelivered.isChecked = true
                    viewDataBinding!!.cbSmsDeliverd.isChecked = false
                    viewDataBinding!!.cbEmailDelivered.isChecked = true
                }
                "6" -> {
                    viewDataBinding!!.cbPushDelivered.isChecked = false
                    viewDataBinding!!.cbSmsDeliverd.isChecked = true
                    viewDataBinding!!.cbEmailDelivered.isChecked = true
                }
                "7" -> {
                    viewDataBinding!!.cbPushDelivered.isChecked = true
                    viewDataBinding!!.cbSmsDeliverd.isChecked = true
                    viewDataBinding!!.cbEmailDelivered.isChecked = true
                }
            }
        }

        /////////BOOKED
        if (loggedInUser!!.book_table != null) {
            // Same mapping for table bookings. For example, "3" is 1 + 2, which ticks push and SMS
            // and clears email.
            when (loggedInUser!!.book_table) {
                "0" -> {
                    viewDataBinding!!.cbPushBooked.isChecked = false
                    viewDataBinding!!.cbSmsBooked.isChecked = false
                    viewDataBinding!!.cbEmailBooked.isChecked = false
                }
                "1" -> {
                    viewDataBinding!!.cbPushBooked.isChecked = true
                    viewDataBinding!!.cbSmsBooked.isChecked = false
                    viewDataBinding!!.cbEmailBooked.isChecked = false
                }
                "2" -> {
                    viewDataBinding!!.cbPushBooked.isChecked = false
                    viewDataBinding!!.cbSmsBooked.isChecked = true
                    viewDataBinding!!.cbEmailBooked.isChecked = false
                }
                "3" -> {
                    viewDataBinding!!.cbPushBooked.isChecked = true
                    viewDataBinding!!.cbSmsBooked.isChecked = true
                    viewDataBinding!!.cbEmailBooked.isChecked = false
                }
                "4" -> {
                    viewDataBinding!!.cbPushBooked.isChecked = false
                    viewDataBinding!!.cbSmsBooked.isChecked = false
                    viewDataBinding!!.cbEmailBooked.isChecked = true
                }
                "5" -> {
                    viewDataBinding!!.cbPushBooked.isChecked = true
                    viewDataBinding!!.cbSmsBooked.isChecked = false
                    viewDataBinding!!.cbEmailBooked.isChecked = true
                }
                "6" -> {
                    viewDataBinding!!.cbPushBooked.isChecked = false
                    viewDataBinding!!.cbSmsBooked.isChecked = true
                    viewDataBinding!!.cbEmailBooked.isChecked = true
                }
                "7" -> {
                    viewDataBinding!!.cbPushBooked.isChecked = true
                    viewDataBinding!!.cbSmsBooked.isChecked = true
                    viewDataBinding!!.cbEmailBooked.isChecked = true
                }
            }
        }

        //RESERVATIONS
        if (loggedInUser!!.book_status != null) {
            // The reservation row decodes book_status. Its SMS box is spelled cbSmsResevration,
            // and the listeners and the encoder use that same name.
            when (loggedInUser!!.book_status) {
                "0" -> {
                    viewDataBinding!!.cbPushReservation.isChecked = false
                    viewDataBinding!!.cbSmsResevration.isChecked = false
                    viewDataBinding!!.cbEmailReservation.isChecked = false
                }
                "1" -> {
                    viewDataBinding!!.cbPushReservation.isChecked = true
                    viewDataBinding!!.cbSmsResevration.isChecked = false
                    viewDataBinding!!.cbEmailReservation.isChecked = false
                }
                "2" -> {
                    viewDataBinding!!.cbPushReservation.isChecked = false
                    viewDataBinding!!.cbSmsResevration.isChecked = true
                    viewDataBinding!!.cbEmailReservation.isChecked = false
                }
                "3" -> {
                    viewDataBinding!!.cbPushReservation.isChecked = true
                    viewDataBinding!!.cbSmsResevration.isChecked = true
                    viewDataBinding!!.cbEmailReservation.isChecked = false
                }
                "4" -> {
                    viewDataBinding!!.cbPushReservation.isChecked = false
                    viewDataBinding!!.cbSmsResevration.isChecked = false
                    viewDataBinding!!.cbEmailReservation.isChecked = true
                }
                "5" -> {
                    viewDataBinding!!.cbPushReservation.isChecked = true
                    viewDataBinding!!.cbSmsResevration.isChecked = false
                    viewDataBinding!!.cbEmailReservation.isChecked = true
                }
                "6" -> {
                    viewDataBinding!!.cbPushReservation.isChecked = false
                    viewDataBinding!!.cbSmsResevration.isChecked = true
                    viewDataBinding!!.cbEmailReservation.isChecked = true
                }
                "7" -> {
                    viewDataBinding!!.cbPushReservation.isChecked = true
                    viewDataBinding!!.cbSmsResevration.isChecked = true
                    viewDataBinding!!.cbEmailReservation.isChecked = true
                }
            }
        }

        // important_update is decoded the same way. The cbPushUpdate, cbSmsUpdate and
        // cbEmailUpdate boxes are also the seventh box in each channel's all-checked test.
        if (loggedInUser!!.important_update != null) {
            when (loggedInUser!!.important_update) {
                "0" -> {
                    viewDataBinding!!.cbPushUpdate.isChecked = false
                    viewDataBinding!!.cbSmsUpdate.isChecked = false
                    viewDataBinding!!.cbEmailUpdate.isChecked = false
                }
                "1" -> {
                    viewDataBinding!!.cbPushUpdate.isChecked = true
                    viewDataBinding!!.cbSmsUpdate.isChecked = false
                    viewDataBinding!!.cbEmailUpdate.isChecked = false
                }
                "2" -> {
                    viewDataBinding!!.cbPushUpdate.isChecked = false
                    viewDataBinding!!.cbSmsUpdate.isChecked = true
                    viewDataBinding!!.cbEmailUpdate.isChecked = false
                }
                "3" -> {
                    viewDataBinding!!.cbPushUpdate.isChecked = true
                    viewDataBinding!!.cbSmsUpdate.isChecked = true
                    viewDataBinding!!.cbEmailUpdate.isChecked = false
                }
                "4" -> {
                    viewDataBinding!!.cbPushUpdate.isChecked = false
                    viewDataBinding!!.cbSmsUpdate.isChecked = false
                    viewDataBinding!!.cbEmailUpdate.isChecked = true
                }
                "5" -> {
                    viewDataBinding!!.cbPushUpdate.isChecked = true
                    viewDataBinding!!.cbSmsUpdate.isChecked = false
                    viewDataBinding!!.cbEmailUpdate.isChecked = true
                }
                "6" -> {
                    viewDataBinding!!.cbPushUpdate.isChecked = false
                    viewDataBinding!!.cbSmsUpdate.isChecked = true
                    viewDataBinding!!.cbEmailUpdate.isChecked = true
                }
                "7" -> {
                    viewDataBinding!!.cbPushUpdate.isChecked = true
                    viewDataBinding!!.cbSmsUpdate.isChecked = true
                    viewDataBinding!!.cbEmailUpdate.isChecked = true
                }
            }
        }
    }

    private val emailNotificationModel: PushViewModel by viewModels()

    private var isChecked = false

    private var checkedNotification = 67

    // Keeps the master email switch and the individual email checkboxes in sync.
    private fun switchEmailListner(){

        // Every email checkbox follows the same rule. If all seven email boxes are now checked, it
        // raises emailManual and turns switchEmail on. Otherwise, and only while the switch is on,
        // it raises emailManual and turns the switch off. The flag tells the switch listener that
        // a box caused the change, so it must not clear the other boxes.
        getViewDataBinding()!!.cbEmailplaced.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbEmailplaced.isChecked() && getViewDataBinding()!!.cbEmailAccepted.isChecked() && getViewDataBinding()!!.cbEmailRejected.isChecked() && getViewDataBinding()!!.cbEmailDelivered.isChecked() && getViewDataBinding()!!.cbEmailBooked.isChecked() && getViewDataBinding()!!.cbEmailReservation.isChecked() && getViewDataBinding()!!.cbEmailUpdate.isChecked()) {
                emailManual = true
                getViewDataBinding()!!.switchEmail.setChecked(true)
            } else {
                // The isChecked guard means a switch that is already off is not touched. Setting
                // it off again would fire no callback, and emailManual would stay raised with
                // nothing to clear it.
                if (getViewDataBinding()!!.switchEmail.isChecked) {
                    emailManual = true
                    getViewDataBinding()!!.switchEmail.setChecked(false)
                }
            }
        }

        // Example: six email boxes are ticked and only accepted is off. Ticking cbEmailAccepted
        // completes the set, so emailManual is raised and switchEmail turns on. The switch
        // listener then sets all seven true, which changes no box and fires no box listener, and
        // finally lowers the flag.
        getViewDataBinding()!!.cbEmailAccepted.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbEmailplaced.isChecked() && getViewDataBinding()!!.cbEmailAccepted.isChecked() && getViewDataBinding()!!.cbEmailRejected.isChecked() && getViewDataBinding()!!.cbEmailDelivered.isChecked() && getViewDataBinding()!!.cbEmailBooked.isChecked() && getViewDataBinding()!!.cbEmailReservation.isChecked() && getViewDataBinding()!!.cbEmailUpdate.isChecked()) {
                emailManual = true
                getViewDataBinding()!!.switchEmail.setChecked(true)
            } else {
                if (getViewDataBinding()!!.switchEmail.isChecked) {
                    emailManual = true
                    getViewDataBinding()!!.switchEmail.setChecked(false)
                }
            }
        }

        // Example: all seven email boxes are ticked and the switch is on. Unticking
        // cbEmailRejected turns the switch off with emailManual raised, so the other six email
        // boxes keep their ticks.
        getViewDataBinding()!!.cbEmailRejected.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbEmailplaced.isChecked() && getViewDataBinding()!!.cbEmailAccepted.isChecked() && getViewDataBinding()!!.cbEmailRejected.isChecked() && getViewDataBinding()!!.cbEmailDelivered.isChecked() && getViewDataBinding()!!.cbEmailBooked.isChecked() && getViewDataBinding()!!.cbEmailReservation.isChecked() && getViewDataBinding()!!.cbEmailUpdate.isChecked()) {
                emailManual = true
                getViewDataBinding()!!.switchEmail.setChecked(true)
            } else {
                if (getViewDataBinding()!!.switchEmail.isChecked) {
                    emailManual = true
                    getViewDataBinding()!!.switchEmail.setChecked(false)
                }
            }
        }

        getViewDataBinding()!!.cbEmailDelivered.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbEmailplaced.isChecked() && getViewDataBinding()!!.cbEmailAccepted.isChecked() && getViewDataBinding()!!.cbEmailRejected.isChecked() && getViewDataBinding()!!.cbEmailDelivered.isChecked() && getViewDataBinding()!!.cbEmailBooked.isChecked() && getViewDataBinding()!!.cbEmailReservation.isChecked() && getViewDataBinding()!!.cbEmailUpdate.isChecked()) {
                emailManual = true
                getViewDataBinding()!!.switchEmail.setChecked(true)
            } else {
                if (getViewDataBinding()!!.switchEmail.isChecked) {
                    emailManual = true
                    getViewDataBinding()!!.switchEmail.setChecked(false)
                }
            }
        }

        getViewDataBinding()!!.cbEmailBooked.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbEmailplaced.isChecked() && getViewDataBinding()!!.cbEmailAccepted.isChecked() && getViewDataBinding()!!.cbEmailRejected.isChecked() && getViewDataBinding()!!.cbEmailDelivered.isChecked() && getViewDataBinding()!!.cbEmailBooked.isChecked() && getViewDataBinding()!!.cbEmailReservation.isChecked() && getViewDataBinding()!!.cbEmailUpdate.isChecked()) {
                emailManual = true
                getViewDataBinding()!!.switchEmail.setChecked(true)
            } else {
                if (getViewDataBinding()!!.switchEmail.isChecked) {
                    emailManual = true
                    getViewDataBinding()!!.switchEmail.setChecked(false)
                }
            }
        }

        getViewDataBinding()!!.cbEmailReservation.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbEmailplaced.isChecked() && getViewDataBinding()!!.cbEmailAccepted.isChecked() && getViewDataBinding()!!.cbEmailRejected.isChecked() && getViewDataBinding()!!.cbEmailDelivered.isChecked() && getViewDataBinding()!!.cbEmailBooked.isChecked() && getViewDataBinding()!!.cbEmailReservation.isChecked() && getViewDataBinding()!!.cbEmailUpdate.isChecked()) {
                emailManual = true
                getViewDataBinding()!!.switchEmail.setChecked(true)
            } else {
                if (getViewDataBinding()!!.switchEmail.isChecked) {
                    emailManual = true
                    getViewDataBinding()!!.switchEmail.setChecked(false)
                }
            }
        }

        getViewDataBinding()!!.cbEmailUpdate.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbEmailplaced.isChecked() && getViewDataBinding()!!.cbEmailAccepted.isChecked() && getViewDataBinding()!!.cbEmailRejected.isChecked() && getViewDataBinding()!!.cbEmailDelivered.isChecked() && getViewDataBinding()!!.cbEmailBooked.isChecked() && getViewDataBinding()!!.cbEmailReservation.isChecked() && getViewDataBinding()!!.cbEmailUpdate.isChecked()) {
                emailManual = true
                getViewDataBinding()!!.switchEmail.setChecked(true)
            } else {
                if (getViewDataBinding()!!.switchEmail.isChecked) {
                    emailManual = true
                    getViewDataBinding()!!.switchEmail.setChecked(false)
                }
            }
        }

        // When the switch is turned on, the seven boxes are ticked one at a time. The first box
        // that actually changes runs its listener while later boxes are still off, so the switch
        // goes off with emailManual raised and that nested call clears nothing. The last box then
        // finds all seven ticked and turns the switch back on, which leaves seven ticks and the
        // switch on.
        getViewDataBinding()!!.switchEmail.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Boxes that are already ticked do not call their listeners again, because a
                // CompoundButton notifies only when its state really changes. Only boxes going
                // from off to on start the nested callbacks described above.
                getViewDataBinding()!!.cbEmailplaced.setChecked(true)
                getViewDataBinding()!!.cbEmailAccepted.setChecked(true)
                getViewDataBinding()!!.cbEmailRejected.setChecked(true)
                getViewDataBinding()!!.cbEmailDelivered.setChecked(true)
                getViewDataBinding()!!.cbEmailBooked.setChecked(true)
                getViewDataBinding()!!.cbEmailReservation.setChecked(true)
                getViewDataBinding()!!.cbEmailUpdate.setChecked(true)
            } else {
                // Without this check, unticking one box while the switch is on would turn the
                // switch off and then clear all seven boxes. With emailManual raised by that box's
                // listener, only the switch changes.
                if (!emailManual)
                {
                    getViewDataBinding()!!.cbEmailplaced.setChecked(false)
                    getViewDataBinding()!!.cbEmailAccepted.setChecked(false)
                    getViewDataBinding()!!.cbEmailRejected.setChecked(false)
                    getViewDataBinding()!!.cbEmailDelivered.setChecked(false)
                    getViewDataBinding()!!.cbEmailBooked.setChecked(false)
                    getViewDataBinding()!!.cbEmailReservation.setChecked(false)
                    getViewDataBinding()!!.cbEmailUpdate.setChecked(false)
                }
            }
            // Lowered at the end of every switch callback, whichever branch ran. This also drops a
            // flag raised by a box that turned the switch on, which the on branch ignores.
            emailManual = false
        }
    }

    private fun getData(placed: String, accepted: String, rejected: String, delivered: String, booked: String, reservation: String, update: String){

        if (placed.equals("1"))
        {
            getViewDataBinding()!!.cbEmailplaced.setChecked(true)
        }
        if (accepted.equals("1"))
        {
            getViewDataBinding()!!.cbEmailAccepted.setChecked(true)
        }
        if (rejected.equals("1"))
        {
            getViewDataBinding()!!.cbEmailRejected.setChecked(true)
        }
        if (delivered.equals("1"))
        {
            getViewDataBinding()!!.cbEmailDelivered.setChecked(true)
        }
        if (booked.equals("1"))
        {
            getViewDataBinding()!!.cbEmailBooked.setChecked(true)
        }
        if (reservation.equals("1"))
        {
            getViewDataBinding()!!.cbEmailReservation.setChecked(true)
        }
        if (update.equals("1"))
        {
            getViewDataBinding()!!.cbEmailUpdate.setChecked(true)
        }

        if (getViewDataBinding()!!.cbEmailplaced.isChecked() && getViewDataBinding()!!.cbEmailAccepted.isChecked() && getViewDataBinding()!!.cbEmailRejected.isChecked() && getViewDataBinding()!!.cbEmailDelivered.isChecked() && getViewDataBinding()!!.cbEmailBooked.isChecked() && getViewDataBinding()!!.cbEmailReservation.isChecked() && getViewDataBinding()!!.cbEmailUpdate.isChecked()) {
            getViewDataBinding()!!.switchEmail.setChecked(true)
        }
        else
        {
            getViewDataBinding()!!.switchEmail.setChecked(false)
        }

    }

    private val fragmentViewModel: PushViewModel by viewModels()

    private var pushAll : Boolean = false
    lateinit var sessionManager : SessionManager
    private var accessToken : String? = null
    private var isConnected : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Reloads the checkboxes only when the state goes from not connected to connected. For
     * example, calls with false, true, true, false, true reload on the second and fifth calls.
     * isConnected starts false, so the first call with true also reloads, and any unsaved ticks
     * for rows with valid codes are replaced by the stored codes.
     */
    override fun onConnected(connected: Boolean) {
        if(connected && !isConnected){
            isConnected = true
            updateViews()
        }else isConnected = connected
    }

    /**
     * Besides building the view, this reads the user session. retrieveUserSession is asserted
     * non-null below, so creating the view throws if no session is stored.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // super inflates the binding first, so it exists when it is used here. The handler
        // is set before the view is returned so layout click bindings can reach this fragment.
        super.onCreateView(inflater, container, savedInstanceState)
        viewDataBinding!!.handler = this

        /* binding session manager */
        sessionManager = SessionManager(requireContext())
        /* bearer token for api called */
        accessToken = "Bearer "+ sessionManager.retrieveUserSession()!![AUTH_TOKEN].toString()

        // The value returned by super is not used. The view handed back to the framework is the
        // root of viewDataBinding, the same binding whose handler was set above.
        return viewDataBinding!!.root
    }

    /**
     * Wires switchPush and the seven push boxes with the same protocol as the email group, using
     * pushManual as the flag. The switch is driven on when all seven push boxes are ticked and off
     * when any box is cleared while the switch is on.
     */
    private fun switchPushListner(){

        // Example: all seven push boxes are ticked and the switch is on. Unticking cbPushPlaced
        // fails the all-checked test, so pushManual is raised and switchPush goes off. The switch
        // listener then sees the flag and leaves the other six ticks alone.
        viewDataBinding!!.cbPushPlaced.setOnCheckedChangeListener { buttonView, isChecked ->
            if(viewDataBinding!!.cbPushPlaced.isChecked
                && viewDataBinding!!.cbPushAccepted.isChecked
                && viewDataBinding!!.cbPushRejected.isChecked
                && viewDataBinding!!.cbPushDelivered.isChecked
                && viewDataBinding!!.cbPushBooked.isChecked
                && viewDataBinding!!.cbPushReservation.isChecked
                && viewDataBinding!!.cbPushUpdate.isChecked){
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }else{
                // Moving the switch only when it is on keeps pushManual from being raised without
                // a switch callback to lower it again.
                if(viewDataBinding!!.switchPush.isChecked){
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbPushAccepted.setOnCheckedChangeListener { buttonView, isChecked ->
            if(viewDataBinding!!.cbPushPlaced.isChecked
                && viewDataBinding!!.cbPushAccepted.isChecked
                && viewDataBinding!!.cbPushRejected.isChecked
                && viewDataBinding!!.cbPushDelivered.isChecked
                && viewDataBinding!!.cbPushBooked.isChecked
                && viewDataBinding!!.cbPushReservation.isChecked
                && viewDataBinding!!.cbPushUpdate.isChecked){
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }else{
                if(viewDataBinding!!.switchPush.isChecked){
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbPushRejected.setOnCheckedChangeListener { buttonView, isChecked ->
            if(viewDataBinding!!.cbPushPlaced.isChecked
                && viewDataBinding!!.cbPushAccepted.isChecked
                && viewDataBinding!!.cbPushRejected.isChecked
                && viewDataBinding!!.cbPushDelivered.isChecked
                && viewDataBinding!!.cbPushBooked.isChecked
                && viewDataBinding!!.cbPushReservation.isChecked
                && viewDataBinding!!.cbPushUpdate.isChecked){
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }else{
                if(viewDataBinding!!.switchPush.isChecked){
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbPushDelivered.setOnCheckedChangeListener { buttonView, isChecked ->
            if(viewDataBinding!!.cbPushPlaced.isChecked
                && viewDataBinding!!.cbPushAccepted.isChecked
                && viewDataBinding!!.cbPushRejected.isChecked
                && viewDataBinding!!.cbPushDelivered.isChecked
                && viewDataBinding!!.cbPushBooked.isChecked
                && viewDataBinding!!.cbPushReservation.isChecked
                && viewDataBinding!!.cbPushUpdate.isChecked){
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }else{
                if(viewDataBinding!!.switchPush.isChecked){
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbPushBooked.setOnCheckedChangeListener { buttonView, isChecked ->
            if(viewDataBinding!!.cbPushPlaced.isChecked
                && viewDataBinding!!.cbPushAccepted.isChecked
                && viewDataBinding!!.cbPushRejected.isChecked
                && viewDataBinding!!.cbPushDelivered.isChecked
                && viewDataBinding!!.cbPushBooked.isChecked
                && viewDataBinding!!.cbPushReservation.isChecked
                && viewDataBinding!!.cbPushUpdate.isChecked){
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }else{
                if(viewDataBinding!!.switchPush.isChecked){
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbPushReservation.setOnCheckedChangeListener { buttonView, isChecked ->
            if(viewDataBinding!!.cbPushPlaced.isChecked
                && viewDataBinding!!.cbPushAccepted.isChecked
                && viewDataBinding!!.cbPushRejected.isChecked
                && viewDataBinding!!.cbPushDelivered.isChecked
                && viewDataBinding!!.cbPushBooked.isChecked
                && viewDataBinding!!.cbPushReservation.isChecked
                && viewDataBinding!!.cbPushUpdate.isChecked){
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }else{
                if(viewDataBinding!!.switchPush.isChecked){
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbPushUpdate.setOnCheckedChangeListener { buttonView, isChecked ->
            if(viewDataBinding!!.cbPushPlaced.isChecked
                && viewDataBinding!!.cbPushAccepted.isChecked
                && viewDataBinding!!.cbPushRejected.isChecked
                && viewDataBinding!!.cbPushDelivered.isChecked
                && viewDataBinding!!.cbPushBooked.isChecked
                && viewDataBinding!!.cbPushReservation.isChecked
                && viewDataBinding!!.cbPushUpdate.isChecked){
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }else{
                if(viewDataBinding!!.switchPush.isChecked){
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }
            }
        }

        // The switch copies its own new state onto the boxes. Turning it on ticks all seven
        // whatever the flag says; the flag only matters when the switch goes off.
        viewDataBinding!!.switchPush.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                viewDataBinding!!.cbPushPlaced.isChecked = isChecked
                viewDataBinding!!.cbPushAccepted.isChecked = isChecked
                viewDataBinding!!.cbPushRejected.isChecked = isChecked
                viewDataBinding!!.cbPushDelivered.isChecked = isChecked
                viewDataBinding!!.cbPushBooked.isChecked = isChecked
                viewDataBinding!!.cbPushReservation.isChecked = isChecked
                viewDataBinding!!.cbPushUpdate.isChecked = isChecked
            }else {
                // Only a switch-off that no push box started reaches this block and clears all
                // seven boxes. Each cleared box then calls its listener, which finds the switch
                // already off and does nothing.
                if(!pushManual){
                    viewDataBinding!!.cbPushPlaced.isChecked = isChecked
                    viewDataBinding!!.cbPushAccepted.isChecked = isChecked
                    viewDataBinding!!.cbPushRejected.isChecked = isChecked
                    viewDataBinding!!.cbPushDelivered.isChecked = isChecked
                    viewDataBinding!!.cbPushBooked.isChecked = isChecked
                    viewDataBinding!!.cbPushReservation.isChecked = isChecked
                    viewDataBinding!!.cbPushUpdate.isChecked = isChecked
                }
            }
            // Lowered on every callback, so a flag raised by a box that turned the switch on does
            // not linger and block a later switch-off made by hand.
            pushManual = false
        }
    }

    // Holds the SMS switch logic: it wires the SMS checkboxes and the SMS switch so that they
    // keep each other in sync.
    private fun switchSmsListner() {
        // The SMS column uses the same all-checked rule, with cbSmsDeliverd and cbSmsResevration
        // as its delivered and reservation boxes. A new SMS box would have to be added to all
        // seven copies of this condition, to both branches of the switch listener and to the
        // encoder.
        viewDataBinding!!.cbSmsPlaced.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked) {
                smsManual = true
                viewDataBinding!!.switchSms.isChecked = true
            } else {
                if (viewDataBinding!!.switchSms.isChecked) {
                    smsManual = true
                    viewDataBinding!!.switchSms.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbSmsAccepted.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked) {
                smsManual = true
                viewDataBinding!!.switchSms.isChecked = true
            } else {
                if (viewDataBinding!!.switchSms.isChecked) {
                    smsManual = true
                    viewDataBinding!!.switchSms.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbSmsRejected.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked) {
                smsManual = true
                viewDataBinding!!.switchSms.isChecked = true
            } else {
                if (viewDataBinding!!.switchSms.isChecked) {
                    smsManual = true
                    viewDataBinding!!.switchSms.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbSmsDeliverd.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked) {
                smsManual = true
                viewDataBinding!!.switchSms.isChecked = true
            } else {
                if (viewDataBinding!!.switchSms.isChecked) {
                    smsManual = true
                    viewDataBinding!!.switchSms.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbSmsBooked.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked) {
                smsManual = true
                viewDataBinding!!.switchSms.isChecked = true
            } else {
                if (viewDataBinding!!.switchSms.isChecked) {
                    smsManual = true
                    viewDataBinding!!.switchSms.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbSmsResevration.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked) {
                smsManual = true
                viewDataBinding!!.switchSms.isChecked = true
            } else {
                if (viewDataBinding!!.switchSms.isChecked) {
                    smsManual = true
                    viewDataBinding!!.switchSms.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbSmsUpdate.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked) {
                smsManual = true
                viewDataBinding!!.switchSms.isChecked = true
            } else {
                if (viewDataBinding!!.switchSms.isChecked) {
                    smsManual = true
                    viewDataBinding!!.switchSms.isChecked = false
                }
            }
        }
        // Example: only the placed and accepted SMS boxes are ticked. Turning the SMS switch on
        // ends with all seven ticked. Turning it off afterwards clears all seven, because no box
        // listener raised smsManual for that change.
        viewDataBinding!!.switchSms.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                viewDataBinding!!.cbSmsPlaced.isChecked = true
                viewDataBinding!!.cbSmsAccepted.isChecked = true
                viewDataBinding!!.cbSmsRejected.isChecked = true
                viewDataBinding!!.cbSmsDeliverd.isChecked = true
                viewDataBinding!!.cbSmsBooked.isChecked = true
                viewDataBinding!!.cbSmsResevration.isChecked = true
                viewDataBinding!!.cbSmsUpdate.isChecked = true

            } else {
                // Only clear the checkboxes when the switch was turned off by the user,
                // not when a checkbox change turned it off
                if (!smsManual) {
                    // Each box set to false here calls its listener, which sees switchSms already
                    // off and leaves it and smsManual untouched.
                    viewDataBinding!!.cbSmsPlaced.isChecked = false
                    viewDataBinding!!.cbSmsAccepted.isChecked = false
                    viewDataBinding!!.cbSmsRejected.isChecked = false
                    viewDataBinding!!.cbSmsDeliverd.isChecked = false
                    viewDataBinding!!.cbSmsBooked.isChecked = false
                    viewDataBinding!!.cbSmsResevration.isChecked = false
                    viewDataBinding!!.cbSmsUpdate.isChecked = false
                }
            }
            // Lowered after either branch, so the next switch change starts with the flag down
            // unless a box listener raises it again.
            smsManual = false
        }

    }

    // Reads the push, SMS and email checkboxes for each notification type into a code,
    // stores the codes, and saves them through the view model.
    private fun getSettingsValues() {

        // Each branch tests all three boxes, so branch order does not change the result: exactly
        // one of the seven explicit patterns or the else matches. The code equals push 1 + SMS 2 +
        // email 4. For example, push and email ticked with SMS off gives "5", and nothing ticked
        // falls to the else and gives "0".
        order_place = when {
            viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbEmailplaced.isChecked -> {
                "7" // All
            }
            viewDataBinding!!.cbPushPlaced.isChecked && !viewDataBinding!!.cbSmsPlaced.isChecked && !viewDataBinding!!.cbEmailplaced.isChecked -> {
                "1" // Push
            }
            !viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbSmsPlaced.isChecked && !viewDataBinding!!.cbEmailplaced.isChecked -> {
                "2" // Sms
            }
            viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbSmsPlaced.isChecked && !viewDataBinding!!.cbEmailplaced.isChecked -> {
                "3" // Push And Sms
            }
            !viewDataBinding!!.cbPushPlaced.isChecked && !viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbEmailplaced.isChecked -> {
                "4" // Email
            }
            // Push with email but no SMS: 1 + 4 = 5.
            viewDataBinding!!.cbPushPlaced.isChecked && !viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbEmailplaced.isChecked -> {
                "5" // Push And Email
            }
            !viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbEmailplaced.isChecked -> {
                "6" // Sms And Email
            }
            else -> {
                "0" // None
            }
        }

        // The accepted row uses the same table. For example, only cbSmsAccepted ticked gives "2".
        order_accept = when {
            viewDataBinding!!.cbPushAccepted.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked -> {
                "7" // All
            }
            viewDataBinding!!.cbPushAccepted.isChecked && !viewDataBinding!!.cbSmsAccepted.isChecked && !viewDataBinding!!.cbEmailAccepted.isChecked -> {
                "1" // Push
            }
            !viewDataBinding!!.cbPushAccepted.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && !viewDataBinding!!.cbEmailAccepted.isChecked -> {
                "2" // Sms
            }
            viewDataBinding!!.cbPushAccepted.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && !viewDataBinding!!.cbEmailAccepted.isChecked -> {
                "3" // Push And Sms
            }
            !viewDataBinding!!.cbPushAccepted.isChecked && !viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked -> {
                "4" // Email
            }
            viewDataBinding!!.cbPushAccepted.isChecked && !viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked -> {
                "5" // Push And Email
            }
            !viewDataBinding!!.cbPushAccepted.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked -> {
                "6" // Sms And Email
            }
            else -> {
                "0" // None
            }
        }

        // The rejected row reads cbSmsRejected. Push and SMS ticked with email off gives 1 + 2 =
        // "3".
        order_reject = when {
            viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbEmailRejected.isChecked -> {
                "7" // All
            }
            viewDataBinding!!.cbPushRejected.isChecked && !viewDataBinding!!.cbSmsRejected.isChecked && !viewDataBinding!!.cbEmailRejected.isChecked -> {
                "1" // Push
            }
            !viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && !viewDataBinding!!.cbEmailRejected.isChecked -> {
                "2" // Sms
            }
            viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && !viewDataBinding!!.cbEmailRejected.isChecked -> {
                "3" // Push And Sms
            }
            !viewDataBinding!!.cbPushRejected.isChecked && !viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbEmailRejected.isChecked -> {
                "4" // Email
            }
            viewDataBinding!!.cbPushRejected.isChecked && !viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbEmailRejected.isChecked -> {
                "5" // Push And Email
            }
            !viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbEmailRejected.isChecked -> {
                "6" // Sms And Email
            }
            else -> {
                "0" // None
            }
        }

        // The delivered row reads cbSmsDeliverd as its SMS box. Only email ticked gives "4".
        order_delivered = when {
            viewDataBinding!!.cbPushDelivered.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked -> {
                "7" // All
            }
            viewDataBinding!!.cbPushDelivered.isChecked && !viewDataBinding!!.cbSmsDeliverd.isChecked && !viewDataBinding!!.cbEmailDelivered.isChecked -> {
                "1" // Push
            }
            !viewDataBinding!!.cbPushDelivered.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && !viewDataBinding!!.cbEmailDelivered.isChecked -> {
                "2" // Sms
            }
            viewDataBinding!!.cbPushDelivered.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && !viewDataBinding!!.cbEmailDelivered.isChecked -> {
                "3" // Push And Sms
            }
            !viewDataBinding!!.cbPushDelivered.isChecked && !viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked -> {
                "4" // Email
            }
            viewDataBinding!!.cbPushDelivered.isChecked && !viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked -> {
                "5" // Push And Email
            }
            !viewDataBinding!!.cbPushDelivered.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked -> {
                "6" // Sms And Email
            }
            else -> {
                "0" // None
            }
        }

        // Table bookings: SMS and email ticked with push off gives 2 + 4 = "6".
        book_table = when {
            viewDataBinding!!.cbPushBooked.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbEmailBooked.isChecked -> {
                "7" // All
            }
            viewDataBinding!!.cbPushBooked.isChecked && !viewDataBinding!!.cbSmsBooked.isChecked && !viewDataBinding!!.cbEmailBooked.isChecked -> {
                "1" // Push
            }
            !viewDataBinding!!.cbPushBooked.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && !viewDataBinding!!.cbEmailBooked.isChecked -> {
                "2" // Sms
            }
            viewDataBinding!!.cbPushBooked.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && !viewDataBinding!!.cbEmailBooked.isChecked -> {
                "3" // Push And Sms
            }
            !viewDataBinding!!.cbPushBooked.isChecked && !viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbEmailBooked.isChecked -> {
                "4" // Email
            }
            viewDataBinding!!.cbPushBooked.isChecked && !viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbEmailBooked.isChecked -> {
                "5" // Push And Email
            }
            !viewDataBinding!!.cbPushBooked.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbEmailBooked.isChecked -> {
                "6" // Sms And Email
            }
            else -> {
                "0" // None
            }
        }

        // The reservation row reads cbSmsResevration and stores its code in book_status, the field
        // that setupObserver copies back from the response.
        book_status = when {
            viewDataBinding!!.cbPushReservation.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbEmailReservation.isChecked -> {
                "7" // All
            }
            viewDataBinding!!.cbPushReservation.isChecked && !viewDataBinding!!.cbSmsResevration.isChecked && !viewDataBinding!!.cbEmailReservation.isChecked -> {
                "1" // Push
            }
            !viewDataBinding!!.cbPushReservation.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && !viewDataBinding!!.cbEmailReservation.isChecked -> {
                "2" // Sms
            }
            viewDataBinding!!.cbPushReservation.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && !viewDataBinding!!.cbEmailReservation.isChecked -> {
                "3" // Push And Sms
            }
            !viewDataBinding!!.cbPushReservation.isChecked && !viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbEmailReservation.isChecked -> {
                "4" // Email
            }
            viewDataBinding!!.cbPushReservation.isChecked && !viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbEmailReservation.isChecked -> {
                "5" // Push And Email
            }
            !viewDataBinding!!.cbPushReservation.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbEmailReservation.isChecked -> {
                "6" // Sms And Email
            }
            else -> {
                "0" // None
            }
        }

        // important_update is encoded the same way. All three of its boxes ticked gives "7".
        important_update = when {
            viewDataBinding!!.cbPushUpdate.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked -> {
                "7" // All
            }
            viewDataBinding!!.cbPushUpdate.isChecked && !viewDataBinding!!.cbSmsUpdate.isChecked && !viewDataBinding!!.cbEmailUpdate.isChecked -> {
                "1" // Push
            }
            !viewDataBinding!!.cbPushUpdate.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked && !viewDataBinding!!.cbEmailUpdate.isChecked -> {
                "2" // Sms
            }
            viewDataBinding!!.cbPushUpdate.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked && !viewDataBinding!!.cbEmailUpdate.isChecked -> {
                "3" // Push And Sms
            }
            !viewDataBinding!!.cbPushUpdate.isChecked && !viewDataBinding!!.cbSmsUpdate.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked -> {
                "4" // Email
            }
            viewDataBinding!!.cbPushUpdate.isChecked && !viewDataBinding!!.cbSmsUpdate.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked -> {
                "5" // Push And Email
            }
            !viewDataBinding!!.cbPushUpdate.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked -> {
                "6" // Sms And Email
            }
            else -> {
                "0" // None
            }
        }

        // The seven code fields hold the strings assigned just above, so their !! assertions hold.
        // The user id is read from the stored details at send time, and that !! throws if none are
        // stored. setupObserver listens on lvUpdateSetting for the outcome of this call.
        emailViewModel.executeUpdateSetting(
            myPreferences.getLoggedInUserDetails()!!.id.toString(),
            order_place!!,
            order_accept!!,
            order_reject!!,
            order_delivered!!,
            book_table!!,
            book_status!!,
            important_update!!
        )
    }
}
