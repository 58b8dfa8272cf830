package com.alrovik.ui.notification

import com.alrovik.databinding.FragmentPushNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PushNotificationFragment :
    BaseFragment<FragmentPushNotificationBinding, PushViewModel>(),
    NotificationNavigator {

    /**
     * True only between a checkbox listener changing the switch and the switch listener handling
     * that change.
     */
    private var smsManual: Boolean = false

    // Keeps the SMS checkboxes and the SMS switch in step with each other; smsManual marks
    // switch changes made from a checkbox so that the switch listener leaves the boxes alone.
    private fun switchSmsListner() {
        // Each of the seven checkbox listeners applies the same rule: the switch is on exactly
        // when all seven boxes are checked. A new SMS checkbox must be added to every one of these
        // conditions and to both lists in the switch listener, or the switch and boxes drift
        // apart.
        getViewDataBinding()!!.cbSmsPlaced.setOnCheckedChangeListener { button, isChecked ->
            if (getViewDataBinding()!!.cbSmsPlaced.isChecked &&
                getViewDataBinding()!!.cbSmsAccepted.isChecked &&
                getViewDataBinding()!!.cbSmsRejected.isChecked &&
                getViewDataBinding()!!.cbSmsDeliverd.isChecked &&
                getViewDataBinding()!!.cbSmsBooked.isChecked &&
                getViewDataBinding()!!.cbSmsResevration.isChecked &&
                getViewDataBinding()!!.cbSmsUpdate.isChecked
            ) {
                // Mark this switch change as coming from a checkbox before setting it, because the
                // switch listener runs synchronously inside the assignment below and reads the
                // flag.
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = true
            } else if (getViewDataBinding()!!.switchSms.isChecked) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = false
            }
        }

        getViewDataBinding()!!.cbSmsAccepted.setOnCheckedChangeListener { button, isChecked ->
            if (getViewDataBinding()!!.cbSmsPlaced.isChecked &&
                getViewDataBinding()!!.cbSmsAccepted.isChecked &&
                getViewDataBinding()!!.cbSmsRejected.isChecked &&
                getViewDataBinding()!!.cbSmsDeliverd.isChecked &&
                getViewDataBinding()!!.cbSmsBooked.isChecked &&
                getViewDataBinding()!!.cbSmsResevration.isChecked &&
                getViewDataBinding()!!.cbSmsUpdate.isChecked
            ) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = true
            } else if (getViewDataBinding()!!.switchSms.isChecked) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = false
            }
        }
        getViewDataBinding()!!.cbSmsRejected.setOnCheckedChangeListener { button, isChecked ->
            if (getViewDataBinding()!!.cbSmsPlaced.isChecked &&
                getViewDataBinding()!!.cbSmsAccepted.isChecked &&
                getViewDataBinding()!!.cbSmsRejected.isChecked &&
                getViewDataBinding()!!.cbSmsDeliverd.isChecked &&
                getViewDataBinding()!!.cbSmsBooked.isChecked &&
                getViewDataBinding()!!.cbSmsResevration.isChecked &&
                getViewDataBinding()!!.cbSmsUpdate.isChecked
            ) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = true
            } else if (getViewDataBinding()!!.switchSms.isChecked) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = false
            }
        }
        getViewDataBinding()!!.cbSmsDeliverd.setOnCheckedChangeListener { button, isChecked ->
            if (getViewDataBinding()!!.cbSmsPlaced.isChecked &&
                getViewDataBinding()!!.cbSmsAccepted.isChecked &&
                getViewDataBinding()!!.cbSmsRejected.isChecked &&
                getViewDataBinding()!!.cbSmsDeliverd.isChecked &&
                getViewDataBinding()!!.cbSmsBooked.isChecked &&
                getViewDataBinding()!!.cbSmsResevration.isChecked &&
                getViewDataBinding()!!.cbSmsUpdate.isChecked
            ) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = true
            } else if (getViewDataBinding()!!.switchSms.isChecked) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = false
            }
        }
        getViewDataBinding()!!.cbSmsBooked.setOnCheckedChangeListener { button, isChecked ->
            if (getViewDataBinding()!!.cbSmsPlaced.isChecked &&
                getViewDataBinding()!!.cbSmsAccepted.isChecked &&
                getViewDataBinding()!!.cbSmsRejected.isChecked &&
                getViewDataBinding()!!.cbSmsDeliverd.isChecked &&
                getViewDataBinding()!!.cbSmsBooked.isChecked &&
                getViewDataBinding()!!.cbSmsResevration.isChecked &&
                getViewDataBinding()!!.cbSmsUpdate.isChecked
            ) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = true
            } else if (getViewDataBinding()!!.switchSms.isChecked) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = false
            }
        }
        getViewDataBinding()!!.cbSmsResevration.setOnCheckedChangeListener { button, isChecked ->
            if (getViewDataBinding()!!.cbSmsPlaced.isChecked &&
                getViewDataBinding()!!.cbSmsAccepted.isChecked &&
                getViewDataBinding()!!.cbSmsRejected.isChecked &&
                getViewDataBinding()!!.cbSmsDeliverd.isChecked &&
                getViewDataBinding()!!.cbSmsBooked.isChecked &&
                getViewDataBinding()!!.cbSmsResevration.isChecked &&
                getViewDataBinding()!!.cbSmsUpdate.isChecked
            ) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = true
            } else if (getViewDataBinding()!!.switchSms.isChecked) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = false
            }
        }
        getViewDataBinding()!!.cbSmsUpdate.setOnCheckedChangeListener { button, isChecked ->
            if (getViewDataBinding()!!.cbSmsPlaced.isChecked &&
                getViewDataBinding()!!.cbSmsAccepted.isChecked &&
                getViewDataBinding()!!.cbSmsRejected.isChecked &&
                getViewDataBinding()!!.cbSmsDeliverd.isChecked &&
                getViewDataBinding()!!.cbSmsBooked.isChecked &&
                getViewDataBinding()!!.cbSmsResevration.isChecked &&
                getViewDataBinding()!!.cbSmsUpdate.isChecked
            ) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = true
            } else if (getViewDataBinding()!!.switchSms.isChecked) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = false
            }
        }
        // Turning the switch on always checks all seven boxes; turning it off clears them only
        // when the user flipped the switch directly.
        getViewDataBinding()!!.switchSms.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                // Setting each box fires its own listener; once all seven are checked, those
                // listeners set the switch to true again, which is already its state, so Android
                // raises no further switch callback and the cascade stops.
                getViewDataBinding()!!.cbSmsPlaced.isChecked = true
                getViewDataBinding()!!.cbSmsAccepted.isChecked = true
                getViewDataBinding()!!.cbSmsRejected.isChecked = true
                getViewDataBinding()!!.cbSmsDeliverd.isChecked = true
                getViewDataBinding()!!.cbSmsBooked.isChecked = true
                getViewDataBinding()!!.cbSmsResevration.isChecked = true
                getViewDataBinding()!!.cbSmsUpdate.isChecked = true
            } else {
                // When a checkbox turned the switch off, clearing all boxes here would undo the
                // user's other selections; with six boxes checked and one unticked, the six must
                // stay checked.
                if (!smsManual) {
                    getViewDataBinding()!!.cbSmsPlaced.isChecked = false
                    getViewDataBinding()!!.cbSmsAccepted.isChecked = false
                    getViewDataBinding()!!.cbSmsRejected.isChecked = false
                    getViewDataBinding()!!.cbSmsDeliverd.isChecked = false
                    getViewDataBinding()!!.cbSmsBooked.isChecked = false
                    getViewDataBinding()!!.cbSmsResevration.isChecked = false
                    getViewDataBinding()!!.cbSmsUpdate.isChecked = false
                }
            }
            // Reset after every switch change so only the one change that a checkbox listener
            // triggered is treated as manual; a later user tap on the switch clears the boxes
            // again.
            smsManual = false
        }
    }
}
