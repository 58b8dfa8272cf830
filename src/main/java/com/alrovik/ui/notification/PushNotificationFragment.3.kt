package com.alrovik.ui.notification

import com.alrovik.databinding.FragmentPushNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Screen for push notification preferences. switchPush acts as a master toggle over the seven push
 * checkboxes.
 */
@AndroidEntryPoint
class PushNotificationFragment : BaseFragment<FragmentPushNotificationBinding, PushViewModel>(), NotificationNavigator {

    /**
     * Set just before a checkbox listener changes switchPush, so the switch listener can tell a
     * checkbox-driven change from a user toggle; that listener always clears it again afterwards.
     */
    private var pushManual: Boolean = false

    // Wires the checkbox and switch listeners so the push switch and the individual push checkboxes stay in sync.
    private fun switchPushListner() {
        // Each checkbox listener below runs the same check: the switch is on only when all seven
        // push checkboxes are ticked. Example: unticking cbPushBooked while the other six stay
        // ticked turns the switch off but leaves the six boxes as they are.
        viewDataBinding!!.cbPushPlaced.setOnCheckedChangeListener { _, _ ->
            if (!(viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbPushAccepted.isChecked
                            && viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbPushDelivered.isChecked
                            && viewDataBinding!!.cbPushBooked.isChecked
                            && viewDataBinding!!.cbPushReservation.isChecked
                            && viewDataBinding!!.cbPushUpdate.isChecked)) {
                // Only change the switch when it is on; if it is already off, setting it again
                // would not fire its listener, and pushManual would stay true for the next change.
                if (viewDataBinding!!.switchPush.isChecked) {
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false

                }
            } else {
                // Every checkbox is ticked, so the switch is turned on; if it was off, its
                // listener re-ticks the seven boxes, which is harmless because they are already
                // ticked.
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }
        }

        viewDataBinding!!.cbPushAccepted.setOnCheckedChangeListener { _, _ ->
            if (!(viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbPushAccepted.isChecked
                            && viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbPushDelivered.isChecked
                            && viewDataBinding!!.cbPushBooked.isChecked
                            && viewDataBinding!!.cbPushReservation.isChecked
                            && viewDataBinding!!.cbPushUpdate.isChecked)) {
                if (viewDataBinding!!.switchPush.isChecked) {
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }

            } else {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }
        }

        viewDataBinding!!.cbPushRejected.setOnCheckedChangeListener { _, _ ->
            if (!(viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbPushAccepted.isChecked
                            && viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbPushDelivered.isChecked
                            && viewDataBinding!!.cbPushBooked.isChecked
                            && viewDataBinding!!.cbPushReservation.isChecked
                            && viewDataBinding!!.cbPushUpdate.isChecked)) {
                if (viewDataBinding!!.switchPush.isChecked) {
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }

            } else {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }
        }

        viewDataBinding!!.cbPushDelivered.setOnCheckedChangeListener { _, _ ->
            if (!(viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbPushAccepted.isChecked
                            && viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbPushDelivered.isChecked
                            && viewDataBinding!!.cbPushBooked.isChecked
                            && viewDataBinding!!.cbPushReservation.isChecked
                            && viewDataBinding!!.cbPushUpdate.isChecked)) {
                if (viewDataBinding!!.switchPush.isChecked) {
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }

            } else {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }
        }

        viewDataBinding!!.cbPushBooked.setOnCheckedChangeListener { _, _ ->
            if (!(viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbPushAccepted.isChecked
                            && viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbPushDelivered.isChecked
                            && viewDataBinding!!.cbPushBooked.isChecked
                            && viewDataBinding!!.cbPushReservation.isChecked
                            && viewDataBinding!!.cbPushUpdate.isChecked)) {
                if (viewDataBinding!!.switchPush.isChecked) {
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }

            } else {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }
        }

        viewDataBinding!!.cbPushReservation.setOnCheckedChangeListener { _, _ ->
            if (!(viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbPushAccepted.isChecked
                            && viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbPushDelivered.isChecked
                            && viewDataBinding!!.cbPushBooked.isChecked
                            && viewDataBinding!!.cbPushReservation.isChecked
                            && viewDataBinding!!.cbPushUpdate.isChecked)) {
                if (viewDataBinding!!.switchPush.isChecked) {
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }

            } else {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }
        }

        viewDataBinding!!.cbPushUpdate.setOnCheckedChangeListener { _, _ ->
            if (!(viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbPushAccepted.isChecked
                            && viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbPushDelivered.isChecked
                            && viewDataBinding!!.cbPushBooked.isChecked
                            && viewDataBinding!!.cbPushReservation.isChecked
                            && viewDataBinding!!.cbPushUpdate.isChecked)) {
                if (viewDataBinding!!.switchPush.isChecked) {
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }
            } else {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }
        }

        viewDataBinding!!.switchPush.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Each checkbox set here fires its own listener; by the time they run, all seven
                // may already be ticked, so those listeners set switchPush to true again, which
                // fires this listener once more and ticks the already-ticked boxes without further
                // change.
                viewDataBinding!!.cbPushPlaced.isChecked = true
                viewDataBinding!!.cbPushAccepted.isChecked = true
                viewDataBinding!!.cbPushRejected.isChecked = true
                viewDataBinding!!.cbPushDelivered.isChecked = true
                viewDataBinding!!.cbPushBooked.isChecked = true
                viewDataBinding!!.cbPushReservation.isChecked = true
                viewDataBinding!!.cbPushUpdate.isChecked = true
            } else {
                // When a checkbox was unticked, the switch turns off with pushManual set, so the
                // other checkboxes keep their state; only a direct user toggle to off clears all
                // seven.
                if (!pushManual) {
                    viewDataBinding!!.cbPushPlaced.isChecked = false
                    viewDataBinding!!.cbPushAccepted.isChecked = false
                    viewDataBinding!!.cbPushRejected.isChecked = false
                    viewDataBinding!!.cbPushDelivered.isChecked = false
                    viewDataBinding!!.cbPushBooked.isChecked = false
                    viewDataBinding!!.cbPushReservation.isChecked = false
                    viewDataBinding!!.cbPushUpdate.isChecked = false
                }

            }
            // Cleared on every switch change, so one pushManual flag covers exactly one
            // programmatic switch update.
            pushManual = false
        }

    }
}
