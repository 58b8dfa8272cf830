package com.alrovik.ui.notification

import com.alrovik.databinding.FragmentPushNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PushNotificationFragment : BaseFragment<FragmentPushNotificationBinding, PushViewModel>(),NotificationNavigator {

    /**
     * These hold the encoded channel choice for each category, a string from "0" to "7". They
     * start empty and are filled only by getSettingsValues, so an empty value means that method
     * has not run yet.
     */
    private var order_place : String = ""
    private var order_accept : String = ""
    private var order_reject: String = ""
    private var order_delivered :String = ""
    private var book_status : String = ""
    private var book_table :String = ""
    private var important_update : String = ""

    /**
     * Reads the three channel checkboxes (push, sms, email) of each of the seven notification
     * categories, stores each category's combination in its field, and then sends all seven in one
     * update request. Every call reads the current checkbox state, so the fields reflect only the
     * latest call.
     */
    private fun getSettingsValues()
    {
        // Each category is encoded as a bit set, with push = 1, sms = 2 and email = 4, sent as a
        // decimal string. Example: push and email gives 1 + 4 = "5". The branches cover all eight
        // combinations, so the final else is reached only when no box is ticked, giving "0".
        order_place = if(viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbEmailplaced.isChecked)
            "7"  //for all
        else if((viewDataBinding!!.cbPushPlaced.isChecked && !viewDataBinding!!.cbSmsPlaced.isChecked && !viewDataBinding!!.cbEmailplaced.isChecked))
            "1"  //only push
        else if((!viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbSmsPlaced.isChecked && !viewDataBinding!!.cbEmailplaced.isChecked))
            "2"   //only sms
        else if((viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbSmsPlaced.isChecked && !viewDataBinding!!.cbEmailplaced.isChecked))
            "3"  //for push and sms
        else if((!viewDataBinding!!.cbPushPlaced.isChecked && !viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbEmailplaced.isChecked))
            "4"   //for email only
        else if((viewDataBinding!!.cbPushPlaced.isChecked && !viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbEmailplaced.isChecked))
            "5"   //for push and email
        else if((!viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbSmsPlaced.isChecked && viewDataBinding!!.cbEmailplaced.isChecked))
            "6"   //for sms and email
        else   //for none selected
            "0"

        // Same push = 1, sms = 2, email = 4 encoding as the placed row, read from the accepted row
        // of checkboxes. Any change to the bit values has to be made in all seven blocks at once,
        // because the update call sends every category together.
        order_accept = if(viewDataBinding!!.cbPushAccepted.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked)
            "7"  //for all
        else if((viewDataBinding!!.cbPushAccepted.isChecked && !viewDataBinding!!.cbSmsAccepted.isChecked && !viewDataBinding!!.cbEmailAccepted.isChecked))
            "1"  //only push
        else if((!viewDataBinding!!.cbPushAccepted.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && !viewDataBinding!!.cbEmailAccepted.isChecked))
            "2"   //only sms
        else if((viewDataBinding!!.cbPushAccepted.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && !viewDataBinding!!.cbEmailAccepted.isChecked))
            "3"  //for push and sms
        else if((!viewDataBinding!!.cbPushAccepted.isChecked && !viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked))
            "4"   //for email only
        else if((viewDataBinding!!.cbPushAccepted.isChecked && !viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked))
            "5"   //for push and email
        else if((!viewDataBinding!!.cbPushAccepted.isChecked && viewDataBinding!!.cbSmsAccepted.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked))
            "6"   //for sms and email
        else   //for none selected
            "0"

        order_reject = if(viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbEmailRejected.isChecked)
            "7"  //for all
        else if((viewDataBinding!!.cbPushRejected.isChecked && !viewDataBinding!!.cbSmsRejected.isChecked && !viewDataBinding!!.cbEmailRejected.isChecked))
            "1"  //only push
        else if((!viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && !viewDataBinding!!.cbEmailRejected.isChecked))
            "2"   //only sms
        else if((viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && !viewDataBinding!!.cbEmailRejected.isChecked))
            "3"  //for push and sms
        else if((!viewDataBinding!!.cbPushRejected.isChecked && !viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbEmailRejected.isChecked))
            "4"   //for email only
        else if((viewDataBinding!!.cbPushRejected.isChecked && !viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbEmailRejected.isChecked))
            "5"   //for push and email
        else if((!viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbSmsRejected.isChecked && viewDataBinding!!.cbEmailRejected.isChecked))
            "6"   //for sms and email
        else   //for none selected
            "0"

        // The sms checkbox here is bound as cbSmsDeliverd, matching the id generated from the
        // layout. Renaming it in code alone would break the binding.
        order_delivered = if(viewDataBinding!!.cbPushDelivered.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked)
            "7"  //for all
        else if((viewDataBinding!!.cbPushDelivered.isChecked && !viewDataBinding!!.cbSmsDeliverd.isChecked && !viewDataBinding!!.cbEmailDelivered.isChecked))
            "1"  //only push
        else if((!viewDataBinding!!.cbPushDelivered.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && !viewDataBinding!!.cbEmailDelivered.isChecked))
            "2"   //only sms
        else if((viewDataBinding!!.cbPushDelivered.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && !viewDataBinding!!.cbEmailDelivered.isChecked))
            "3"  //for push and sms
        else if((!viewDataBinding!!.cbPushDelivered.isChecked && !viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked))
            "4"   //for email only
        else if((viewDataBinding!!.cbPushDelivered.isChecked && !viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked))
            "5"   //for push and email
        else if((!viewDataBinding!!.cbPushDelivered.isChecked && viewDataBinding!!.cbSmsDeliverd.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked))
            "6"   //for sms and email
        else   //for none selected
            "0"

        // Assigned to book_table, which goes to the update call before book_status. The order of
        // the blocks here does not matter, but the argument order at the call does.
        book_table = if(viewDataBinding!!.cbPushBooked.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbEmailBooked.isChecked)
            "7"  //for all
        else if((viewDataBinding!!.cbPushBooked.isChecked && !viewDataBinding!!.cbSmsBooked.isChecked && !viewDataBinding!!.cbEmailBooked.isChecked))
            "1"  //only push
        else if((!viewDataBinding!!.cbPushBooked.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && !viewDataBinding!!.cbEmailBooked.isChecked))
            "2"   //only sms
        else if((viewDataBinding!!.cbPushBooked.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && !viewDataBinding!!.cbEmailBooked.isChecked))
            "3"  //for push and sms
        else if((!viewDataBinding!!.cbPushBooked.isChecked && !viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbEmailBooked.isChecked))
            "4"   //for email only
        else if((viewDataBinding!!.cbPushBooked.isChecked && !viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbEmailBooked.isChecked))
            "5"   //for push and email
        else if((!viewDataBinding!!.cbPushBooked.isChecked && viewDataBinding!!.cbSmsBooked.isChecked && viewDataBinding!!.cbEmailBooked.isChecked))
            "6"   //for sms and email
        else   //for none selected
            "0"

        // The sms checkbox is bound as cbSmsResevration, the id the layout generates. The result
        // goes into book_status, the sixth argument of the update call.
        book_status = if(viewDataBinding!!.cbPushReservation.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbEmailReservation.isChecked)
            "7"  //for all
        else if((viewDataBinding!!.cbPushReservation.isChecked && !viewDataBinding!!.cbSmsResevration.isChecked && !viewDataBinding!!.cbEmailReservation.isChecked))
            "1"  //only push
        else if((!viewDataBinding!!.cbPushReservation.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && !viewDataBinding!!.cbEmailReservation.isChecked))
            "2"   //only sms
        else if((viewDataBinding!!.cbPushReservation.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && !viewDataBinding!!.cbEmailReservation.isChecked))
            "3"  //for push and sms
        else if((!viewDataBinding!!.cbPushReservation.isChecked && !viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbEmailReservation.isChecked))
            "4"   //for email only
        else if((viewDataBinding!!.cbPushReservation.isChecked && !viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbEmailReservation.isChecked))
            "5"   //for push and email
        else if((!viewDataBinding!!.cbPushReservation.isChecked && viewDataBinding!!.cbSmsResevration.isChecked && viewDataBinding!!.cbEmailReservation.isChecked))
            "6"   //for sms and email
        else   //for none selected
            "0"

        important_update = if(viewDataBinding!!.cbPushUpdate.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked)
            "7"  //for all
        else if((viewDataBinding!!.cbPushUpdate.isChecked && !viewDataBinding!!.cbSmsUpdate.isChecked && !viewDataBinding!!.cbEmailUpdate.isChecked))
            "1"  //only push
        else if((!viewDataBinding!!.cbPushUpdate.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked && !viewDataBinding!!.cbEmailUpdate.isChecked))
            "2"   //only sms
        else if((viewDataBinding!!.cbPushUpdate.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked && !viewDataBinding!!.cbEmailUpdate.isChecked))
            "3"  //for push and sms
        else if((!viewDataBinding!!.cbPushUpdate.isChecked && !viewDataBinding!!.cbSmsUpdate.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked))
            "4"   //for email only
        else if((viewDataBinding!!.cbPushUpdate.isChecked && !viewDataBinding!!.cbSmsUpdate.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked))
            "5"   //for push and email
        else if((!viewDataBinding!!.cbPushUpdate.isChecked && viewDataBinding!!.cbSmsUpdate.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked))
            "6"   //for sms and email
        else   //for none selected
            "0"

        // The arguments are positional strings: user id, placed, accepted, rejected, delivered,
        // table booked, reservation status, important update. Swapping two of them would store one
        // category's channels under another, with no type error to catch it. Both
        // myPreferences.loggedInUserDetails and viewDataBinding are force-unwrapped, so this
        // method may run only while a user is logged in and the view is bound; otherwise it
        // throws.
        notificationViewModel.executeUpdateSetting(myPreferences.loggedInUserDetails!!.id.toString(),order_place,order_accept,order_reject,order_delivered,book_table,book_status,important_update)
    }


}
