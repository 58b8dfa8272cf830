package com.alrovik.ui.notification

import com.alrovik.databinding.FragmentSmsNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Screen where each notification type has a push, SMS and email checkbox. getSettingsValues turns
 * the checked boxes into one code per type and submits all the codes together.
 */
@AndroidEntryPoint
class SmsNotification : BaseActivity<FragmentSmsNotificationBinding, PushViewModel>(),
    NotificationNavigator {

    /**
     * These hold the codes last built by getSettingsValues, as strings "0" to "7". Each is
     * assigned on every call before the submit step, so the non-null assertions there cannot fail
     * for these fields.
     */
    private var order_place: String? = null
    private var order_accept: String? = null
    private var order_reject: String? = null
    private var order_delivered: String? = null
    private var important_update: String? = null
    private var book_table: String? = null
    private var book_status: String? = null

    // Reads the push, SMS and email checkboxes for each notification type, stores a code for
    // each type (push = 1, SMS = 2, email = 4, summed; none = 0), and sends the settings to the view model.
    private fun getSettingsValues() {
        // The seven branches list every combination with at least one box checked, each written
        // out rather than summed. For example, push and email without SMS gives 1 + 4 = 5. Adding
        // a fourth channel means rewriting every branch of every block, and any combination left
        // out falls silently into the else. Each viewDataBinding!! throws if the binding is null,
        // so this must only run while the view is bound.
        if (viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbEmailplaced.isChecked) {
            order_place = "7"
        } else if (viewDataBinding!!.cbPushPlaced.isChecked && !viewDataBinding!!.cbSmsPlaced.isChecked && !viewDataBinding!!.cbEmailplaced.isChecked) {
            order_place = "1"
        } else if (!viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbSmsPlaced.isChecked && !viewDataBinding!!.cbEmailplaced.isChecked) {
            order_place = "2"
        } else if (viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbSmsPlaced.isChecked && !viewDataBinding!!.cbEmailplaced.isChecked) {
            order_place = "3"
        } else if (!viewDataBinding!!.cbPushPlaced.isChecked && !viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbEmailplaced.isChecked) {
            order_place = "4"
        } else if (viewDataBinding!!.cbPushPlaced.isChecked && !viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbEmailplaced.isChecked) {
            order_place = "5"
        } else if (!viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbEmailplaced.isChecked) {
            order_place = "6"
        } else {
            // Reached only when all three boxes are unchecked, so "0" means the type goes out on
            // no channel.
            order_place = "0"
        }

        if (viewDataBinding!!.cbPushAccepted.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked) {
            order_accept = "7"
        } else if (viewDataBinding!!.cbPushAccepted.isChecked && !viewDataBinding!!.cbSmsAccepted.isChecked && !viewDataBinding!!.cbEmailAccepted.isChecked) {
            order_accept = "1"
        } else if (!viewDataBinding!!.cbPushAccepted.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && !viewDataBinding!!.cbEmailAccepted.isChecked) {
            order_accept = "2"
        } else if (viewDataBinding!!.cbPushAccepted.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && !viewDataBinding!!.cbEmailAccepted.isChecked) {
            order_accept = "3"
        } else if (!viewDataBinding!!.cbPushAccepted.isChecked && !viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked) {
            order_accept = "4"
        } else if (viewDataBinding!!.cbPushAccepted.isChecked && !viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked) {
            order_accept = "5"
        } else if (!viewDataBinding!!.cbPushAccepted.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked) {
            order_accept = "6"
        } else {
            order_accept = "0"
        }

        if (viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbEmailRejected.isChecked) {
            order_reject = "7"
        } else if (viewDataBinding!!.cbPushRejected.isChecked && !viewDataBinding!!.cbSmsRejected.isChecked && !viewDataBinding!!.cbEmailRejected.isChecked) {
            order_reject = "1"
        } else if (!viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && !viewDataBinding!!.cbEmailRejected.isChecked) {
            order_reject = "2"
        } else if (viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && !viewDataBinding!!.cbEmailRejected.isChecked) {
            order_reject = "3"
        } else if (!viewDataBinding!!.cbPushRejected.isChecked && !viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbEmailRejected.isChecked) {
            order_reject = "4"
        } else if (viewDataBinding!!.cbPushRejected.isChecked && !viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbEmailRejected.isChecked) {
            order_reject = "5"
        } else if (!viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbEmailRejected.isChecked) {
            order_reject = "6"
        } else {
            order_reject = "0"
        }

        if (viewDataBinding!!.cbPushDelivered.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked) {
            order_delivered = "7"
        } else if (viewDataBinding!!.cbPushDelivered.isChecked && !viewDataBinding!!.cbSmsDeliverd.isChecked && !viewDataBinding!!.cbEmailDelivered.isChecked) {
            order_delivered = "1"
        } else if (!viewDataBinding!!.cbPushDelivered.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && !viewDataBinding!!.cbEmailDelivered.isChecked) {
            order_delivered = "2"
        } else if (viewDataBinding!!.cbPushDelivered.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && !viewDataBinding!!.cbEmailDelivered.isChecked) {
            order_delivered = "3"
        } else if (!viewDataBinding!!.cbPushDelivered.isChecked && !viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked) {
            order_delivered = "4"
        } else if (viewDataBinding!!.cbPushDelivered.isChecked && !viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked) {
            order_delivered = "5"
        } else if (!viewDataBinding!!.cbPushDelivered.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked) {
            order_delivered = "6"
        } else {
            order_delivered = "0"
        }

        // book_table is read from the Booked row of checkboxes.
        if (viewDataBinding!!.cbPushBooked.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbEmailBooked.isChecked) {
            book_table = "7"
        } else if (viewDataBinding!!.cbPushBooked.isChecked && !viewDataBinding!!.cbSmsBooked.isChecked && !viewDataBinding!!.cbEmailBooked.isChecked) {
            book_table = "1"
        } else if (!viewDataBinding!!.cbPushBooked.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && !viewDataBinding!!.cbEmailBooked.isChecked) {
            book_table = "2"
        } else if (viewDataBinding!!.cbPushBooked.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && !viewDataBinding!!.cbEmailBooked.isChecked) {
            book_table = "3"
        } else if (!viewDataBinding!!.cbPushBooked.isChecked && !viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbEmailBooked.isChecked) {
            book_table = "4"
        } else if (viewDataBinding!!.cbPushBooked.isChecked && !viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbEmailBooked.isChecked) {
            book_table = "5"
        } else if (!viewDataBinding!!.cbPushBooked.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbEmailBooked.isChecked) {
            book_table = "6"
        } else {
            book_table = "0"
        }

        // book_status is read from the Reservation row, not the Booked row used for book_table.
        if (viewDataBinding!!.cbPushReservation.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbEmailReservation.isChecked) {
            book_status = "7"
        } else if (viewDataBinding!!.cbPushReservation.isChecked && !viewDataBinding!!.cbSmsResevration.isChecked && !viewDataBinding!!.cbEmailReservation.isChecked) {
            book_status = "1"
        } else if (!viewDataBinding!!.cbPushReservation.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && !viewDataBinding!!.cbEmailReservation.isChecked) {
            book_status = "2"
        } else if (viewDataBinding!!.cbPushReservation.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && !viewDataBinding!!.cbEmailReservation.isChecked) {
            book_status = "3"
        } else if (!viewDataBinding!!.cbPushReservation.isChecked && !viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbEmailReservation.isChecked) {
            book_status = "4"
        } else if (viewDataBinding!!.cbPushReservation.isChecked && !viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbEmailReservation.isChecked) {
            book_status = "5"
        } else if (!viewDataBinding!!.cbPushReservation.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbEmailReservation.isChecked) {
            book_status = "6"
        } else {
            book_status = "0"
        }

        // important_update is declared before the booking fields and computed after them. Its
        // place in the request comes from the argument order below, not from the order of these
        // blocks.
        if (viewDataBinding!!.cbPushUpdate.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
            important_update = "7"
        } else if (viewDataBinding!!.cbPushUpdate.isChecked && !viewDataBinding!!.cbSmsUpdate.isChecked && !viewDataBinding!!.cbEmailUpdate.isChecked) {
            important_update = "1"
        } else if (!viewDataBinding!!.cbPushUpdate.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked && !viewDataBinding!!.cbEmailUpdate.isChecked) {
            important_update = "2"
        } else if (viewDataBinding!!.cbPushUpdate.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked && !viewDataBinding!!.cbEmailUpdate.isChecked) {
            important_update = "3"
        } else if (!viewDataBinding!!.cbPushUpdate.isChecked && !viewDataBinding!!.cbSmsUpdate.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
            important_update = "4"
        } else if (viewDataBinding!!.cbPushUpdate.isChecked && !viewDataBinding!!.cbSmsUpdate.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
            important_update = "5"
        } else if (!viewDataBinding!!.cbPushUpdate.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
            important_update = "6"
        } else {
            important_update = "0"
        }

        // The arguments are positional: user id, then placed, accepted, rejected, delivered, table
        // booking, booking status and important update. Swapping two would store one type's
        // channels under another. loggedInUserDetails!! throws when no user details are stored,
        // and then nothing is sent.
        smsViewModel.executeUpdateSetting(myPreferences.loggedInUserDetails!!.id.toString(),
            order_place!!,
            order_accept!!,
            order_reject!!,
            order_delivered!!,
            book_table!!,
            book_status!!,
            important_update!!)
    }
}
