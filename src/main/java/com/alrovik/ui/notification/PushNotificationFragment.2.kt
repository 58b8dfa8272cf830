package com.alrovik.ui.notification

import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentPushNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The fragment is injected through Hilt, so the base class dependencies it reads, such as
 * myPreferences, are expected to be in place before updateViews runs.
 */
@AndroidEntryPoint
class PushNotificationFragment :
    BaseFragment<FragmentPushNotificationBinding, PushViewModel>(),
    NotificationNavigator {

    /**
     * Holds the stored user details from the last updateViews call; each when block after the
     * first reads the settings from this field.
     */
    private var loggedInUser: UserDetails? = null

    // Each saved value is a bit mask of the enabled channels: 1 = push, 2 = SMS, 4 = email.
    private fun updateViews() {
        // Reads the stored user details on every call, so the checkboxes show the saved state each
        // time updateViews runs.
        val loggedInUserDetails = myPreferences.getLoggedInUserDetails()
        loggedInUser = loggedInUserDetails
        // The non-null assertion throws if no user details are stored, so this must only run for a
        // logged-in user.
        when (loggedInUserDetails!!.order_place) {
            "0" -> {
                // Value "0" means no channel is enabled for order placement, so every box is
                // cleared explicitly rather than left as it was.
                getViewDataBinding()!!.cbPushPlaced.setChecked(false)
                getViewDataBinding()!!.cbSmsPlaced.setChecked(false)
                getViewDataBinding()!!.cbEmailplaced.setChecked(false)
            }
            "1" -> {
                // Value "1" is the push bit alone.
                getViewDataBinding()!!.cbPushPlaced.setChecked(true)
                getViewDataBinding()!!.cbSmsPlaced.setChecked(false)
                getViewDataBinding()!!.cbEmailplaced.setChecked(false)
            }
            "2" -> {
                getViewDataBinding()!!.cbPushPlaced.setChecked(false)
                getViewDataBinding()!!.cbSmsPlaced.setChecked(true)
                getViewDataBinding()!!.cbEmailplaced.setChecked(false)
            }
            "3" -> {
                // Value "3" is 1 + 2, so push and SMS are checked and email is cleared.
                getViewDataBinding()!!.cbPushPlaced.setChecked(true)
                getViewDataBinding()!!.cbSmsPlaced.setChecked(true)
                getViewDataBinding()!!.cbEmailplaced.setChecked(false)
            }
            "4" -> {
                getViewDataBinding()!!.cbPushPlaced.setChecked(false)
                getViewDataBinding()!!.cbSmsPlaced.setChecked(false)
                getViewDataBinding()!!.cbEmailplaced.setChecked(true)
            }
            "5" -> {
                // Value "5" is 1 + 4, so push and email are checked and SMS is cleared.
                getViewDataBinding()!!.cbPushPlaced.setChecked(true)
                getViewDataBinding()!!.cbSmsPlaced.setChecked(false)
                getViewDataBinding()!!.cbEmailplaced.setChecked(true)
            }
            "6" -> {
                getViewDataBinding()!!.cbPushPlaced.setChecked(false)
                getViewDataBinding()!!.cbSmsPlaced.setChecked(true)
                getViewDataBinding()!!.cbEmailplaced.setChecked(true)
            }
            "7" -> {
                // Value "7" is 1 + 2 + 4, so all three channels are checked.
                getViewDataBinding()!!.cbPushPlaced.setChecked(true)
                getViewDataBinding()!!.cbSmsPlaced.setChecked(true)
                getViewDataBinding()!!.cbEmailplaced.setChecked(true)
            }
        }
        // The order_accept setting uses the same bit mask. Any value outside "0" to "7", including
        // null or an empty string, matches no branch and leaves these three boxes in their
        // previous state.
        when (loggedInUser!!.order_accept) {
            "0" -> {
                // Every branch sets all three boxes, so no box keeps an old state once a known
                // value matches.
                getViewDataBinding()!!.cbPushAccepted.setChecked(false)
                getViewDataBinding()!!.cbSmsAccepted.setChecked(false)
                getViewDataBinding()!!.cbEmailAccepted.setChecked(false)
            }
            "1" -> {
                getViewDataBinding()!!.cbPushAccepted.setChecked(true)
                getViewDataBinding()!!.cbSmsAccepted.setChecked(false)
                getViewDataBinding()!!.cbEmailAccepted.setChecked(false)
            }
            "2" -> {
                getViewDataBinding()!!.cbPushAccepted.setChecked(false)
                getViewDataBinding()!!.cbSmsAccepted.setChecked(true)
                getViewDataBinding()!!.cbEmailAccepted.setChecked(false)
            }
            "3" -> {
                getViewDataBinding()!!.cbPushAccepted.setChecked(true)
                getViewDataBinding()!!.cbSmsAccepted.setChecked(true)
                getViewDataBinding()!!.cbEmailAccepted.setChecked(false)
            }
            "4" -> {
                getViewDataBinding()!!.cbPushAccepted.setChecked(false)
                getViewDataBinding()!!.cbSmsAccepted.setChecked(false)
                getViewDataBinding()!!.cbEmailAccepted.setChecked(true)
            }
            "5" -> {
                getViewDataBinding()!!.cbPushAccepted.setChecked(true)
                getViewDataBinding()!!.cbSmsAccepted.setChecked(false)
                getViewDataBinding()!!.cbEmailAccepted.setChecked(true)
            }
            "6" -> {
                getViewDataBinding()!!.cbPushAccepted.setChecked(false)
                getViewDataBinding()!!.cbSmsAccepted.setChecked(true)
                getViewDataBinding()!!.cbEmailAccepted.setChecked(true)
            }
            "7" -> {
                getViewDataBinding()!!.cbPushAccepted.setChecked(true)
                getViewDataBinding()!!.cbSmsAccepted.setChecked(true)
                getViewDataBinding()!!.cbEmailAccepted.setChecked(true)
            }
        }
        // The order_reject setting drives the rejected row with the same bit mask. For example,
        // "6" is 2 + 4, which checks SMS and email.
        when (loggedInUser!!.order_reject) {
            "0" -> {
                getViewDataBinding()!!.cbPushRejected.setChecked(false)
                getViewDataBinding()!!.cbSmsRejected.setChecked(false)
                getViewDataBinding()!!.cbEmailRejected.setChecked(false)
            }
            "1" -> {
                getViewDataBinding()!!.cbPushRejected.setChecked(true)
                getViewDataBinding()!!.cbSmsRejected.setChecked(false)
                getViewDataBinding()!!.cbEmailRejected.setChecked(false)
            }
            "2" -> {
                getViewDataBinding()!!.cbPushRejected.setChecked(false)
                getViewDataBinding()!!.cbSmsRejected.setChecked(true)
                getViewDataBinding()!!.cbEmailRejected.setChecked(false)
            }
            "3" -> {
                getViewDataBinding()!!.cbPushRejected.setChecked(true)
                getViewDataBinding()!!.cbSmsRejected.setChecked(true)
                getViewDataBinding()!!.cbEmailRejected.setChecked(false)
            }
            "4" -> {
                getViewDataBinding()!!.cbPushRejected.setChecked(false)
                getViewDataBinding()!!.cbSmsRejected.setChecked(false)
                getViewDataBinding()!!.cbEmailRejected.setChecked(true)
            }
            "5" -> {
                getViewDataBinding()!!.cbPushRejected.setChecked(true)
                getViewDataBinding()!!.cbSmsRejected.setChecked(false)
                getViewDataBinding()!!.cbEmailRejected.setChecked(true)
            }
            "6" -> {
                getViewDataBinding()!!.cbPushRejected.setChecked(false)
                getViewDataBinding()!!.cbSmsRejected.setChecked(true)
                getViewDataBinding()!!.cbEmailRejected.setChecked(true)
            }
            "7" -> {
                getViewDataBinding()!!.cbPushRejected.setChecked(true)
                getViewDataBinding()!!.cbSmsRejected.setChecked(true)
                getViewDataBinding()!!.cbEmailRejected.setChecked(true)
            }
        }
        // The order_delivered setting drives the delivered row. The SMS box for this row is bound
        // as cbSmsDeliverd, and that name has to match the binding exactly.
        when (loggedInUser!!.order_delivered) {
            "0" -> {
                getViewDataBinding()!!.cbPushDelivered.setChecked(false)
                getViewDataBinding()!!.cbSmsDeliverd.setChecked(false)
                getViewDataBinding()!!.cbEmailDelivered.setChecked(false)
            }
            "1" -> {
                getViewDataBinding()!!.cbPushDelivered.setChecked(true)
                getViewDataBinding()!!.cbSmsDeliverd.setChecked(false)
                getViewDataBinding()!!.cbEmailDelivered.setChecked(false)
            }
            "2" -> {
                getViewDataBinding()!!.cbPushDelivered.setChecked(false)
                getViewDataBinding()!!.cbSmsDeliverd.setChecked(true)
                getViewDataBinding()!!.cbEmailDelivered.setChecked(false)
            }
            "3" -> {
                getViewDataBinding()!!.cbPushDelivered.setChecked(true)
                getViewDataBinding()!!.cbSmsDeliverd.setChecked(true)
                getViewDataBinding()!!.cbEmailDelivered.setChecked(false)
            }
            "4" -> {
                getViewDataBinding()!!.cbPushDelivered.setChecked(false)
                getViewDataBinding()!!.cbSmsDeliverd.setChecked(false)
                getViewDataBinding()!!.cbEmailDelivered.setChecked(true)
            }
            "5" -> {
                getViewDataBinding()!!.cbPushDelivered.setChecked(true)
                getViewDataBinding()!!.cbSmsDeliverd.setChecked(false)
                getViewDataBinding()!!.cbEmailDelivered.setChecked(true)
            }
            "6" -> {
                getViewDataBinding()!!.cbPushDelivered.setChecked(false)
                getViewDataBinding()!!.cbSmsDeliverd.setChecked(true)
                getViewDataBinding()!!.cbEmailDelivered.setChecked(true)
            }
            "7" -> {
                getViewDataBinding()!!.cbPushDelivered.setChecked(true)
                getViewDataBinding()!!.cbSmsDeliverd.setChecked(true)
                getViewDataBinding()!!.cbEmailDelivered.setChecked(true)
            }
        }
        // The book_table setting drives the booked row with the same bit mask.
        when (loggedInUser!!.book_table) {
            "0" -> {
                getViewDataBinding()!!.cbPushBooked.setChecked(false)
                getViewDataBinding()!!.cbSmsBooked.setChecked(false)
                getViewDataBinding()!!.cbEmailBooked.setChecked(false)
            }
            "1" -> {
                getViewDataBinding()!!.cbPushBooked.setChecked(true)
                getViewDataBinding()!!.cbSmsBooked.setChecked(false)
                getViewDataBinding()!!.cbEmailBooked.setChecked(false)
            }
            "2" -> {
                getViewDataBinding()!!.cbPushBooked.setChecked(false)
                getViewDataBinding()!!.cbSmsBooked.setChecked(true)
                getViewDataBinding()!!.cbEmailBooked.setChecked(false)
            }
            "3" -> {
                getViewDataBinding()!!.cbPushBooked.setChecked(true)
                getViewDataBinding()!!.cbSmsBooked.setChecked(true)
                getViewDataBinding()!!.cbEmailBooked.setChecked(false)
            }
            "4" -> {
                getViewDataBinding()!!.cbPushBooked.setChecked(false)
                getViewDataBinding()!!.cbSmsBooked.setChecked(false)
                getViewDataBinding()!!.cbEmailBooked.setChecked(true)
            }
            "5" -> {
                getViewDataBinding()!!.cbPushBooked.setChecked(true)
                getViewDataBinding()!!.cbSmsBooked.setChecked(false)
                getViewDataBinding()!!.cbEmailBooked.setChecked(true)
            }
            "6" -> {
                getViewDataBinding()!!.cbPushBooked.setChecked(false)
                getViewDataBinding()!!.cbSmsBooked.setChecked(true)
                getViewDataBinding()!!.cbEmailBooked.setChecked(true)
            }
            "7" -> {
                getViewDataBinding()!!.cbPushBooked.setChecked(true)
                getViewDataBinding()!!.cbSmsBooked.setChecked(true)
                getViewDataBinding()!!.cbEmailBooked.setChecked(true)
            }
        }
        // The book_status setting drives the reservation row. The SMS box here is bound as
        // cbSmsResevration, and that name has to match the binding exactly.
        when (loggedInUser!!.book_status) {
            "0" -> {
                getViewDataBinding()!!.cbPushReservation.setChecked(false)
                getViewDataBinding()!!.cbSmsResevration.setChecked(false)
                getViewDataBinding()!!.cbEmailReservation.setChecked(false)
            }
            "1" -> {
                getViewDataBinding()!!.cbPushReservation.setChecked(true)
                getViewDataBinding()!!.cbSmsResevration.setChecked(false)
                getViewDataBinding()!!.cbEmailReservation.setChecked(false)
            }
            "2" -> {
                getViewDataBinding()!!.cbPushReservation.setChecked(false)
                getViewDataBinding()!!.cbSmsResevration.setChecked(true)
                getViewDataBinding()!!.cbEmailReservation.setChecked(false)
            }
            "3" -> {
                getViewDataBinding()!!.cbPushReservation.setChecked(true)
                getViewDataBinding()!!.cbSmsResevration.setChecked(true)
                getViewDataBinding()!!.cbEmailReservation.setChecked(false)
            }
            "4" -> {
                getViewDataBinding()!!.cbPushReservation.setChecked(false)
                getViewDataBinding()!!.cbSmsResevration.setChecked(false)
                getViewDataBinding()!!.cbEmailReservation.setChecked(true)
            }
            "5" -> {
                getViewDataBinding()!!.cbPushReservation.setChecked(true)
                getViewDataBinding()!!.cbSmsResevration.setChecked(false)
                getViewDataBinding()!!.cbEmailReservation.setChecked(true)
            }
            "6" -> {
                getViewDataBinding()!!.cbPushReservation.setChecked(false)
                getViewDataBinding()!!.cbSmsResevration.setChecked(true)
                getViewDataBinding()!!.cbEmailReservation.setChecked(true)
            }
            "7" -> {
                getViewDataBinding()!!.cbPushReservation.setChecked(true)
                getViewDataBinding()!!.cbSmsResevration.setChecked(true)
                getViewDataBinding()!!.cbEmailReservation.setChecked(true)
            }
        }
        // The important_update setting drives the update row. Like every other row, it ignores
        // values that are not "0" through "7".
        when (loggedInUser!!.important_update) {
            "0" -> {
                // getViewDataBinding() is asserted non-null on every line, so this method must
                // only run while the binding exists.
                getViewDataBinding()!!.cbPushUpdate.setChecked(false)
                getViewDataBinding()!!.cbSmsUpdate.setChecked(false)
                getViewDataBinding()!!.cbEmailUpdate.setChecked(false)
            }
            "1" -> {
                getViewDataBinding()!!.cbPushUpdate.setChecked(true)
                getViewDataBinding()!!.cbSmsUpdate.setChecked(false)
                getViewDataBinding()!!.cbEmailUpdate.setChecked(false)
            }
            "2" -> {
                getViewDataBinding()!!.cbPushUpdate.setChecked(false)
                getViewDataBinding()!!.cbSmsUpdate.setChecked(true)
                getViewDataBinding()!!.cbEmailUpdate.setChecked(false)
            }
            "3" -> {
                getViewDataBinding()!!.cbPushUpdate.setChecked(true)
                getViewDataBinding()!!.cbSmsUpdate.setChecked(true)
                getViewDataBinding()!!.cbEmailUpdate.setChecked(false)
            }
            "4" -> {
                getViewDataBinding()!!.cbPushUpdate.setChecked(false)
                getViewDataBinding()!!.cbSmsUpdate.setChecked(false)
                getViewDataBinding()!!.cbEmailUpdate.setChecked(true)
            }
            "5" -> {
                getViewDataBinding()!!.cbPushUpdate.setChecked(true)
                getViewDataBinding()!!.cbSmsUpdate.setChecked(false)
                getViewDataBinding()!!.cbEmailUpdate.setChecked(true)
            }
            "6" -> {
                getViewDataBinding()!!.cbPushUpdate.setChecked(false)
                getViewDataBinding()!!.cbSmsUpdate.setChecked(true)
                getViewDataBinding()!!.cbEmailUpdate.setChecked(true)
            }
            "7" -> {
                getViewDataBinding()!!.cbPushUpdate.setChecked(true)
                getViewDataBinding()!!.cbSmsUpdate.setChecked(true)
                getViewDataBinding()!!.cbEmailUpdate.setChecked(true)
            }
        }
    }

    /**
     * Delegates entirely to getSettingsValues, which is inherited from the base class or the
     * navigator contract rather than defined in this fragment.
     */
    private fun updateSettings() {
        getSettingsValues()
    }

}
