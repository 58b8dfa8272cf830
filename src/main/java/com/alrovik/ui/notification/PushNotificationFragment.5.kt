package com.alrovik.ui.notification

import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentPushNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

// Wires the email checkboxes and the email switch so that they keep each other in step.
@AndroidEntryPoint
class PushNotificationFragment : BaseFragment<FragmentPushNotificationBinding, PushViewModel>(),
    NotificationNavigator {

    /**
     * Binds the fragment's view model to the layout's viewModel variable.
     */
    override fun getBindingVariable(): Int {
        return BR.viewModel
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_push_notification
    }


    /**
     * True only while a checkbox listener is changing switchEmail, so that the switch listener can
     * tell that change apart from the user's own toggle.
     */
    private var emailManual: Boolean = false

    /**
     * Keeps switchEmail on exactly when all seven email checkboxes are ticked. Each box listener
     * re-checks the whole set rather than its own isChecked, so the result does not depend on
     * which box changed.
     */
    private fun switchEmailListner() {
        // All seven boxes ticked turns the switch on; any box unticked while the switch is on
        // turns it off.
        viewDataBinding!!.cbEmailplaced.setOnCheckedChangeListener { buttonView, isChecked ->
            if (viewDataBinding!!.cbEmailplaced.isChecked &&
                viewDataBinding!!.cbEmailAccepted.isChecked &&
                viewDataBinding!!.cbEmailRejected.isChecked &&
                viewDataBinding!!.cbEmailDelivered.isChecked &&
                viewDataBinding!!.cbEmailBooked.isChecked &&
                viewDataBinding!!.cbEmailReservation.isChecked &&
                viewDataBinding!!.cbEmailUpdate.isChecked) {

                // Setting the flag before the switch is set matters, because the switch listener
                // runs inside that assignment and reads the flag straight away.
                emailManual = true
                // Assigning the value the switch already holds fires no listener, so this only has
                // effect on the change that makes the set complete.
                viewDataBinding!!.switchEmail.isChecked = true

            } else if (viewDataBinding!!.switchEmail.isChecked) {
                // Without this flag, unticking one box would turn the switch off and its listener
                // would then clear the other six, so one untick would wipe every email choice.
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = false
            }
        }

        // The same rule as for cbEmailplaced; any box added to the group must go into all seven
        // conditions and both lists in the switch listener.
        viewDataBinding!!.cbEmailAccepted.setOnCheckedChangeListener { buttonView, isChecked ->
            if (viewDataBinding!!.cbEmailplaced.isChecked &&
                viewDataBinding!!.cbEmailAccepted.isChecked &&
                viewDataBinding!!.cbEmailRejected.isChecked &&
                viewDataBinding!!.cbEmailDelivered.isChecked &&
                viewDataBinding!!.cbEmailBooked.isChecked &&
                viewDataBinding!!.cbEmailReservation.isChecked &&
                viewDataBinding!!.cbEmailUpdate.isChecked) {

                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true

            } else if (viewDataBinding!!.switchEmail.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = false
            }
        }

        viewDataBinding!!.cbEmailRejected.setOnCheckedChangeListener { buttonView, isChecked ->
            if (viewDataBinding!!.cbEmailplaced.isChecked &&
                viewDataBinding!!.cbEmailAccepted.isChecked &&
                viewDataBinding!!.cbEmailRejected.isChecked &&
                viewDataBinding!!.cbEmailDelivered.isChecked &&
                viewDataBinding!!.cbEmailBooked.isChecked &&
                viewDataBinding!!.cbEmailReservation.isChecked &&
                viewDataBinding!!.cbEmailUpdate.isChecked) {

                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true

            } else if (viewDataBinding!!.switchEmail.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = false
            }
        }

        viewDataBinding!!.cbEmailDelivered.setOnCheckedChangeListener { buttonView, isChecked ->
            if (viewDataBinding!!.cbEmailplaced.isChecked &&
                viewDataBinding!!.cbEmailAccepted.isChecked &&
                viewDataBinding!!.cbEmailRejected.isChecked &&
                viewDataBinding!!.cbEmailDelivered.isChecked &&
                viewDataBinding!!.cbEmailBooked.isChecked &&
                viewDataBinding!!.cbEmailReservation.isChecked &&
                viewDataBinding!!.cbEmailUpdate.isChecked) {

                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true

            } else if (viewDataBinding!!.switchEmail.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = false
            }
        }

        viewDataBinding!!.cbEmailBooked.setOnCheckedChangeListener { buttonView, isChecked ->
            if (viewDataBinding!!.cbEmailplaced.isChecked &&
                viewDataBinding!!.cbEmailAccepted.isChecked &&
                viewDataBinding!!.cbEmailRejected.isChecked &&
                viewDataBinding!!.cbEmailDelivered.isChecked &&
                viewDataBinding!!.cbEmailBooked.isChecked &&
                viewDataBinding!!.cbEmailReservation.isChecked &&
                viewDataBinding!!.cbEmailUpdate.isChecked) {

                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true

            } else if (viewDataBinding!!.switchEmail.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = false
            }
        }

        viewDataBinding!!.cbEmailReservation.setOnCheckedChangeListener { buttonView, isChecked ->
            if (viewDataBinding!!.cbEmailplaced.isChecked &&
                viewDataBinding!!.cbEmailAccepted.isChecked &&
                viewDataBinding!!.cbEmailRejected.isChecked &&
                viewDataBinding!!.cbEmailDelivered.isChecked &&
                viewDataBinding!!.cbEmailBooked.isChecked &&
                viewDataBinding!!.cbEmailReservation.isChecked &&
                viewDataBinding!!.cbEmailUpdate.isChecked) {

                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true

            } else if (viewDataBinding!!.switchEmail.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = false
            }
        }

        viewDataBinding!!.cbEmailUpdate.setOnCheckedChangeListener { buttonView, isChecked ->
            if (viewDataBinding!!.cbEmailplaced.isChecked &&
                viewDataBinding!!.cbEmailAccepted.isChecked &&
                viewDataBinding!!.cbEmailRejected.isChecked &&
                viewDataBinding!!.cbEmailDelivered.isChecked &&
                viewDataBinding!!.cbEmailBooked.isChecked &&
                viewDataBinding!!.cbEmailReservation.isChecked &&
                viewDataBinding!!.cbEmailUpdate.isChecked) {

                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true

            } else if (viewDataBinding!!.switchEmail.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = false
            }
        }

        // Turning on ticks all seven boxes; turning off clears them only when the user toggled the
        // switch directly.
        viewDataBinding!!.switchEmail.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Each of these assignments fires that box's own listener; the boxes set earlier
                // still see later boxes unchecked, so they take the else branch, find the switch
                // already on, and leave it alone.
                viewDataBinding!!.cbEmailplaced.isChecked = true
                viewDataBinding!!.cbEmailAccepted.isChecked = true
                viewDataBinding!!.cbEmailRejected.isChecked = true
                viewDataBinding!!.cbEmailDelivered.isChecked = true
                viewDataBinding!!.cbEmailBooked.isChecked = true
                viewDataBinding!!.cbEmailReservation.isChecked = true
                viewDataBinding!!.cbEmailUpdate.isChecked = true

            } else {
                // A switch change caused by a checkbox must not clear the other checkboxes
                if (!emailManual) {
                    // Clearing the first box fires its listener, which finds the switch already
                    // off and so does not touch the flag or the switch again.
                    viewDataBinding!!.cbEmailplaced.isChecked = false
                    viewDataBinding!!.cbEmailAccepted.isChecked = false
                    viewDataBinding!!.cbEmailRejected.isChecked = false
                    viewDataBinding!!.cbEmailDelivered.isChecked = false
                    viewDataBinding!!.cbEmailBooked.isChecked = false
                    viewDataBinding!!.cbEmailReservation.isChecked = false
                    viewDataBinding!!.cbEmailUpdate.isChecked = false
                }
            }
            // Cleared after every switch change, so the flag covers only the one change a checkbox
            // set just before it; a later tap on the switch itself clears all seven boxes.
            emailManual = false
        }
    }

}
