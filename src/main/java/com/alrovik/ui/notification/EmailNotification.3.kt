package com.alrovik.ui.notification

import androidx.fragment.app.viewModels
import com.alrovik.databinding.FragmentEmailNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EmailNotification : BaseFragment<FragmentEmailNotificationBinding?, PushViewModel>(), NotificationNavigator {

    private val emailNotificationModel: PushViewModel by viewModels()

    /**
     * Separate from the isChecked lambda parameters in the listeners, which shadow it inside each
     * callback.
     */
    private var isChecked = false

    /**
     * Starts at 67 and is not changed by the code in this file.
     */
    private var checkedNotification = 67

    // Set when the master switch is changed by a checkbox, so its listener leaves the checkboxes alone.
    private var emailManual = false




    // Keeps the master email switch and the individual email checkboxes in sync.
    private fun switchEmailListner(){

        // Each checkbox listener repeats the same all-seven test, so adding or removing a checkbox
        // means editing every listener, the switch listener and getData together.
        getViewDataBinding()!!.cbEmailplaced.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbEmailplaced.isChecked() && getViewDataBinding()!!.cbEmailAccepted.isChecked() && getViewDataBinding()!!.cbEmailRejected.isChecked() && getViewDataBinding()!!.cbEmailDelivered.isChecked() && getViewDataBinding()!!.cbEmailBooked.isChecked() && getViewDataBinding()!!.cbEmailReservation.isChecked() && getViewDataBinding()!!.cbEmailUpdate.isChecked()) {
                // Turning the switch on while all seven are checked also re-checks all seven,
                // which changes nothing, so the flag only matters on the off path.
                emailManual = true
                getViewDataBinding()!!.switchEmail.setChecked(true)
            } else {
                // Guarded so the switch listener, and its reset of emailManual, runs only when the
                // switch actually changes state; setting it to false when already false would
                // leave the flag set.
                if (getViewDataBinding()!!.switchEmail.isChecked) {
                    emailManual = true
                    getViewDataBinding()!!.switchEmail.setChecked(false)
                }
            }
        }

        getViewDataBinding()!!.cbEmailAccepted.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbEmailplaced.isChecked() && getViewDataBinding()!!.cbEmailAccepted.isChecked() && getViewDataBinding()!!.cbEmailRejected.isChecked() && getViewDataBinding()!!.cbEmailDelivered.isChecked() && getViewDataBinding()!!.cbEmailBooked.isChecked() && getViewDataBinding()!!.cbEmailReservation.isChecked() && getViewDataBinding()!!.cbEmailUpdate.isChecked()) {
                emailManual = true
                getViewDataBinding()!!.switchEmail.setChecked(true)
            } else {
                if (getViewDataBinding()!!.switchEmail.isChecked) {
                    emailManual = true
                    getViewDataBinding()!!.switchEmail.setChecked(false)
                }
            }
        }

        getViewDataBinding()!!.cbEmailRejected.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbEmailplaced.isChecked() && getViewDataBinding()!!.cbEmailAccepted.isChecked() && getViewDataBinding()!!.cbEmailRejected.isChecked() && getViewDataBinding()!!.cbEmailDelivered.isChecked() && getViewDataBinding()!!.cbEmailBooked.isChecked() && getViewDataBinding()!!.cbEmailReservation.isChecked() && getViewDataBinding()!!.cbEmailUpdate.isChecked()) {
                emailManual = true
                getViewDataBinding()!!.switchEmail.setChecked(true)
            } else {
                if (getViewDataBinding()!!.switchEmail.isChecked) {
                    emailManual = true
                    getViewDataBinding()!!.switchEmail.setChecked(false)
                }
            }
        }

        getViewDataBinding()!!.cbEmailDelivered.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbEmailplaced.isChecked() && getViewDataBinding()!!.cbEmailAccepted.isChecked() && getViewDataBinding()!!.cbEmailRejected.isChecked() && getViewDataBinding()!!.cbEmailDelivered.isChecked() && getViewDataBinding()!!.cbEmailBooked.isChecked() && getViewDataBinding()!!.cbEmailReservation.isChecked() && getViewDataBinding()!!.cbEmailUpdate.isChecked()) {
                emailManual = true
                getViewDataBinding()!!.switchEmail.setChecked(true)
            } else {
                if (getViewDataBinding()!!.switchEmail.isChecked) {
                    emailManual = true
                    getViewDataBinding()!!.switchEmail.setChecked(false)
                }
            }
        }

        getViewDataBinding()!!.cbEmailBooked.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbEmailplaced.isChecked() && getViewDataBinding()!!.cbEmailAccepted.isChecked() && getViewDataBinding()!!.cbEmailRejected.isChecked() && getViewDataBinding()!!.cbEmailDelivered.isChecked() && getViewDataBinding()!!.cbEmailBooked.isChecked() && getViewDataBinding()!!.cbEmailReservation.isChecked() && getViewDataBinding()!!.cbEmailUpdate.isChecked()) {
                emailManual = true
                getViewDataBinding()!!.switchEmail.setChecked(true)
            } else {
                if (getViewDataBinding()!!.switchEmail.isChecked) {
                    emailManual = true
                    getViewDataBinding()!!.switchEmail.setChecked(false)
                }
            }
        }

        getViewDataBinding()!!.cbEmailReservation.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbEmailplaced.isChecked() && getViewDataBinding()!!.cbEmailAccepted.isChecked() && getViewDataBinding()!!.cbEmailRejected.isChecked() && getViewDataBinding()!!.cbEmailDelivered.isChecked() && getViewDataBinding()!!.cbEmailBooked.isChecked() && getViewDataBinding()!!.cbEmailReservation.isChecked() && getViewDataBinding()!!.cbEmailUpdate.isChecked()) {
                emailManual = true
                getViewDataBinding()!!.switchEmail.setChecked(true)
            } else {
                if (getViewDataBinding()!!.switchEmail.isChecked) {
                    emailManual = true
                    getViewDataBinding()!!.switchEmail.setChecked(false)
                }
            }
        }

        getViewDataBinding()!!.cbEmailUpdate.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbEmailplaced.isChecked() && getViewDataBinding()!!.cbEmailAccepted.isChecked() && getViewDataBinding()!!.cbEmailRejected.isChecked() && getViewDataBinding()!!.cbEmailDelivered.isChecked() && getViewDataBinding()!!.cbEmailBooked.isChecked() && getViewDataBinding()!!.cbEmailReservation.isChecked() && getViewDataBinding()!!.cbEmailUpdate.isChecked()) {
                emailManual = true
                getViewDataBinding()!!.switchEmail.setChecked(true)
            } else {
                if (getViewDataBinding()!!.switchEmail.isChecked) {
                    emailManual = true
                    getViewDataBinding()!!.switchEmail.setChecked(false)
                }
            }
        }


        // Checkbox listeners fire during these setChecked calls and may set emailManual back to
        // true; the reset below clears it after the loop of callbacks settles.
        getViewDataBinding()!!.switchEmail.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                getViewDataBinding()!!.cbEmailplaced.setChecked(true)
                getViewDataBinding()!!.cbEmailAccepted.setChecked(true)
                getViewDataBinding()!!.cbEmailRejected.setChecked(true)
                getViewDataBinding()!!.cbEmailDelivered.setChecked(true)
                getViewDataBinding()!!.cbEmailBooked.setChecked(true)
                getViewDataBinding()!!.cbEmailReservation.setChecked(true)
                getViewDataBinding()!!.cbEmailUpdate.setChecked(true)
            } else {
                // When a checkbox turned the switch off, only that checkbox changed, so the rest
                // must keep their state; emailManual marks that case and skips clearing all seven.
                if (!emailManual)
                {
                    getViewDataBinding()!!.cbEmailplaced.setChecked(false)
                    getViewDataBinding()!!.cbEmailAccepted.setChecked(false)
                    getViewDataBinding()!!.cbEmailRejected.setChecked(false)
                    getViewDataBinding()!!.cbEmailDelivered.setChecked(false)
                    getViewDataBinding()!!.cbEmailBooked.setChecked(false)
                    getViewDataBinding()!!.cbEmailReservation.setChecked(false)
                    getViewDataBinding()!!.cbEmailUpdate.setChecked(false)
                }
            }
            // Cleared after every switch change, whether user or checkbox driven, so the next user
            // toggle of the switch is treated as a master action again.
            emailManual = false
        }
    }

    /**
     * Each argument maps in order to one checkbox: placed, accepted, rejected, delivered, booked,
     * reservation, update. Only the exact string "1" checks a box; any other value, including "0"
     * or an empty string, leaves it as it is rather than unchecking it.
     */
    private fun getData(val11: String, val21: String, val31: String, val41: String, val51: String, val61: String, val71: String){

        // equals on a non-null String compares content, so "1" matches but " 1" or "true" do not.
        if (val11.equals("1"))
        {
            // If switchEmailListner has already been called, each setChecked here fires the
            // checkbox listener, which may toggle the switch along the way.
            getViewDataBinding()!!.cbEmailplaced.setChecked(true)
        }
        if (val21.equals("1"))
        {
            getViewDataBinding()!!.cbEmailAccepted.setChecked(true)
        }
        if (val31.equals("1"))
        {
            getViewDataBinding()!!.cbEmailRejected.setChecked(true)
        }
        if (val41.equals("1"))
        {
            getViewDataBinding()!!.cbEmailDelivered.setChecked(true)
        }
        if (val51.equals("1"))
        {
            getViewDataBinding()!!.cbEmailBooked.setChecked(true)
        }
        if (val61.equals("1"))
        {
            getViewDataBinding()!!.cbEmailReservation.setChecked(true)
        }
        if (val71.equals("1"))
        {
            getViewDataBinding()!!.cbEmailUpdate.setChecked(true)
        }

        // The switch is set on only when all seven ended up checked, e.g. six values of "1" and
        // one "0" leave it off.
        if (getViewDataBinding()!!.cbEmailplaced.isChecked() && getViewDataBinding()!!.cbEmailAccepted.isChecked() && getViewDataBinding()!!.cbEmailRejected.isChecked() && getViewDataBinding()!!.cbEmailDelivered.isChecked() && getViewDataBinding()!!.cbEmailBooked.isChecked() && getViewDataBinding()!!.cbEmailReservation.isChecked() && getViewDataBinding()!!.cbEmailUpdate.isChecked()) {
            getViewDataBinding()!!.switchEmail.setChecked(true)
        }
        else
        {
            // If the switch was on and the listeners are attached, turning it off here goes
            // through the switch listener; emailManual is false at that point, so all seven
            // checkboxes are cleared, including any just checked above.
            getViewDataBinding()!!.switchEmail.setChecked(false)
        }

    }

}
