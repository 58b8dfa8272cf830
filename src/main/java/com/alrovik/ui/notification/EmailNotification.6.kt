package com.alrovik.ui.notification

import com.alrovik.databinding.FragmentEmailNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

// Reads the push, SMS and email checkboxes for each notification type into a code,
// stores the codes, and saves them through the view model.
@AndroidEntryPoint
class EmailNotification :
    Hilt_EmailNotification<FragmentEmailNotificationBinding, PushViewModel>(),
    NotificationNavigator {

    /**
     * These hold the codes from the last read of the checkboxes. They stay null until
     * getSettingsValues runs and are overwritten on every run, so they never mix old and new
     * choices.
     */
    private var order_place: String? = null
    private var order_accept: String? = null
    private var order_reject: String? = null
    private var order_delivered: String? = null
    private var book_table: String? = null
    private var book_status: String? = null
    private var important_update: String? = null

    /**
     * Maps each notification type's three checkboxes to a code from "0" to "7", then sends all
     * seven codes in one update call. Every field is assigned before the call, so the non-null
     * assertions there hold whenever the binding is present.
     */
    private fun getSettingsValues() {

        // The code works as a sum of bit values: push is 1, SMS is 2 and email is 4. For example,
        // push and email ticked give 1 + 4 = 5, and all three give 1 + 2 + 4 = 7.
        order_place = when {
            // The seven branches plus the else cover all eight on/off combinations exactly once,
            // so branch order does not change the result. The else is reached only when no box is
            // ticked.
            viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbEmailplaced.isChecked -> {
                "7" // All
            }
            // Each branch tests all three boxes, including the unticked ones. Checking only the
            // ticked boxes would let a smaller combination match before a larger one.
            viewDataBinding!!.cbPushPlaced.isChecked && !viewDataBinding!!.cbSmsPlaced.isChecked && !viewDataBinding!!.cbEmailplaced.isChecked -> {
                "1" // Push
            }
            !viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbSmsPlaced.isChecked && !viewDataBinding!!.cbEmailplaced.isChecked -> {
                "2" // Sms
            }
            viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbSmsPlaced.isChecked && !viewDataBinding!!.cbEmailplaced.isChecked -> {
                "3" // Push And Sms
            }
            // Email alone is 4, not 3, because 3 is already taken by push plus SMS under the
            // bit-sum scheme.
            !viewDataBinding!!.cbPushPlaced.isChecked && !viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbEmailplaced.isChecked -> {
                "4" // Email
            }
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

        // Same encoding as order_place, using the accepted-order checkboxes.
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

        order_reject = when {
            viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbEmailRejected.isChecked -> {
                "7" // All
            }
            viewDataBinding!!.cbPushRejected.isChecked && !viewDataBinding!!.cbSmsDeliverd.isChecked && !viewDataBinding!!.cbEmailRejected.isChecked -> {
                "1" // Push
            }
            !viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && !viewDataBinding!!.cbEmailRejected.isChecked -> {
                "2" // Sms
            }
            viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && !viewDataBinding!!.cbEmailRejected.isChecked -> {
                "3" // Push And Sms
            }
            !viewDataBinding!!.cbPushRejected.isChecked && !viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbEmailRejected.isChecked -> {
                "4" // Email
            }
            viewDataBinding!!.cbPushRejected.isChecked && !viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbEmailRejected.isChecked -> {
                "5" // Push And Email
            }
            !viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbEmailRejected.isChecked -> {
                "6" // Sms And Email
            }
            else -> {
                "0" // None
            }
        }

        // Same encoding, using the delivered-order checkboxes.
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

        // Same encoding, using the table-booking checkboxes.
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

        // Same encoding, using the reservation-status checkboxes.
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

        // Same encoding, using the important-update checkboxes.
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


        // The arguments are positional strings, so they must stay in the order the view model
        // expects: user id, then placed, accepted, rejected, delivered, booking, reservation
        // status and important update. A swap here would save one type's choices under another
        // type without any error. The logged-in user details are asserted non-null, so this throws
        // if no user is stored.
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
