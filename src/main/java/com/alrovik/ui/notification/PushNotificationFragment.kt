/*
 * Lets the signed-in user pick, for each of seven notification categories, which of three channels
 * (push, SMS, email) may be used, and sends that choice to the view model. setupUI wires listeners
 * on three switches and twenty-one checkboxes before updateViews fills the boxes from the stored
 * user details, so the stored state passes through the same sync logic a tap would. Each
 * category's row of three boxes is held as one digit string from "0" to "7": getSettingsValues
 * encodes the rows when the update button is tapped, and updateViews decodes them. The pushManual,
 * smsManual and emailManual flags are shared between a channel's box listeners and its switch
 * listener. On a successful result, setupObserver writes the new codes into the cached user, saves
 * it and leaves the screen.
 */
package com.alrovik.ui.notification

import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentPushNotificationBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * Screen for push notification preferences. switchPush acts as a master toggle over the seven push
 * checkboxes.
 *
 * The fragment is injected through Hilt, so the base class dependencies it reads, such as
 * myPreferences, are expected to be in place before updateViews runs.
 */
@AndroidEntryPoint(BaseFragment::class)
class PushNotificationFragment :
    Hilt_PushNotificationFragment<FragmentPushNotificationBinding, PushViewModel>(), NotificationNavigator {

    /**
     * Fragment-scoped view model, created lazily by the viewModels delegate on first access.
     * getViewModel, getSettingsValues and setupObserver all use this same instance, so a result
     * posted for a request sent from getSettingsValues reaches the observer registered in
     * setupObserver.
     */
    val notificationViewModel by viewModels<PushViewModel>()

    /**
     * Registers this fragment as the navigator on every call, before returning the instance, so
     * whoever asks for the view model always gets one that already has its navigator set.
     */
    override fun getViewModel(): PushViewModel {
        notificationViewModel.setNavigator(this)
        return notificationViewModel
    }

    /**
     * Order matters here: the three listener setups run before updateViews. The setChecked calls
     * in updateViews therefore trigger the box listeners, which can turn a channel's switch on
     * when all seven of its boxes end up checked. If updateViews ran first, the switches would not
     * react to the stored state.
     */
    override fun setupUI() {
        switchPushListner()
        switchSmsListner()
        switchEmailListner()
        updateViews()
        // Each tap reads all twenty-one boxes again and calls the view model again, so repeated
        // taps send repeated requests with the current state.
        getViewDataBinding()!!.btnUpdate.setOnClickListener {
            updateSettings()
        }
    }

    /**
     * Cached stored user details, set by updateViews. setupObserver changes this object in place
     * and saves it, so it must be non-null by the time a success result arrives, or the !! there
     * throws.
     */
    var loggedInUser : UserDetails? = null
    /**
     * True only between a push box listener changing switchPush and the switch listener that this
     * change runs. The switch listener reads it to skip clearing the push boxes and then resets it
     * to false, so at rest it is false.
     */
    private var pushManual = false
    /**
     * Same role as pushManual, for switchSms and the seven SMS boxes.
     */
    private var smsManual = false

    /**
     * Same role as pushManual, for switchEmail and the seven email boxes.
     */
    private var emailManual = false

    /**
     * Codes from the last getSettingsValues call, each one of "0" to "7"; all seven stay empty
     * until the update button is first tapped. Of these, only important_update is read again
     * later, in the success branch of setupObserver.
     */
    private var order_place : String = ""
    private var order_accept : String = ""
    private var order_reject: String = ""
    private var order_delivered :String = ""
    private var book_status : String = ""
    private var book_table :String = ""
    private var important_update : String = ""

    /**
     * Turns each row of three boxes into its channel code, stores it in the matching field, then
     * sends all seven codes with the user id to the view model. Each if-else chain lists the eight
     * on/off combinations one at a time, so the result always equals push + 2 × SMS + 4 × email.
     * The final else is reached only when all three boxes are clear.
     */
    private fun getSettingsValues()
    {
        // Example: push and email checked, SMS clear. The all-three test, push-only, SMS-only and
        // push-plus-SMS tests fail. The fifth test (push, no SMS, email) matches and gives "5",
        // which is 1 for push plus 4 for email.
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

        // Accepted row, same encoding. Example: only SMS checked fails the all-three and push-only
        // tests and matches the third, giving "2".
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

        // Rejected row. When all three boxes are checked, the first test matches and gives "7"
        // before any partial case is tried.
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

        // Delivered row. Example: push and SMS checked with email clear matches the fourth test
        // and gives "3", which is 1 + 2.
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

        // The Booked boxes feed book_table, and updateViews reads book_table back into the same
        // Booked boxes. Any renaming has to keep both sides paired.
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

        // The Reservation boxes feed book_status. With none checked, all seven tests fail and the
        // chain falls through to "0".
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

        // Update row. Unlike the other six, this field is read after the request: on success,
        // setupObserver writes it into the cached user.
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

        // The user id comes from the stored details, and the !! throws if none are stored. The
        // codes go in the order shown, with book_table before book_status, so this order has to
        // match executeUpdateSetting's parameter order. The outcome comes back later through
        // lvUpdateSetting, which setupObserver handles.
        notificationViewModel.executeUpdateSetting(myPreferences.loggedInUserDetails!!.id.toString(),order_place,order_accept,order_reject,order_delivered,book_table,book_status,important_update)
    }

    // Each saved value is a bit mask of the enabled channels: 1 = push, 2 = SMS, 4 = email.
    private fun updateViews() {
        // Called once from setupUI, after the listeners exist. The !! on the next use throws if no
        // user is stored.
        val loggedInUserDetails = myPreferences.getLoggedInUserDetails()
        // Kept in a field so that setupObserver later updates and saves this same object.
        loggedInUser = loggedInUserDetails
        // Decodes each stored code back onto its row of boxes. Any value other than the eight
        // strings "0" to "7" matches no branch, so that row keeps the state the layout gave it.
        when (loggedInUserDetails!!.order_place) {
            "0" -> {
                // CompoundButton calls its listener only when the checked state actually changes.
                // A box already in the target state therefore sets off no sync logic, and one that
                // changes runs its channel's listener at once.
                getViewDataBinding()!!.cbPushPlaced.setChecked(false)
                getViewDataBinding()!!.cbSmsPlaced.setChecked(false)
                getViewDataBinding()!!.cbEmailplaced.setChecked(false)
            }
            "1" -> {
                // "1": the push bit alone, so only the push box is checked.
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
                // "3" is push plus SMS, 1 + 2, so the email box stays clear.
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
                // Example: if the other six push boxes are already checked, checking this one
                // makes its listener find all seven checked, and switchPush turns on.
                getViewDataBinding()!!.cbPushPlaced.setChecked(true)
                getViewDataBinding()!!.cbSmsPlaced.setChecked(true)
                getViewDataBinding()!!.cbEmailplaced.setChecked(true)
            }
        }
        // Accepted row. The same object as loggedInUserDetails is read, now through the field.
        // Example: "4" checks only the email box.
        when (loggedInUser!!.order_accept) {
            "0" -> {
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
        // Rejected row. Example: "5" is 1 + 4, so push and email are checked and SMS is clear.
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
        // Delivered row. Example: "6" is 2 + 4, so SMS and email are checked and push is clear.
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
        // book_table drives the Booked boxes, mirroring how getSettingsValues encodes them.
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
        // book_status drives the Reservation boxes, again matching getSettingsValues.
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
        // Last row. Once it is set, the form shows the stored choices, and nothing is sent until
        // the update button is tapped.
        when (loggedInUser!!.important_update) {
            "0" -> {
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
     * Delegates entirely to getSettingsValues, defined in this fragment.
     */
    private fun updateSettings() {
        getSettingsValues()
    }

    // Wires the checkbox and switch listeners so the push switch and the individual push checkboxes stay in sync.
    private fun switchPushListner() {
        // Each of the seven push box listeners below runs the same test over all seven push boxes,
        // not only the one that changed, so the outcome depends only on the current set. If any
        // box is clear, an on switch is turned off. If all are checked, the switch is turned on.
        viewDataBinding!!.cbPushPlaced.setOnCheckedChangeListener { _, _ ->
            if (!(viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbPushAccepted.isChecked
                            && viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbPushDelivered.isChecked
                            && viewDataBinding!!.cbPushBooked.isChecked
                            && viewDataBinding!!.cbPushReservation.isChecked
                            && viewDataBinding!!.cbPushUpdate.isChecked)) {
                // Acts only when the switch is on, so clearing a second box while the switch is
                // already off leaves the switch alone.
                if (viewDataBinding!!.switchPush.isChecked) {
                    // Set before the assignment below because the switch listener runs
                    // synchronously inside it. It sees the flag and leaves the other six push
                    // boxes checked instead of clearing them.
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false

                }
            } else {
                // When the switch was off, assigning true runs the switch listener. That listener
                // sets boxes that are all checked already, which fires no box listeners, and then
                // clears the flag.
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }
        }

        // Accepted push box, same test and outcome as the Placed listener above.
        viewDataBinding!!.cbPushAccepted.setOnCheckedChangeListener { _, _ ->
            if (!(viewDataBinding!!.cbPushPlaced.isChecked && viewDataBinding!!.cbPushAccepted.isChecked
                            && viewDataBinding!!.cbPushRejected.isChecked && viewDataBinding!!.cbPushDelivered.isChecked
                            && viewDataBinding!!.cbPushBooked.isChecked
                            && viewDataBinding!!.cbPushReservation.isChecked
                            && viewDataBinding!!.cbPushUpdate.isChecked)) {
                // Same guard: only an on switch is turned off.
                if (viewDataBinding!!.switchPush.isChecked) {
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }

            } else {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }
        }

        // Rejected push box, same logic.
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

        // Delivered push box, same logic.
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

        // Booked push box, same logic.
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

        // Reservation push box, same logic.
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

        // Update push box, same logic. This is the last of the seven.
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

        // Trace with all push boxes clear, the user turning the switch on: setting cbPushPlaced
        // fires its listener, which finds the switch on and six boxes clear. It sets pushManual
        // and turns the switch off, and the nested switch call skips clearing and resets the flag.
        // The next five boxes are checked while the switch is off. The seventh finds all checked
        // and turns the switch back on, ending with all boxes and the switch on.
        viewDataBinding!!.switchPush.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                viewDataBinding!!.cbPushPlaced.isChecked = true
                viewDataBinding!!.cbPushAccepted.isChecked = true
                viewDataBinding!!.cbPushRejected.isChecked = true
                viewDataBinding!!.cbPushDelivered.isChecked = true
                viewDataBinding!!.cbPushBooked.isChecked = true
                viewDataBinding!!.cbPushReservation.isChecked = true
                viewDataBinding!!.cbPushUpdate.isChecked = true
            } else {
                // A false flag means the user turned the switch off, so all seven boxes are
                // cleared. Each cleared box's listener then finds the switch already off and does
                // nothing.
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
            // Runs after either branch, including when this listener is re-entered from a box
            // listener. The next switch change is then treated as the user's unless a box listener
            // sets the flag again first.
            pushManual = false
        }

    }

    // Keeps the SMS checkboxes and the SMS switch in step with each other; smsManual marks
    // switch changes made from a checkbox so that the switch listener leaves the boxes alone.
    private fun switchSmsListner() {
        // Same rule as the push listeners, written as if/else-if with the branches swapped. All
        // seven SMS boxes checked turns switchSms on; otherwise an on switch is turned off. The
        // lambda's button and isChecked parameters go unused because every box is read again.
        getViewDataBinding()!!.cbSmsPlaced.setOnCheckedChangeListener { button, isChecked ->
            if (getViewDataBinding()!!.cbSmsPlaced.isChecked &&
                getViewDataBinding()!!.cbSmsAccepted.isChecked &&
                getViewDataBinding()!!.cbSmsRejected.isChecked &&
                getViewDataBinding()!!.cbSmsDeliverd.isChecked &&
                getViewDataBinding()!!.cbSmsBooked.isChecked &&
                getViewDataBinding()!!.cbSmsResevration.isChecked &&
                getViewDataBinding()!!.cbSmsUpdate.isChecked
            ) {
                // Set before the switch changes so the switch listener, running inside the
                // assignment, knows a box caused it.
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = true
            } else if (getViewDataBinding()!!.switchSms.isChecked) {
                // Here the switch listener sees the flag and keeps the remaining checked SMS boxes
                // as they are.
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = false
            }
        }

        // Accepted SMS box, same test.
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
        // Rejected SMS box, same test.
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
        // Delivered SMS box; its binding id is cbSmsDeliverd, the same one getSettingsValues and
        // updateViews use.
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
        // Booked SMS box, same test.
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
        // Reservation SMS box; its id cbSmsResevration is used the same way across the fragment.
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
        // Update SMS box, the last of the seven SMS listeners.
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
        // Same behaviour as the push switch. Turning on checks all seven SMS boxes, and the box
        // listeners it sets off end with the switch on again. Turning off clears them only when
        // smsManual is false.
        getViewDataBinding()!!.switchSms.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                getViewDataBinding()!!.cbSmsPlaced.isChecked = true
                getViewDataBinding()!!.cbSmsAccepted.isChecked = true
                getViewDataBinding()!!.cbSmsRejected.isChecked = true
                getViewDataBinding()!!.cbSmsDeliverd.isChecked = true
                getViewDataBinding()!!.cbSmsBooked.isChecked = true
                getViewDataBinding()!!.cbSmsResevration.isChecked = true
                getViewDataBinding()!!.cbSmsUpdate.isChecked = true
            } else {
                // Skipped when a box listener turned the switch off, so that one unchecked box
                // does not clear the other six.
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
            // Always reset here, so the flag lasts only for the one switch change it was set for.
            smsManual = false
        }
    }

    /**
     * Data binding id of the layout variable named viewModel, returned to the base class.
     */
    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    /**
     * Layout resource whose generated binding class is FragmentPushNotificationBinding, the
     * binding type this fragment declares.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_push_notification
    }

    // Wires the email checkboxes and the email switch so that they keep each other in step.
    private fun switchEmailListner() {
        // Email version of the same sync rule. Every email box listener tests all seven email
        // boxes; all checked turns switchEmail on, otherwise an on switch is turned off. The
        // lambda parameters go unused.
        viewDataBinding!!.cbEmailplaced.setOnCheckedChangeListener { buttonView, isChecked ->
            if (viewDataBinding!!.cbEmailplaced.isChecked &&
                viewDataBinding!!.cbEmailAccepted.isChecked &&
                viewDataBinding!!.cbEmailRejected.isChecked &&
                viewDataBinding!!.cbEmailDelivered.isChecked &&
                viewDataBinding!!.cbEmailBooked.isChecked &&
                viewDataBinding!!.cbEmailReservation.isChecked &&
                viewDataBinding!!.cbEmailUpdate.isChecked) {

                // The flag goes up before the switch changes, because the switch listener runs
                // inside the assignment.
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true

            } else if (viewDataBinding!!.switchEmail.isChecked) {
                // An on switch with at least one email box clear is turned off, with the flag
                // telling the switch listener not to clear the rest.
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = false
            }
        }

        // Accepted email box, same test.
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

        // Rejected email box, same test.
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

        // Delivered email box, same test.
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

        // Booked email box, same test.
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

        // Reservation email box, same test.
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

        // Update email box, the last of the seven email listeners.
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

        // Turning on checks all seven email boxes. As with push and SMS, the box listeners fired
        // on the way turn the switch off and then back on once the seventh box is checked.
        viewDataBinding!!.switchEmail.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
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
                    viewDataBinding!!.cbEmailplaced.isChecked = false
                    viewDataBinding!!.cbEmailAccepted.isChecked = false
                    viewDataBinding!!.cbEmailRejected.isChecked = false
                    viewDataBinding!!.cbEmailDelivered.isChecked = false
                    viewDataBinding!!.cbEmailBooked.isChecked = false
                    viewDataBinding!!.cbEmailReservation.isChecked = false
                    viewDataBinding!!.cbEmailUpdate.isChecked = false
                }
            }
            // Cleared after every switch change, so a later tap on the switch by the user clears
            // the boxes again.
            emailManual = false
        }
    }

    /**
     * Registers on lvUpdateSetting with the fragment as the lifecycle owner. Each emission's
     * status picks one of three branches, and only SUCCESS changes any stored data.
     */
    override fun setupObserver() {
        notificationViewModel.lvUpdateSetting.observe(this) {
            when (it.status) {
                // The response data must be non-null, or the !! below throws after the dialog is
                // dismissed and the toast is shown.
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    "Notification settings updated successfully".showToast(requireActivity())
                    // Copies the codes into the existing cached object instead of replacing it, so
                    // the other fields of loggedInUser stay as updateViews loaded them.
                    it.data!!.let { userDetails ->
                        loggedInUser!!.apply {
                            // Six of the seven codes come from the response, so the saved values
                            // are what the server returned, not only what the boxes showed.
                            order_place = userDetails.order_place
                            order_accept = userDetails.order_accept
                            order_reject = userDetails.order_reject
                            order_delivered = userDetails.order_delivered
                            book_table = userDetails.book_table
                            book_status = userDetails.book_status
                            // Taken from the fragment's own setting, not from the response
                            important_update = this@PushNotificationFragment.important_update
                        }
                        // Saves the changed object so that the next updateViews on this screen
                        // shows the new choices.
                        myPreferences.saveLoggedInUserDetails(loggedInUser)
                    }
                    // Leaves the screen only on success; in the other branches the user stays with
                    // their unsent box states.
                    requireActivity().onBackPressed()
                }
                // An error only hides the dialog. No message is shown, and both the cached and the
                // saved details stay unchanged.
                Status.ERROR -> progressDialog.dismiss()
                // Shows the dialog that the success and error branches later dismiss.
                Status.LOADING -> progressDialog.show()
            }
        }
    }
}
