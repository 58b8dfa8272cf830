/*
 * Shares one set of view fields among the e-mail, push and SMS notification settings bindings,
 * since all three layouts carry the same 21 check boxes, three switches and update button. The
 * base class takes the PushViewModel under BR.viewModel. The e-mail binding also takes its screen
 * under BR.handler and hands every other id to the base, while the push and SMS bindings add
 * nothing. Views are found by id when a binding is built.
 */
package com.alrovik.databinding

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingComponent
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.ui.notification.EmailNotification
import com.alrovik.ui.notification.PushViewModel

/**
 * The views of the three notification settings layouts (written by hand: no data binding compiler
 * here): rows placed … important update, columns push, SMS, e-mail, a switch per channel, the update button.
 */
abstract class NotificationSettingsBinding(component: DataBindingComponent?, root: View) : HandWrittenBinding(component, root) {
    /**
     * Seven push check boxes, one per row, in the same row order as the SMS and e-mail columns
     * below.
     */
    val cbPushPlaced: CheckBox = root.findViewById(R.id.cbPushPlaced)
    val cbPushAccepted: CheckBox = root.findViewById(R.id.cbPushAccepted)
    val cbPushRejected: CheckBox = root.findViewById(R.id.cbPushRejected)
    val cbPushDelivered: CheckBox = root.findViewById(R.id.cbPushDelivered)
    val cbPushBooked: CheckBox = root.findViewById(R.id.cbPushBooked)
    val cbPushReservation: CheckBox = root.findViewById(R.id.cbPushReservation)
    val cbPushUpdate: CheckBox = root.findViewById(R.id.cbPushUpdate)
    val cbSmsPlaced: CheckBox = root.findViewById(R.id.cbSmsPlaced)
    val cbSmsAccepted: CheckBox = root.findViewById(R.id.cbSmsAccepted)
    val cbSmsRejected: CheckBox = root.findViewById(R.id.cbSmsRejected)
    val cbSmsDeliverd: CheckBox = root.findViewById(R.id.cbSmsDeliverd)
    val cbSmsBooked: CheckBox = root.findViewById(R.id.cbSmsBooked)
    val cbSmsResevration: CheckBox = root.findViewById(R.id.cbSmsResevration)
    val cbSmsUpdate: CheckBox = root.findViewById(R.id.cbSmsUpdate)
    val cbEmailplaced: CheckBox = root.findViewById(R.id.cbEmailplaced)
    val cbEmailAccepted: CheckBox = root.findViewById(R.id.cbEmailAccepted)
    val cbEmailRejected: CheckBox = root.findViewById(R.id.cbEmailRejected)
    val cbEmailDelivered: CheckBox = root.findViewById(R.id.cbEmailDelivered)
    val cbEmailBooked: CheckBox = root.findViewById(R.id.cbEmailBooked)
    val cbEmailReservation: CheckBox = root.findViewById(R.id.cbEmailReservation)
    val cbEmailUpdate: CheckBox = root.findViewById(R.id.cbEmailUpdate)
    val switchPush: SwitchCompat = root.findViewById(R.id.switchPush)
    val switchSms: SwitchCompat = root.findViewById(R.id.switchSms)
    val switchEmail: SwitchCompat = root.findViewById(R.id.switchEmail)
    val btnUpdate: View = root.findViewById(R.id.btnUpdate)
    var viewModel: PushViewModel? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Compares with the generated BR.viewModel id rather than a fixed number. Other ids return
        // false, and a value that is not a PushViewModel makes the cast throw.
        if (variableId != BR.viewModel) return false
        viewModel = value as PushViewModel?
        return true
    }

}

/** Binding of res/layout/fragment_email_notification.xml, with its handler variable (the screen). */
class FragmentEmailNotificationBinding(component: DataBindingComponent?, root: View) : NotificationSettingsBinding(component, root) {
    var handler: EmailNotification? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // The handler id is checked first. Any other id, including BR.viewModel, falls through to
        // the base, so this binding accepts both variables.
        if (variableId != BR.handler) return super.setVariable(variableId, value)
        handler = value as EmailNotification?
        return true
    }
}

/** Binding of res/layout/fragment_push_notification.xml. */
class FragmentPushNotificationBinding(component: DataBindingComponent?, root: View) : NotificationSettingsBinding(component, root)

/** Binding of res/layout/fragment_sms_notification.xml. */
class FragmentSmsNotificationBinding(component: DataBindingComponent?, root: View) : NotificationSettingsBinding(component, root)
