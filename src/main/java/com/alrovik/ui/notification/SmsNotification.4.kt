package com.alrovik.ui.notification

import com.alrovik.databinding.FragmentSmsNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SmsNotification : BaseFragment<FragmentSmsNotificationBinding, PushViewModel>(), NotificationNavigator {

    // Set when a checkbox change toggles the email switch, so the switch listener leaves the checkboxes alone
    private var emailManual: Boolean = false

    /**
     * check all the checkbox is check or uncheck and if all check then enable switch main
     */
    private fun switchEmailListner() {
        // All seven checkbox listeners apply the same rule. The switch turns on only when every
        // checkbox is ticked, and turns off as soon as one is not.
        viewDataBinding!!.cbEmailplaced.setOnCheckedChangeListener { compoundButton, b ->
            if (viewDataBinding!!.cbEmailplaced.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked && viewDataBinding!!.cbEmailRejected.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked && viewDataBinding!!.cbEmailBooked.isChecked && viewDataBinding!!.cbEmailReservation.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
                // The flag must be set before the switch changes, because the switch listener runs
                // inside that setter and reads it there.
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true
            } else {
                // Only flips the switch when it is on. Setting it to false while already off fires
                // no listener, so the flag would stay set and swallow the user's next switch-off.
                if (viewDataBinding!!.switchEmail.isChecked) {
                    emailManual = true
                    viewDataBinding!!.switchEmail.isChecked = false
                }
            }
        }

        viewDataBinding!!.cbEmailAccepted.setOnCheckedChangeListener { compoundButton, b ->
            if (viewDataBinding!!.cbEmailplaced.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked && viewDataBinding!!.cbEmailRejected.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked && viewDataBinding!!.cbEmailBooked.isChecked && viewDataBinding!!.cbEmailReservation.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true
            } else {
                if (viewDataBinding!!.switchEmail.isChecked) {
                    emailManual = true
                    viewDataBinding!!.switchEmail.isChecked = false
                }
            }
        }

        viewDataBinding!!.cbEmailRejected.setOnCheckedChangeListener { compoundButton, b ->
            if (viewDataBinding!!.cbEmailplaced.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked && viewDataBinding!!.cbEmailRejected.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked && viewDataBinding!!.cbEmailBooked.isChecked && viewDataBinding!!.cbEmailReservation.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true
            } else {
                if (viewDataBinding!!.switchEmail.isChecked) {
                    emailManual = true
                    viewDataBinding!!.switchEmail.isChecked = false
                }
            }
        }

        viewDataBinding!!.cbEmailDelivered.setOnCheckedChangeListener { compoundButton, b ->
            if (viewDataBinding!!.cbEmailplaced.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked && viewDataBinding!!.cbEmailRejected.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked && viewDataBinding!!.cbEmailBooked.isChecked && viewDataBinding!!.cbEmailReservation.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true
            } else {
                if (viewDataBinding!!.switchEmail.isChecked) {
                    emailManual = true
                    viewDataBinding!!.switchEmail.isChecked = false
                }
            }
        }

        viewDataBinding!!.cbEmailBooked.setOnCheckedChangeListener { compoundButton, b ->
            if (viewDataBinding!!.cbEmailplaced.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked && viewDataBinding!!.cbEmailRejected.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked && viewDataBinding!!.cbEmailBooked.isChecked && viewDataBinding!!.cbEmailReservation.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true
            } else {
                if (viewDataBinding!!.switchEmail.isChecked) {
                    emailManual = true
                    viewDataBinding!!.switchEmail.isChecked = false
                }
            }
        }

        viewDataBinding!!.cbEmailReservation.setOnCheckedChangeListener { compoundButton, b ->
            if (viewDataBinding!!.cbEmailplaced.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked && viewDataBinding!!.cbEmailRejected.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked && viewDataBinding!!.cbEmailBooked.isChecked && viewDataBinding!!.cbEmailReservation.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true
            } else {
                if (viewDataBinding!!.switchEmail.isChecked) {
                    emailManual = true
                    viewDataBinding!!.switchEmail.isChecked = false
                }
            }
        }

        viewDataBinding!!.cbEmailUpdate.setOnCheckedChangeListener { compoundButton, b ->
            if (viewDataBinding!!.cbEmailplaced.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked && viewDataBinding!!.cbEmailRejected.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked && viewDataBinding!!.cbEmailBooked.isChecked && viewDataBinding!!.cbEmailReservation.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true
            } else {
                if (viewDataBinding!!.switchEmail.isChecked) {
                    emailManual = true
                    viewDataBinding!!.switchEmail.isChecked = false
                }
            }
        }


        // Turning the switch on ticks every box in turn. Starting from all unticked, the first
        // tick turns the switch back off without clearing anything. The seventh tick finds all
        // seven checked and turns it on again, so it ends on with every box ticked.
        viewDataBinding!!.switchEmail.setOnCheckedChangeListener { compoundButton, b ->

                if (b) {
                    // Boxes that are already ticked fire no listener, because setting the same
                    // checked state leaves the button unchanged.
                    viewDataBinding!!.cbEmailplaced.isChecked = true
                    viewDataBinding!!.cbEmailAccepted.isChecked = true
                    viewDataBinding!!.cbEmailRejected.isChecked = true
                    viewDataBinding!!.cbEmailDelivered.isChecked = true
                    viewDataBinding!!.cbEmailBooked.isChecked = true
                    viewDataBinding!!.cbEmailReservation.isChecked = true
                    viewDataBinding!!.cbEmailUpdate.isChecked = true
                } else {
                    // Clears the checkboxes only when the user turned the switch off. If a
                    // checkbox cleared it, the other ticks stay as they are.
                    if (!emailManual) {
                        viewDataBinding!!.cbEmailplaced.isChecked = false
                        viewDataBinding!!.cbEmailAccepted.isChecked = false
                        viewDataBinding!!.cbEmailRejected.isChecked = false
                        viewDataBinding!!.cbEmailDelivered.isChecked = false
                        viewDataBinding!!.cbEmailBooked.isChecked = false
                        viewDataBinding!!.cbEmailReservation.isChecked = false
                        viewDataBinding!!.cbEmailUpdate.isChecked = false

                    }
                }
                // Runs after the checkbox updates above, so any flag they set during this call is
                // cleared too. Left set, it would stop the next user switch-off from clearing the
                // boxes.
                emailManual = false
            }
        }
    }
