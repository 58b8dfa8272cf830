package com.alrovik.ui.notification

import com.alrovik.databinding.FragmentSmsNotificationBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SmsNotification :
    BaseFragment<FragmentSmsNotificationBinding, PushViewModel>(R.layout.fragment_sms_notification),
    NotificationNavigator {
    private lateinit var mViewModel: PushViewModel

    // Set when the main SMS switch is changed by a checkbox listener, so the switch
    // listener does not clear every checkbox in response.
    private var smsManual = false
    /**
     * Keeps the SMS switch in sync with the seven SMS checkboxes. The switch is on only while all
     * seven are checked, and toggling it by hand checks or clears all of them.
     */
    private fun switchSmsListner() {
        // Each checkbox listener checks all seven boxes, not just the one that changed, so the
        // result does not depend on which box was changed last.
        getViewDataBinding()!!.cbSmsPlaced.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbSmsPlaced.isChecked && getViewDataBinding()!!.cbSmsAccepted.isChecked &&
                getViewDataBinding()!!.cbSmsRejected.isChecked && getViewDataBinding()!!.cbSmsDeliverd.isChecked
                && getViewDataBinding()!!.cbSmsBooked.isChecked && getViewDataBinding()!!.cbSmsResevration.isChecked &&
                getViewDataBinding()!!.cbSmsUpdate.isChecked
            ) {
                // The flag is set before the switch changes, so the switch listener sees it while
                // handling this change.
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = true
            } else {
                // The flag is set only when the switch will actually change. A checked-change
                // listener runs only on a real change, so setting the flag without one would leave
                // it true, and the next manual switch-off would then skip clearing the boxes.
                if (getViewDataBinding()!!.switchSms.isChecked) {
                    smsManual = true
                    getViewDataBinding()!!.switchSms.isChecked = false
                }
            }
        }
        getViewDataBinding()!!.cbSmsAccepted.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbSmsPlaced.isChecked && getViewDataBinding()!!.cbSmsAccepted.isChecked &&
                getViewDataBinding()!!.cbSmsRejected.isChecked && getViewDataBinding()!!.cbSmsDeliverd.isChecked
                && getViewDataBinding()!!.cbSmsBooked.isChecked && getViewDataBinding()!!.cbSmsResevration.isChecked &&
                getViewDataBinding()!!.cbSmsUpdate.isChecked
            ) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = true
            } else if (getViewDataBinding()!!.switchSms.isChecked) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = false
            }

        }
        getViewDataBinding()!!.cbSmsRejected.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbSmsPlaced.isChecked && getViewDataBinding()!!.cbSmsAccepted.isChecked &&
                getViewDataBinding()!!.cbSmsRejected.isChecked && getViewDataBinding()!!.cbSmsDeliverd.isChecked
                && getViewDataBinding()!!.cbSmsBooked.isChecked && getViewDataBinding()!!.cbSmsResevration.isChecked &&
                getViewDataBinding()!!.cbSmsUpdate.isChecked
            ) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = true
            } else {
                if (getViewDataBinding()!!.switchSms.isChecked) {
                    smsManual = true
                    getViewDataBinding()!!.switchSms.isChecked = false
                }
            }
        }
        getViewDataBinding()!!.cbSmsDeliverd.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbSmsPlaced.isChecked && getViewDataBinding()!!.cbSmsAccepted.isChecked &&
                getViewDataBinding()!!.cbSmsRejected.isChecked && getViewDataBinding()!!.cbSmsDeliverd.isChecked
                && getViewDataBinding()!!.cbSmsBooked.isChecked && getViewDataBinding()!!.cbSmsResevration.isChecked &&
                getViewDataBinding()!!.cbSmsUpdate.isChecked
            ) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = true
            } else {
                if (getViewDataBinding()!!.switchSms.isChecked) {
                    smsManual = true
                    getViewDataBinding()!!.switchSms.isChecked = false
                }
            }
        }
        getViewDataBinding()!!.cbSmsBooked.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbSmsPlaced.isChecked && getViewDataBinding()!!.cbSmsAccepted.isChecked &&
                getViewDataBinding()!!.cbSmsRejected.isChecked && getViewDataBinding()!!.cbSmsDeliverd.isChecked
                && getViewDataBinding()!!.cbSmsBooked.isChecked && getViewDataBinding()!!.cbSmsResevration.isChecked &&
                getViewDataBinding()!!.cbSmsUpdate.isChecked
            ) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = true
            } else {
                if (getViewDataBinding()!!.switchSms.isChecked) {
                    smsManual = true
                    getViewDataBinding()!!.switchSms.isChecked = false
                }
            }
        }
        getViewDataBinding()!!.cbSmsResevration.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbSmsPlaced.isChecked && getViewDataBinding()!!.cbSmsAccepted.isChecked &&
                getViewDataBinding()!!.cbSmsRejected.isChecked && getViewDataBinding()!!.cbSmsDeliverd.isChecked
                && getViewDataBinding()!!.cbSmsBooked.isChecked && getViewDataBinding()!!.cbSmsResevration.isChecked &&
                getViewDataBinding()!!.cbSmsUpdate.isChecked
            ) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = true
            } else {
                if (getViewDataBinding()!!.switchSms.isChecked) {
                    smsManual = true
                    getViewDataBinding()!!.switchSms.isChecked = false
                }
            }
        }
        getViewDataBinding()!!.cbSmsUpdate.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbSmsPlaced.isChecked && getViewDataBinding()!!.cbSmsAccepted.isChecked &&
                getViewDataBinding()!!.cbSmsRejected.isChecked && getViewDataBinding()!!.cbSmsDeliverd.isChecked
                && getViewDataBinding()!!.cbSmsBooked.isChecked && getViewDataBinding()!!.cbSmsResevration.isChecked &&
                getViewDataBinding()!!.cbSmsUpdate.isChecked
            ) {
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = true
            } else {
                if (getViewDataBinding()!!.switchSms.isChecked) {
                    smsManual = true
                    getViewDataBinding()!!.switchSms.isChecked = false
                }
            }
        }
        // Setting each box here also fires that box's listener. While only some boxes are checked,
        // that listener may turn the switch off partway through the loop. Once the seventh box is
        // checked, the all-checked branch turns it back on.
        getViewDataBinding()!!.switchSms.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                getViewDataBinding()!!.cbSmsPlaced.isChecked = true
                getViewDataBinding()!!.cbSmsAccepted.isChecked = true
                getViewDataBinding()!!.cbSmsRejected.isChecked = true
                getViewDataBinding()!!.cbSmsDeliverd.isChecked = true
                getViewDataBinding()!!.cbSmsBooked.isChecked = true
                getViewDataBinding()!!.cbSmsResevration.isChecked = true
                getViewDataBinding()!!.cbSmsUpdate.isChecked = true
            } else {
                // When a checkbox turned the switch off, the other boxes stay as the user left
                // them. For example, unchecking cbSmsBooked with all seven on leaves the other six
                // checked. A manual switch-off clears all seven, and their listeners then do
                // nothing because the switch is already off.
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
            // The flag is reset after every switch change, so it covers only the one change it was
            // set for.
            smsManual = false
        }
    }

}
