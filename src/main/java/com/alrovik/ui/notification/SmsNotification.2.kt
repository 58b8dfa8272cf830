package com.alrovik.ui.notification

import com.alrovik.databinding.FragmentSmsNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SmsNotification :
    Hilt_SmsNotification<FragmentSmsNotificationBinding, PushViewModel>(),
    NotificationNavigator {

    /**
     * Set to true just before a checkbox listener changes switchPush, so the switch listener can
     * tell that change apart from the user toggling the switch. The switch listener always resets
     * it to false.
     */
    private var pushManual: Boolean = false

    // Keeps the master push switch in sync with the individual push checkboxes: the switch is on
    // only while every checkbox is checked, and toggling the switch checks or unchecks them all.
    private fun switchPushListner() {
        // All seven checkbox listeners share this body, whichever box fired. A new push checkbox
        // has to be added to every chain and to both lists in the switch listener, or the switch
        // will turn on without it.
        viewDataBinding!!.cbPushPlaced.setOnCheckedChangeListener { compoundButton, checked ->
            if (viewDataBinding!!.cbPushPlaced.isChecked) {
                if (viewDataBinding!!.cbPushAccepted.isChecked) {
                    if (viewDataBinding!!.cbPushRejected.isChecked) {
                        if (viewDataBinding!!.cbPushDelivered.isChecked) {
                            if (viewDataBinding!!.cbPushBooked.isChecked) {
                                if (viewDataBinding!!.cbPushReservation.isChecked) {
                                    if (viewDataBinding!!.cbPushUpdate.isChecked) {
                                        pushManual = true
                                        viewDataBinding!!.switchPush.isChecked = true
                                        // Returning here skips the block below, which would
                                        // otherwise turn the switch straight back off.
                                        return@setOnCheckedChangeListener
                                    }

                                }
                            }

                        }

                    }

                }

            }
            // Any cleared checkbox ends up here. The check avoids setting the switch when it is
            // already off: CompoundButton does not call its listener when the state does not
            // change, so pushManual would stay true and the user's next "off" would not clear the
            // checkboxes.
            if (viewDataBinding!!.switchPush.isChecked) {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = false
            }
        }
        viewDataBinding!!.cbPushAccepted.setOnCheckedChangeListener { compoundButton, checked ->
            if (viewDataBinding!!.cbPushPlaced.isChecked) {
                if (viewDataBinding!!.cbPushAccepted.isChecked) {
                    if (viewDataBinding!!.cbPushRejected.isChecked) {
                        if (viewDataBinding!!.cbPushDelivered.isChecked) {
                            if (viewDataBinding!!.cbPushBooked.isChecked) {
                                if (viewDataBinding!!.cbPushReservation.isChecked) {
                                    if (viewDataBinding!!.cbPushUpdate.isChecked) {
                                        pushManual = true
                                        viewDataBinding!!.switchPush.isChecked = true
                                        return@setOnCheckedChangeListener
                                    }

                                }
                            }

                        }

                    }

                }

            }
            if (viewDataBinding!!.switchPush.isChecked) {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = false
            }
        }
        viewDataBinding!!.cbPushRejected.setOnCheckedChangeListener { compoundButton, checked ->
            if (viewDataBinding!!.cbPushPlaced.isChecked) {
                if (viewDataBinding!!.cbPushAccepted.isChecked) {
                    if (viewDataBinding!!.cbPushRejected.isChecked) {
                        if (viewDataBinding!!.cbPushDelivered.isChecked) {
                            if (viewDataBinding!!.cbPushBooked.isChecked) {
                                if (viewDataBinding!!.cbPushReservation.isChecked) {
                                    if (viewDataBinding!!.cbPushUpdate.isChecked) {
                                        pushManual = true
                                        viewDataBinding!!.switchPush.isChecked = true
                                        return@setOnCheckedChangeListener
                                    }

                                }
                            }

                        }

                    }

                }

            }
            if (viewDataBinding!!.switchPush.isChecked) {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = false
            }
        }
        viewDataBinding!!.cbPushDelivered.setOnCheckedChangeListener { compoundButton, checked ->
            if (viewDataBinding!!.cbPushPlaced.isChecked) {
                if (viewDataBinding!!.cbPushAccepted.isChecked) {
                    if (viewDataBinding!!.cbPushRejected.isChecked) {
                        if (viewDataBinding!!.cbPushDelivered.isChecked) {
                            if (viewDataBinding!!.cbPushBooked.isChecked) {
                                if (viewDataBinding!!.cbPushReservation.isChecked) {
                                    if (viewDataBinding!!.cbPushUpdate.isChecked) {
                                        pushManual = true
                                        viewDataBinding!!.switchPush.isChecked = true
                                        return@setOnCheckedChangeListener
                                    }

                                }
                            }

                        }

                    }

                }

            }
            if (viewDataBinding!!.switchPush.isChecked) {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = false
            }
        }
        viewDataBinding!!.cbPushBooked.setOnCheckedChangeListener { compoundButton, checked ->
            if (viewDataBinding!!.cbPushPlaced.isChecked) {
                if (viewDataBinding!!.cbPushAccepted.isChecked) {
                    if (viewDataBinding!!.cbPushRejected.isChecked) {
                        if (viewDataBinding!!.cbPushDelivered.isChecked) {
                            if (viewDataBinding!!.cbPushBooked.isChecked) {
                                if (viewDataBinding!!.cbPushReservation.isChecked) {
                                    if (viewDataBinding!!.cbPushUpdate.isChecked) {
                                        pushManual = true
                                        viewDataBinding!!.switchPush.isChecked = true
                                        return@setOnCheckedChangeListener
                                    }

                                }
                            }

                        }

                    }

                }

            }
            if (viewDataBinding!!.switchPush.isChecked) {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = false
            }
        }
        viewDataBinding!!.cbPushReservation.setOnCheckedChangeListener { compoundButton, checked ->
            if (viewDataBinding!!.cbPushPlaced.isChecked) {
                if (viewDataBinding!!.cbPushAccepted.isChecked) {
                    if (viewDataBinding!!.cbPushRejected.isChecked) {
                        if (viewDataBinding!!.cbPushDelivered.isChecked) {
                            if (viewDataBinding!!.cbPushBooked.isChecked) {
                                if (viewDataBinding!!.cbPushReservation.isChecked) {
                                    if (viewDataBinding!!.cbPushUpdate.isChecked) {
                                        pushManual = true
                                        viewDataBinding!!.switchPush.isChecked = true
                                        return@setOnCheckedChangeListener
                                    }

                                }
                            }

                        }

                    }

                }

            }
            if (viewDataBinding!!.switchPush.isChecked) {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = false
            }
        }
        viewDataBinding!!.cbPushUpdate.setOnCheckedChangeListener { compoundButton, checked ->
            if (viewDataBinding!!.cbPushPlaced.isChecked) {
                if (viewDataBinding!!.cbPushAccepted.isChecked) {
                    if (viewDataBinding!!.cbPushRejected.isChecked) {
                        if (viewDataBinding!!.cbPushDelivered.isChecked) {
                            if (viewDataBinding!!.cbPushBooked.isChecked) {
                                if (viewDataBinding!!.cbPushReservation.isChecked) {
                                    if (viewDataBinding!!.cbPushUpdate.isChecked) {
                                        pushManual = true
                                        viewDataBinding!!.switchPush.isChecked = true
                                        return@setOnCheckedChangeListener
                                    }

                                }
                            }

                        }

                    }

                }

            }
            if (viewDataBinding!!.switchPush.isChecked) {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = false
            }
        }
        viewDataBinding!!.switchPush.setOnCheckedChangeListener { compoundButton, checked ->
            if (checked) {
                // Each of these assignments fires that checkbox's listener. If some boxes were
                // unchecked before, the first of these listeners finds a box still unchecked and
                // turns the switch off again, with pushManual set. The last one finds all seven
                // checked and turns it back on, so the switch ends up on.
                viewDataBinding!!.cbPushPlaced.isChecked = true
                viewDataBinding!!.cbPushAccepted.isChecked = true
                viewDataBinding!!.cbPushRejected.isChecked = true
                viewDataBinding!!.cbPushDelivered.isChecked = true
                viewDataBinding!!.cbPushBooked.isChecked = true
                viewDataBinding!!.cbPushReservation.isChecked = true
                viewDataBinding!!.cbPushUpdate.isChecked = true
            } else {
                // When a single checkbox was cleared, the switch turns off with pushManual set.
                // Clearing every checkbox here would wipe the choices the user still has checked,
                // so they are only cleared when the user turns the switch off.
                if (!pushManual) {
                    // The switch is already off when these listeners run, and at least one box is
                    // unchecked. So none of them calls back into the switch.
                    viewDataBinding!!.cbPushPlaced.isChecked = false
                    viewDataBinding!!.cbPushAccepted.isChecked = false
                    viewDataBinding!!.cbPushRejected.isChecked = false
                    viewDataBinding!!.cbPushDelivered.isChecked = false
                    viewDataBinding!!.cbPushBooked.isChecked = false
                    viewDataBinding!!.cbPushReservation.isChecked = false
                    viewDataBinding!!.cbPushUpdate.isChecked = false
                }
            }
            // Reset here so the next change to the switch counts as the user's, unless a checkbox
            // listener sets the flag again first.
            pushManual = false
        }
    }

}
