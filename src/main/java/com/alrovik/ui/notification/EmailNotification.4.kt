package com.alrovik.ui.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.alrovik.R
import com.alrovik.databinding.FragmentEmailNotificationBinding
import com.alrovik.utils.AUTH_TOKEN
import com.alrovik.utils.SessionManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EmailNotification : Hilt_EmailNotification<FragmentEmailNotificationBinding, PushViewModel>(),
    NotificationNavigator {

    private val fragmentViewModel: PushViewModel by viewModels()
    /**
     * The Hilt base class reads the view model through this override, so it must return the
     * fragment-scoped instance.
     */
    override val viewModel: PushViewModel
        get() {return fragmentViewModel}
    override val layoutId: Int
        get() {return R.layout.fragment_email_notification}

    private var pushAll : Boolean = false
    /* set when a checkbox listener changes switchPush, so the switch does not clear every checkbox */
    private var pushManual : Boolean = false
    lateinit var sessionManager : SessionManager
    private var accessToken : String? = null
    private var isConnected : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Settings are fetched only when the state goes from not connected to connected. Repeated true
     * callbacks while already connected do not fetch again, and a false callback just records the
     * drop so the next reconnect fetches.
     */
    override fun onConnected(connected: Boolean) {
        if(connected && !isConnected){
            isConnected = true
            getNotificationSettings()
        }else isConnected = connected
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is used here, so it must already exist when onCreateView runs. The handler
        // is set before the view is returned so layout click bindings can reach this fragment.
        viewDataBinding!!.handler = this

        /* binding session manager */
        sessionManager = SessionManager(requireContext())
        /* bearer token for api called */
        accessToken = "Bearer "+ sessionManager.retrieveUserSession()!![AUTH_TOKEN].toString()

        return viewDataBinding!!.root
    }

    /**
     * Wires the two-way link between switchPush and the seven push checkboxes. Set checkbox states
     * before calling this, or the setup writes will fire these listeners.
     */
    private fun switchPushListner(){

        // Each of the seven checkbox listeners holds the same rule: the switch is on exactly when
        // all seven boxes are checked. A new checkbox has to be added to every one of these
        // conditions and to both lists in the switch listener.
        viewDataBinding!!.cbPushPlaced.setOnCheckedChangeListener { buttonView, isChecked ->
            if(viewDataBinding!!.cbPushPlaced.isChecked
                && viewDataBinding!!.cbPushAccepted.isChecked
                && viewDataBinding!!.cbPushRejected.isChecked
                && viewDataBinding!!.cbPushDelivered.isChecked
                && viewDataBinding!!.cbPushBooked.isChecked
                && viewDataBinding!!.cbPushReservation.isChecked
                && viewDataBinding!!.cbPushUpdate.isChecked){
                // All seven boxes are on, so the switch follows them. If it is already on, no
                // change event fires and pushManual stays true until the next switch listener
                // call. That call then resets it after doing the same work it would have done
                // anyway.
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }else{
                // The switch is only touched when it is on, so unticking more boxes while it is
                // already off leaves pushManual unset. A stale true flag would stop the next
                // switch-off made by hand from clearing the boxes.
                if(viewDataBinding!!.switchPush.isChecked){
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbPushAccepted.setOnCheckedChangeListener { buttonView, isChecked ->
            if(viewDataBinding!!.cbPushPlaced.isChecked
                && viewDataBinding!!.cbPushAccepted.isChecked
                && viewDataBinding!!.cbPushRejected.isChecked
                && viewDataBinding!!.cbPushDelivered.isChecked
                && viewDataBinding!!.cbPushBooked.isChecked
                && viewDataBinding!!.cbPushReservation.isChecked
                && viewDataBinding!!.cbPushUpdate.isChecked){
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }else{
                if(viewDataBinding!!.switchPush.isChecked){
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbPushRejected.setOnCheckedChangeListener { buttonView, isChecked ->
            if(viewDataBinding!!.cbPushPlaced.isChecked
                && viewDataBinding!!.cbPushAccepted.isChecked
                && viewDataBinding!!.cbPushRejected.isChecked
                && viewDataBinding!!.cbPushDelivered.isChecked
                && viewDataBinding!!.cbPushBooked.isChecked
                && viewDataBinding!!.cbPushReservation.isChecked
                && viewDataBinding!!.cbPushUpdate.isChecked){
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }else{
                if(viewDataBinding!!.switchPush.isChecked){
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbPushDelivered.setOnCheckedChangeListener { buttonView, isChecked ->
            if(viewDataBinding!!.cbPushPlaced.isChecked
                && viewDataBinding!!.cbPushAccepted.isChecked
                && viewDataBinding!!.cbPushRejected.isChecked
                && viewDataBinding!!.cbPushDelivered.isChecked
                && viewDataBinding!!.cbPushBooked.isChecked
                && viewDataBinding!!.cbPushReservation.isChecked
                && viewDataBinding!!.cbPushUpdate.isChecked){
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }else{
                if(viewDataBinding!!.switchPush.isChecked){
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbPushBooked.setOnCheckedChangeListener { buttonView, isChecked ->
            if(viewDataBinding!!.cbPushPlaced.isChecked
                && viewDataBinding!!.cbPushAccepted.isChecked
                && viewDataBinding!!.cbPushRejected.isChecked
                && viewDataBinding!!.cbPushDelivered.isChecked
                && viewDataBinding!!.cbPushBooked.isChecked
                && viewDataBinding!!.cbPushReservation.isChecked
                && viewDataBinding!!.cbPushUpdate.isChecked){
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }else{
                if(viewDataBinding!!.switchPush.isChecked){
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbPushReservation.setOnCheckedChangeListener { buttonView, isChecked ->
            if(viewDataBinding!!.cbPushPlaced.isChecked
                && viewDataBinding!!.cbPushAccepted.isChecked
                && viewDataBinding!!.cbPushRejected.isChecked
                && viewDataBinding!!.cbPushDelivered.isChecked
                && viewDataBinding!!.cbPushBooked.isChecked
                && viewDataBinding!!.cbPushReservation.isChecked
                && viewDataBinding!!.cbPushUpdate.isChecked){
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }else{
                if(viewDataBinding!!.switchPush.isChecked){
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }
            }
        }
        viewDataBinding!!.cbPushUpdate.setOnCheckedChangeListener { buttonView, isChecked ->
            if(viewDataBinding!!.cbPushPlaced.isChecked
                && viewDataBinding!!.cbPushAccepted.isChecked
                && viewDataBinding!!.cbPushRejected.isChecked
                && viewDataBinding!!.cbPushDelivered.isChecked
                && viewDataBinding!!.cbPushBooked.isChecked
                && viewDataBinding!!.cbPushReservation.isChecked
                && viewDataBinding!!.cbPushUpdate.isChecked){
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = true
            }else{
                if(viewDataBinding!!.switchPush.isChecked){
                    pushManual = true
                    viewDataBinding!!.switchPush.isChecked = false
                }
            }
        }

        // Checking a box from here re-enters the seven checkbox listeners; once all seven are on,
        // the last one sets switchPush to true, which it already is, so nothing re-fires.
        // pushManual is cleared at the end of every call, so it only shields the single change it
        // was set for.
        viewDataBinding!!.switchPush.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                viewDataBinding!!.cbPushPlaced.isChecked = isChecked
                viewDataBinding!!.cbPushAccepted.isChecked = isChecked
                viewDataBinding!!.cbPushRejected.isChecked = isChecked
                viewDataBinding!!.cbPushDelivered.isChecked = isChecked
                viewDataBinding!!.cbPushBooked.isChecked = isChecked
                viewDataBinding!!.cbPushReservation.isChecked = isChecked
                viewDataBinding!!.cbPushUpdate.isChecked = isChecked
            }else {
                // When pushManual is set, the switch went off because one checkbox was unticked,
                // so the other six keep their state. Without this guard, unticking one box would
                // clear all seven.
                if(!pushManual){
                    viewDataBinding!!.cbPushPlaced.isChecked = isChecked
                    viewDataBinding!!.cbPushAccepted.isChecked = isChecked
                    viewDataBinding!!.cbPushRejected.isChecked = isChecked
                    viewDataBinding!!.cbPushDelivered.isChecked = isChecked
                    viewDataBinding!!.cbPushBooked.isChecked = isChecked
                    viewDataBinding!!.cbPushReservation.isChecked = isChecked
                    viewDataBinding!!.cbPushUpdate.isChecked = isChecked
                }
            }
            pushManual = false
        }
    }
}
