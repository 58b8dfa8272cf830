package com.alrovik.ui.notification

import com.alrovik.databinding.FragmentEmailNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

// Holds the SMS switch logic: it wires the SMS checkboxes and the SMS switch so that they
// keep each other in sync.
@AndroidEntryPoint
@Suppress("unused")
class EmailNotification : BaseActivity<FragmentEmailNotificationBinding, PushViewModel>(),
    NotificationNavigator {

    /**
     * Set to true just before a checkbox listener changes the switch in code. The switch listener
     * reads it to tell that change from a user toggle, then clears it.
     */
    private var smsManual = false

    /**
     * The switch is on exactly when all SMS checkboxes are checked. Turning the switch on checks
     * every box. Turning it off by hand clears every box. Unchecking one box turns the switch off
     * and leaves the other boxes as they are.
     */
    private fun switchSmsListner() {
        viewDataBinding!!.cbSmsPlaced.setOnCheckedChangeListener { compoundButton, b ->
            if (viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked) {
                // The flag must be set before the switch changes, because the switch listener runs
                // at once inside that assignment. The flag marks the change as coming from a
                // checkbox.
                smsManual = true
                viewDataBinding!!.switchSms.isChecked = true
            } else {
                // The guard matters because CompoundButton notifies only on a real state change.
                // Setting an already-off switch to false would fire no listener, so smsManual
                // would stay true and the next user turn-off would wrongly keep the boxes.
                if (viewDataBinding!!.switchSms.isChecked) {
                    smsManual = true
                    viewDataBinding!!.switchSms.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbSmsAccepted.setOnCheckedChangeListener { compoundButton, b ->
            if (viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked) {
                smsManual = true
                viewDataBinding!!.switchSms.isChecked = true
            } else {
                if (viewDataBinding!!.switchSms.isChecked) {
                    smsManual = true
                    viewDataBinding!!.switchSms.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbSmsDeliverd.setOnCheckedChangeListener { compoundButton, b ->
            if (viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked) {
                smsManual = true
                viewDataBinding!!.switchSms.isChecked = true
            } else {
                if (viewDataBinding!!.switchSms.isChecked) {
                    smsManual = true
                    viewDataBinding!!.switchSms.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbSmsDeliverd.setOnCheckedChangeListener { compoundButton, b ->
            if (viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked) {
                smsManual = true
                viewDataBinding!!.switchSms.isChecked = true
            } else {
                if (viewDataBinding!!.switchSms.isChecked) {
                    smsManual = true
                    viewDataBinding!!.switchSms.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbSmsBooked.setOnCheckedChangeListener { compoundButton, b ->
            if (viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked) {
                smsManual = true
                viewDataBinding!!.switchSms.isChecked = true
            } else {
                if (viewDataBinding!!.switchSms.isChecked) {
                    smsManual = true
                    viewDataBinding!!.switchSms.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbSmsResevration.setOnCheckedChangeListener { compoundButton, b ->
            if (viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked) {
                smsManual = true
                viewDataBinding!!.switchSms.isChecked = true
            } else {
                if (viewDataBinding!!.switchSms.isChecked) {
                    smsManual = true
                    viewDataBinding!!.switchSms.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbSmsUpdate.setOnCheckedChangeListener { compoundButton, b ->
            if (viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked) {
                smsManual = true
                viewDataBinding!!.switchSms.isChecked = true
            } else {
                if (viewDataBinding!!.switchSms.isChecked) {
                    smsManual = true
                    viewDataBinding!!.switchSms.isChecked = false
                }
            }
        }
        // Checking every box here re-enters the checkbox listeners. Boxes that are already checked
        // fire nothing, and the last one to change sees all boxes checked and sets the switch to
        // true. The switch is already true, so that call fires no second switch event.
        viewDataBinding!!.switchSms.setOnCheckedChangeListener { compoundButton, b ->
            if (b) {
                viewDataBinding!!.cbSmsPlaced.isChecked = true
                viewDataBinding!!.cbSmsAccepted.isChecked = true
                viewDataBinding!!.cbSmsDeliverd.isChecked = true
                viewDataBinding!!.cbSmsDeliverd.isChecked = true
                viewDataBinding!!.cbSmsBooked.isChecked = true
                viewDataBinding!!.cbSmsResevration.isChecked = true
                viewDataBinding!!.cbSmsUpdate.isChecked = true

            } else {
                // Only clear the checkboxes when the switch was turned off by the user,
                // not when a checkbox change turned it off
                if (!smsManual) {
                    viewDataBinding!!.cbSmsPlaced.isChecked = false
                    viewDataBinding!!.cbSmsAccepted.isChecked = false
                    viewDataBinding!!.cbSmsDeliverd.isChecked = false
                    viewDataBinding!!.cbSmsDeliverd.isChecked = false
                    viewDataBinding!!.cbSmsBooked.isChecked = false
                    viewDataBinding!!.cbSmsResevration.isChecked = false
                    viewDataBinding!!.cbSmsUpdate.isChecked = false
                }
            }
            // Reset after every switch change so that the next change starts out as a user action
            // unless a checkbox listener sets the flag again first.
            smsManual = false
        }

    }

}
