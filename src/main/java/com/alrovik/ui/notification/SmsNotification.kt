/*
 * Shows and edits how each of seven notification types is delivered, by push, SMS or email, using
 * one checkbox per type and channel plus one master switch per channel. setupUI first installs
 * listeners that keep each master switch in step with its seven boxes, then fills the boxes from
 * the stored logged-in user, so the switches already match the loaded state. The update button
 * packs each type's three boxes into a code from "0" to "7" and sends all seven codes, with the
 * user id, through PushViewModel. The result observer copies the codes into the stored user, saves
 * it and leaves the screen. The pushManual, smsManual and emailManual flags carry state from a
 * checkbox listener to the switch listener that the checkbox listener triggers.
 */
package com.alrovik.ui.notification

import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentSmsNotificationBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_SmsNotification as a subclass of BaseFragment, and this class extends it.
 * The type arguments give the base class the binding generated for fragment_sms_notification and
 * PushViewModel as the view model type.
 */
@AndroidEntryPoint(BaseFragment::class)
class SmsNotification : Hilt_SmsNotification<FragmentSmsNotificationBinding, PushViewModel>(),
    NotificationNavigator {

    /**
     * Created lazily on first access and scoped to this fragment. getViewModel, setupObserver and
     * getSettingsValues therefore all use the same instance, and the one the observer watches is
     * the one that runs the request.
     */
    val smsViewModel: PushViewModel by viewModels()

    /**
     * Code last computed by getSettingsValues for the order-placed row, one of "0" to "7". It
     * stays null until the update button is first pressed, and is then passed first to
     * executeUpdateSetting.
     */
    var order_place: String? = null

    /**
     * Order-accepted code, filled in the same pass of getSettingsValues and sent in the second
     * code position.
     */
    var order_accept: String? = null

    /**
     * Order-rejected code. Like the other six codes, it is overwritten on every press of update
     * and never reset to null.
     */
    var order_reject: String? = null

    /**
     * Order-delivered code, computed from cbPushDelivered, cbSmsDeliverd and cbEmailDelivered.
     */
    var order_delivered: String? = null

    /**
     * Code for the booked row, built from cbPushBooked, cbSmsBooked and cbEmailBooked.
     */
    var book_table: String? = null

    /**
     * Code for the reservation row: book_status is built from the three reservation boxes, not
     * from the booked boxes that feed book_table.
     */
    var book_status: String? = null

    /**
     * Besides being sent with the request, this field is what the success observer writes into
     * loggedInUser.important_update. It holds the value from the latest getSettingsValues call at
     * the time the reply arrives.
     */
    var important_update: String? = null

    /**
     * Working copy of the stored user: updateViews reloads it from preferences, and the success
     * observer overwrites its seven codes and saves it back. It must be non-null when either of
     * them runs, because both dereference it with !!.
     */
    var loggedInUser: UserDetails? = null

    /**
     * Set by a push checkbox listener just before that listener changes switchPush. When the
     * switch listener then receives checked=false, it leaves the seven push boxes as they are. The
     * switch listener resets the flag to false at the end of every call.
     */
    private var pushManual = false

    // Set when the main SMS switch is changed by a checkbox listener, so the switch
    // listener does not clear every checkbox in response.
    private var smsManual = false

    // Set when a checkbox change toggles the email switch, so the switch listener leaves the checkboxes alone
    private var emailManual = false

    /**
     * Registers this fragment as the view model's navigator before returning the view model to the
     * base class, so PushViewModel can call back into this fragment through NotificationNavigator.
     */
    override fun getViewModel(): PushViewModel {
        smsViewModel.setNavigator(this)
        return smsViewModel
    }

    /**
     * The listeners must be attached before updateViews. Setting the boxes from the stored codes
     * fires each box's listener, and that is what turns a master switch on when all seven of its
     * boxes load checked. In the reverse order, the switches would stay in whatever state the
     * layout gives them, whatever the loaded codes say.
     */
    override fun setupUI() {
        switchPushListner()

        switchSmsListner()

        switchEmailListner()

        updateViews()

        // The button only recomputes and sends the codes. The stored user and the screen change
        // later, in the SUCCESS branch of setupObserver.
        viewDataBinding!!.btnUpdate.setOnClickListener {
            updateSettings()
        }
    }

    /**
     * Copies the stored user into loggedInUser only when preferences return one, so this method
     * never overwrites an existing value with null.
     */
    fun setUpUI() {

        if (myPreferences!!.getLoggedInUserDetails() != null) {
            loggedInUser = myPreferences!!.getLoggedInUserDetails()
        }
    }

    /**
     * Passes the back action to the activity, the same step the success observer takes after
     * saving.
     */
    override fun onBackPress() {
        requireActivity().onBackPressed()
    }

    /**
     * Drives the progress dialog and the save from the result of executeUpdateSetting.
     * observe(this) ties the observer to the fragment's lifecycle, so results are delivered only
     * while the fragment is at least started.
     */
    override fun setupObserver() {

        smsViewModel.lvUpdateSetting.observe(this) { resource: Resource<UserDetails?> ->
            when (resource.status) {
                Status.LOADING -> {
                    // Shown while the request started by the update button is running. The SUCCESS
                    // and ERROR branches both dismiss it.
                    progressDialog!!.show()
                }
                Status.SUCCESS -> {
                    progressDialog!!.dismiss()

                    resource.data.let {
                        // The confirmation appears before the stored user changes. The codes
                        // written below come from the server's reply, not from the checkboxes.
                        showToast(
                            "Notification settings updated successfully",
                            requireActivity()
                        )

                        // Requires both the reply data and loggedInUser to be non-null, since each
                        // is dereferenced with !!. Only the seven codes are overwritten, and every
                        // other field of the stored user is saved back unchanged.
                        loggedInUser!!.order_place = it!!.order_place
                        loggedInUser!!.order_accept = it.order_accept
                        loggedInUser!!.order_reject = it.order_reject
                        loggedInUser!!.order_delivered = it.order_delivered
                        loggedInUser!!.book_table = it.book_table
                        loggedInUser!!.book_status = it.book_status
                        // This code is taken from the fragment's own field, set by the last
                        // getSettingsValues call, rather than from the reply object used on the
                        // lines above.
                        loggedInUser!!.important_update = important_update

                        // Saving before navigating back means that the next time this screen
                        // opens, updateViews reads the new codes.
                        myPreferences!!.saveLoggedInUserDetails(loggedInUser)
                        // Leaves the screen only after a successful save. The ERROR branch does
                        // not navigate, so the user stays on the screen and can press update
                        // again.
                        requireActivity().onBackPressed()
                    }
                }
                Status.ERROR -> {
                    // On failure only the dialog is closed. No message is shown, loggedInUser and
                    // preferences stay as they were, and the checkboxes keep the user's unsaved
                    // choices.
                    progressDialog!!.dismiss()
                }
                else -> {}
            }
        }
    }

    // Keeps the master push switch in sync with the individual push checkboxes: the switch is on
    // only while every checkbox is checked, and toggling the switch checks or unchecks them all.
    private fun switchPushListner() {
        // Every push checkbox gets this same handler. The nested ifs are all true only when all
        // seven push boxes are checked. The handler ignores which box fired and its checked
        // argument, and reads all seven boxes from the binding instead.
        viewDataBinding!!.cbPushPlaced.setOnCheckedChangeListener { compoundButton, checked ->
            if (viewDataBinding!!.cbPushPlaced.isChecked) {
                if (viewDataBinding!!.cbPushAccepted.isChecked) {
                    if (viewDataBinding!!.cbPushRejected.isChecked) {
                        if (viewDataBinding!!.cbPushDelivered.isChecked) {
                            if (viewDataBinding!!.cbPushBooked.isChecked) {
                                if (viewDataBinding!!.cbPushReservation.isChecked) {
                                    if (viewDataBinding!!.cbPushUpdate.isChecked) {
                                        // The flag is raised just before the switch is turned on,
                                        // and the switch listener clears it when it finishes. With
                                        // checked=true, the switch listener only sets boxes that
                                        // are already checked.
                                        pushManual = true
                                        viewDataBinding!!.switchPush.isChecked = true
                                        // Returning here skips the block below, which would
                                        // otherwise see the switch just turned on and turn it
                                        // straight back off.
                                        return@setOnCheckedChangeListener
                                    }

                                }
                            }

                        }

                    }

                }

            }
            // Reached when at least one push box is unchecked. Worked case: all seven boxes are
            // checked and the switch is on, and the user unchecks order accepted. The switch goes
            // off with pushManual set, so the other six boxes stay checked instead of being
            // cleared by the switch listener.
            if (viewDataBinding!!.switchPush.isChecked) {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = false
            }
        }
        // Same check as the order-placed handler, so the result never depends on which box
        // changed.
        viewDataBinding!!.cbPushAccepted.setOnCheckedChangeListener { compoundButton, checked ->
            if (viewDataBinding!!.cbPushPlaced.isChecked) {
                if (viewDataBinding!!.cbPushAccepted.isChecked) {
                    if (viewDataBinding!!.cbPushRejected.isChecked) {
                        if (viewDataBinding!!.cbPushDelivered.isChecked) {
                            if (viewDataBinding!!.cbPushBooked.isChecked) {
                                if (viewDataBinding!!.cbPushReservation.isChecked) {
                                    if (viewDataBinding!!.cbPushUpdate.isChecked) {
                                        pushManual = true
                                        viewDataBinding!!.switchPush.isChecked = true
                                        return@setOnCheckedChangeListener
                                    }

                                }
                            }

                        }

                    }

                }

            }
            // The switch is changed, and the flag raised, only when the switch is actually on. If
            // the switch is already off, nothing here needs to change.
            if (viewDataBinding!!.switchPush.isChecked) {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = false
            }
        }
        // Order-rejected box. When it is unchecked, the master switch goes off while the other six
        // push choices stay as they are.
        viewDataBinding!!.cbPushRejected.setOnCheckedChangeListener { compoundButton, checked ->
            if (viewDataBinding!!.cbPushPlaced.isChecked) {
                if (viewDataBinding!!.cbPushAccepted.isChecked) {
                    if (viewDataBinding!!.cbPushRejected.isChecked) {
                        if (viewDataBinding!!.cbPushDelivered.isChecked) {
                            if (viewDataBinding!!.cbPushBooked.isChecked) {
                                if (viewDataBinding!!.cbPushReservation.isChecked) {
                                    if (viewDataBinding!!.cbPushUpdate.isChecked) {
                                        pushManual = true
                                        viewDataBinding!!.switchPush.isChecked = true
                                        return@setOnCheckedChangeListener
                                    }

                                }
                            }

                        }

                    }

                }

            }
            if (viewDataBinding!!.switchPush.isChecked) {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = false
            }
        }
        // A CompoundButton listener fires only on a real state change. Setting a box to the value
        // it already has, as updateViews and the switch listener often do, therefore never runs
        // this code.
        viewDataBinding!!.cbPushDelivered.setOnCheckedChangeListener { compoundButton, checked ->
            if (viewDataBinding!!.cbPushPlaced.isChecked) {
                if (viewDataBinding!!.cbPushAccepted.isChecked) {
                    if (viewDataBinding!!.cbPushRejected.isChecked) {
                        if (viewDataBinding!!.cbPushDelivered.isChecked) {
                            if (viewDataBinding!!.cbPushBooked.isChecked) {
                                if (viewDataBinding!!.cbPushReservation.isChecked) {
                                    if (viewDataBinding!!.cbPushUpdate.isChecked) {
                                        pushManual = true
                                        viewDataBinding!!.switchPush.isChecked = true
                                        return@setOnCheckedChangeListener
                                    }

                                }
                            }

                        }

                    }

                }

            }
            if (viewDataBinding!!.switchPush.isChecked) {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = false
            }
        }
        // The compoundButton and checked parameters are not read. When the listener runs, the
        // binding already reports the box's new state.
        viewDataBinding!!.cbPushBooked.setOnCheckedChangeListener { compoundButton, checked ->
            if (viewDataBinding!!.cbPushPlaced.isChecked) {
                if (viewDataBinding!!.cbPushAccepted.isChecked) {
                    if (viewDataBinding!!.cbPushRejected.isChecked) {
                        if (viewDataBinding!!.cbPushDelivered.isChecked) {
                            if (viewDataBinding!!.cbPushBooked.isChecked) {
                                if (viewDataBinding!!.cbPushReservation.isChecked) {
                                    if (viewDataBinding!!.cbPushUpdate.isChecked) {
                                        pushManual = true
                                        viewDataBinding!!.switchPush.isChecked = true
                                        return@setOnCheckedChangeListener
                                    }

                                }
                            }

                        }

                    }

                }

            }
            if (viewDataBinding!!.switchPush.isChecked) {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = false
            }
        }
        // The reservation row maps to the book_status code in getSettingsValues and updateViews,
        // not to book_table.
        viewDataBinding!!.cbPushReservation.setOnCheckedChangeListener { compoundButton, checked ->
            if (viewDataBinding!!.cbPushPlaced.isChecked) {
                if (viewDataBinding!!.cbPushAccepted.isChecked) {
                    if (viewDataBinding!!.cbPushRejected.isChecked) {
                        if (viewDataBinding!!.cbPushDelivered.isChecked) {
                            if (viewDataBinding!!.cbPushBooked.isChecked) {
                                if (viewDataBinding!!.cbPushReservation.isChecked) {
                                    if (viewDataBinding!!.cbPushUpdate.isChecked) {
                                        pushManual = true
                                        viewDataBinding!!.switchPush.isChecked = true
                                        return@setOnCheckedChangeListener
                                    }

                                }
                            }

                        }

                    }

                }

            }
            if (viewDataBinding!!.switchPush.isChecked) {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = false
            }
        }
        // This handler also fires for each box the switch listener changes. Checking all seven
        // from the switch can pass through this logic up to seven times, and only the change that
        // completes the row finds every box checked.
        viewDataBinding!!.cbPushUpdate.setOnCheckedChangeListener { compoundButton, checked ->
            if (viewDataBinding!!.cbPushPlaced.isChecked) {
                if (viewDataBinding!!.cbPushAccepted.isChecked) {
                    if (viewDataBinding!!.cbPushRejected.isChecked) {
                        if (viewDataBinding!!.cbPushDelivered.isChecked) {
                            if (viewDataBinding!!.cbPushBooked.isChecked) {
                                if (viewDataBinding!!.cbPushReservation.isChecked) {
                                    if (viewDataBinding!!.cbPushUpdate.isChecked) {
                                        pushManual = true
                                        viewDataBinding!!.switchPush.isChecked = true
                                        return@setOnCheckedChangeListener
                                    }

                                }
                            }

                        }

                    }

                }

            }
            if (viewDataBinding!!.switchPush.isChecked) {
                pushManual = true
                viewDataBinding!!.switchPush.isChecked = false
            }
        }
        // Master push switch handler. checked=true forces all seven boxes on. checked=false clears
        // them only when the change did not come from a box listener that set pushManual.
        viewDataBinding!!.switchPush.setOnCheckedChangeListener { compoundButton, checked ->
            if (checked) {
                // Setting a box that is already checked fires nothing, so only the boxes that
                // change run their own listeners.
                viewDataBinding!!.cbPushPlaced.isChecked = true
                viewDataBinding!!.cbPushAccepted.isChecked = true
                viewDataBinding!!.cbPushRejected.isChecked = true
                viewDataBinding!!.cbPushDelivered.isChecked = true
                viewDataBinding!!.cbPushBooked.isChecked = true
                viewDataBinding!!.cbPushReservation.isChecked = true
                viewDataBinding!!.cbPushUpdate.isChecked = true
            } else {
                // Worked case: the user flips the switch off while all seven boxes are checked.
                // pushManual is false, so all seven are cleared. Each cleared box's listener finds
                // the switch already off and does nothing.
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
            // Reset after every switch change, whichever branch ran, so a flag raised by one box
            // event cannot stop a later clear that the user starts.
            pushManual = false
        }
    }

    private lateinit var mViewModel: PushViewModel

    /**
     * Couples switchSms with its seven SMS boxes in the same way switchPush is coupled with the
     * push boxes, but each handler tests one combined condition instead of nested ifs.
     */
    private fun switchSmsListner() {
        // True only when all seven SMS boxes are checked, whichever box fired.
        getViewDataBinding()!!.cbSmsPlaced.setOnCheckedChangeListener { buttonView, isChecked ->
            if (getViewDataBinding()!!.cbSmsPlaced.isChecked && getViewDataBinding()!!.cbSmsAccepted.isChecked &&
                getViewDataBinding()!!.cbSmsRejected.isChecked && getViewDataBinding()!!.cbSmsDeliverd.isChecked
                && getViewDataBinding()!!.cbSmsBooked.isChecked && getViewDataBinding()!!.cbSmsResevration.isChecked &&
                getViewDataBinding()!!.cbSmsUpdate.isChecked
            ) {
                // Flag first, then switch: the switch listener runs inside this assignment when
                // the state changes, and resets smsManual when it is done.
                smsManual = true
                getViewDataBinding()!!.switchSms.isChecked = true
            } else {
                // Only when the switch is on does unchecking a box need to turn it off. In that
                // case smsManual protects the remaining checked boxes from being cleared.
                if (getViewDataBinding()!!.switchSms.isChecked) {
                    smsManual = true
                    getViewDataBinding()!!.switchSms.isChecked = false
                }
            }
        }
        // The else-if form here behaves the same as the nested else used by the other SMS
        // handlers.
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
        // Order-rejected SMS box, with the same all-seven rule as the boxes above.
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
        // Delivered SMS box. Checking it completes the row only if the other six boxes are already
        // checked.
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
        // Booked SMS box. Its state also feeds the book_table code.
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
        // Reservation SMS box. Its state also feeds the book_status code.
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
        // Important-update SMS box. This is also the last box the switch listener sets, so when
        // the switch turns every box on, this box's change is the one that finds the row complete.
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
        // With isChecked=false, smsManual decides whether the row is cleared. It is false after
        // the user toggles the switch directly, and true when a box listener turned the switch
        // off.
        getViewDataBinding()!!.switchSms.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Checking all seven boxes is what keeps the switch and the row consistent after
                // the user turns the switch on.
                getViewDataBinding()!!.cbSmsPlaced.isChecked = true
                getViewDataBinding()!!.cbSmsAccepted.isChecked = true
                getViewDataBinding()!!.cbSmsRejected.isChecked = true
                getViewDataBinding()!!.cbSmsDeliverd.isChecked = true
                getViewDataBinding()!!.cbSmsBooked.isChecked = true
                getViewDataBinding()!!.cbSmsResevration.isChecked = true
                getViewDataBinding()!!.cbSmsUpdate.isChecked = true
            } else {
                // Worked case: five SMS boxes are checked and the user turns the switch on, then
                // off. Turning it on checks all seven. Turning it off finds smsManual false, so
                // all seven are cleared, and the earlier five-box choice is not restored.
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
            // Cleared on every call, so a flag raised by a box listener lasts only for the switch
            // change that the box listener caused.
            smsManual = false
        }
    }

    /**
     * check all the checkbox is check or uncheck and if all check then enable switch main
     */
    private fun switchEmailListner() {
        // Each email box handler tests the full row of seven email boxes, not just the box that
        // fired.
        viewDataBinding!!.cbEmailplaced.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (viewDataBinding!!.cbEmailplaced.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked && viewDataBinding!!.cbEmailRejected.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked && viewDataBinding!!.cbEmailBooked.isChecked && viewDataBinding!!.cbEmailReservation.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
                // Raised before the assignment so that the switch listener, running inside the
                // assignment, sees it and then resets it.
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true
            } else {
                // Turning the switch off from here, with emailManual set, keeps the user's other
                // email choices checked.
                if (viewDataBinding!!.switchEmail.isChecked) {
                    emailManual = true
                    viewDataBinding!!.switchEmail.isChecked = false
                }
            }
        }

        // Order-accepted email box, with the same rule as the order-placed handler.
        viewDataBinding!!.cbEmailAccepted.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (viewDataBinding!!.cbEmailplaced.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked && viewDataBinding!!.cbEmailRejected.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked && viewDataBinding!!.cbEmailBooked.isChecked && viewDataBinding!!.cbEmailReservation.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true
            } else {
                if (viewDataBinding!!.switchEmail.isChecked) {
                    emailManual = true
                    viewDataBinding!!.switchEmail.isChecked = false
                }
            }
        }

        // Order-rejected email box. Its state feeds order_reject together with the push and SMS
        // rejected boxes.
        viewDataBinding!!.cbEmailRejected.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (viewDataBinding!!.cbEmailplaced.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked && viewDataBinding!!.cbEmailRejected.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked && viewDataBinding!!.cbEmailBooked.isChecked && viewDataBinding!!.cbEmailReservation.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true
            } else {
                if (viewDataBinding!!.switchEmail.isChecked) {
                    emailManual = true
                    viewDataBinding!!.switchEmail.isChecked = false
                }
            }
        }

        // Delivered email box. It also supplies the email bit, 4, of order_delivered.
        viewDataBinding!!.cbEmailDelivered.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (viewDataBinding!!.cbEmailplaced.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked && viewDataBinding!!.cbEmailRejected.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked && viewDataBinding!!.cbEmailBooked.isChecked && viewDataBinding!!.cbEmailReservation.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true
            } else {
                if (viewDataBinding!!.switchEmail.isChecked) {
                    emailManual = true
                    viewDataBinding!!.switchEmail.isChecked = false
                }
            }
        }

        // Booked email box. It also supplies the email bit, 4, of book_table.
        viewDataBinding!!.cbEmailBooked.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (viewDataBinding!!.cbEmailplaced.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked && viewDataBinding!!.cbEmailRejected.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked && viewDataBinding!!.cbEmailBooked.isChecked && viewDataBinding!!.cbEmailReservation.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true
            } else {
                if (viewDataBinding!!.switchEmail.isChecked) {
                    emailManual = true
                    viewDataBinding!!.switchEmail.isChecked = false
                }
            }
        }

        // Reservation email box. It also supplies the email bit, 4, of book_status.
        viewDataBinding!!.cbEmailReservation.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (viewDataBinding!!.cbEmailplaced.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked && viewDataBinding!!.cbEmailRejected.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked && viewDataBinding!!.cbEmailBooked.isChecked && viewDataBinding!!.cbEmailReservation.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true
            } else {
                if (viewDataBinding!!.switchEmail.isChecked) {
                    emailManual = true
                    viewDataBinding!!.switchEmail.isChecked = false
                }
            }
        }

        // Important-update email box, the last in the row and also the last one the switch
        // listener sets.
        viewDataBinding!!.cbEmailUpdate.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (viewDataBinding!!.cbEmailplaced.isChecked && viewDataBinding!!.cbEmailAccepted.isChecked && viewDataBinding!!.cbEmailRejected.isChecked && viewDataBinding!!.cbEmailDelivered.isChecked && viewDataBinding!!.cbEmailBooked.isChecked && viewDataBinding!!.cbEmailReservation.isChecked && viewDataBinding!!.cbEmailUpdate.isChecked) {
                emailManual = true
                viewDataBinding!!.switchEmail.isChecked = true
            } else {
                if (viewDataBinding!!.switchEmail.isChecked) {
                    emailManual = true
                    viewDataBinding!!.switchEmail.isChecked = false
                }
            }
        }

        // The email master switch mirrors switchSms: turning it on forces all seven email boxes
        // checked, and turning it off clears them unless emailManual shows that a box listener
        // caused the change.
        viewDataBinding!!.switchEmail.setOnCheckedChangeListener { compoundButton, isChecked ->

                if (isChecked) {
                    // Boxes that are already checked fire no listener, so only the unchecked ones
                    // run their handlers as they are set.
                    viewDataBinding!!.cbEmailplaced.isChecked = true
                    viewDataBinding!!.cbEmailAccepted.isChecked = true
                    viewDataBinding!!.cbEmailRejected.isChecked = true
                    viewDataBinding!!.cbEmailDelivered.isChecked = true
                    viewDataBinding!!.cbEmailBooked.isChecked = true
                    viewDataBinding!!.cbEmailReservation.isChecked = true
                    viewDataBinding!!.cbEmailUpdate.isChecked = true
                } else {
                    // Worked case: emailManual is true when unchecking cbEmailBooked turned the
                    // switch off. The row is then left as the user set it, with six boxes checked.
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
                // Reset whichever branch ran, so the next direct toggle by the user behaves
                // normally.
                emailManual = false
            }
        }

    // Reads the push, SMS and email checkboxes for each notification type, stores a code for
    // each type (push = 1, SMS = 2, email = 4, summed; none = 0), and sends the settings to the view model.
    private fun getSettingsValues() {
        // The seven branches cover every combination with at least one channel set, so the final
        // else is reached only when push, SMS and email are all unchecked. Worked case: push
        // checked, SMS unchecked and email checked matches the "5" branch, 1 + 4.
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
            // "0" is sent when all three channels are off for this row.
            order_place = "0"
        }

        // Same eight-way mapping for the order-accepted row. For example, push and SMS checked
        // with email off gives "3", 1 + 2.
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

        // Order-rejected row. For example, only email checked gives "4".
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

        // Order-delivered row. For example, SMS and email checked with push off gives "6", 2 + 4.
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

        // Booked row, stored as book_table. For example, only SMS checked gives "2".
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

        // Reservation row, stored as book_status. For example, all three checked gives "7", 1 + 2
        // + 4.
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

        // Important-update row. Its result is also what the success observer later writes back
        // into the stored user.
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

        // Needs a stored logged-in user, since loggedInUserDetails!! throws when preferences hold
        // none. The seven codes are non-null here because every chain above assigns its field on
        // every path. They go in row order: placed, accepted, rejected, delivered, booked,
        // reservation, update.
        smsViewModel.executeUpdateSetting(myPreferences.loggedInUserDetails!!.id.toString(),
            order_place!!,
            order_accept!!,
            order_reject!!,
            order_delivered!!,
            book_table!!,
            book_status!!,
            important_update!!)
    }

    /**
     * Entry point for the update button. The result of the request arrives through lvUpdateSetting
     * in setupObserver.
     */
    private fun updateSettings() {
        getSettingsValues()
    }

    // Each setting holds push (1), sms (2) and email (4) as bit flags
    private fun updateViews() {

        // Re-reads the stored user on every call, replacing whatever loggedInUser held. The
        // loggedInUser!! calls below throw if no user is stored.
        loggedInUser = myPreferences.loggedInUserDetails
        // A null code leaves that row's boxes in their current state. Any string other than "0" to
        // "7" matches no branch and also changes nothing, since the when has no else.
        loggedInUser!!.order_place?.let {
            when (it) {
                "0" -> {
                    // "0": all three channels off for order placed.
                    viewDataBinding!!.cbPushPlaced.isChecked = false
                    viewDataBinding!!.cbSmsPlaced.isChecked = false
                    viewDataBinding!!.cbEmailplaced.isChecked = false
                }
                "1" -> {
                    viewDataBinding!!.cbPushPlaced.isChecked = true
                    viewDataBinding!!.cbSmsPlaced.isChecked = false
                    viewDataBinding!!.cbEmailplaced.isChecked = false
                }

                "2" -> {
                    viewDataBinding!!.cbPushPlaced.isChecked = false
                    viewDataBinding!!.cbSmsPlaced.isChecked = true
                    viewDataBinding!!.cbEmailplaced.isChecked = false

                }
                "3" -> {
                    // "3" = 1 + 2: push and SMS on, email off.
                    viewDataBinding!!.cbPushPlaced.isChecked = true
                    viewDataBinding!!.cbSmsPlaced.isChecked = true
                    viewDataBinding!!.cbEmailplaced.isChecked = false
                }

                "4" -> {
                    viewDataBinding!!.cbPushPlaced.isChecked = false
                    viewDataBinding!!.cbSmsPlaced.isChecked = false
                    viewDataBinding!!.cbEmailplaced.isChecked = true

                }
                "5" -> {
                    // "5" = 1 + 4: push and email on, SMS off.
                    viewDataBinding!!.cbPushPlaced.isChecked = true
                    viewDataBinding!!.cbSmsPlaced.isChecked = false
                    viewDataBinding!!.cbEmailplaced.isChecked = true
                }
                "6" -> {
                    viewDataBinding!!.cbPushPlaced.isChecked = false
                    viewDataBinding!!.cbSmsPlaced.isChecked = true
                    viewDataBinding!!.cbEmailplaced.isChecked = true
                }
                "7" -> {
                    // "7": all three channels on. Setting these boxes can complete a row and turn
                    // a master switch on through the listeners installed earlier.
                    viewDataBinding!!.cbPushPlaced.isChecked = true
                    viewDataBinding!!.cbSmsPlaced.isChecked = true
                    viewDataBinding!!.cbEmailplaced.isChecked = true
                }

            }
        }
        // Decodes order_accept into the three accepted boxes, using the same bit layout as the
        // order-placed row.
        loggedInUser!!.order_accept?.let {

            when (it) {
                "0" -> {
                    viewDataBinding!!.cbPushAccepted.isChecked = false
                    viewDataBinding!!.cbSmsAccepted.isChecked = false
                    viewDataBinding!!.cbEmailAccepted.isChecked = false
                }
                "1" -> {
                    viewDataBinding!!.cbPushAccepted.isChecked = true
                    viewDataBinding!!.cbSmsAccepted.isChecked = false
                    viewDataBinding!!.cbEmailAccepted.isChecked = false
                }

                "2" -> {
                    viewDataBinding!!.cbPushAccepted.isChecked = false
                    viewDataBinding!!.cbSmsAccepted.isChecked = true
                    viewDataBinding!!.cbEmailAccepted.isChecked = false

                }
                "3" -> {
                    viewDataBinding!!.cbPushAccepted.isChecked = true
                    viewDataBinding!!.cbSmsAccepted.isChecked = true
                    viewDataBinding!!.cbEmailAccepted.isChecked = false
                }

                "4" -> {
                    // "4": email only.
                    viewDataBinding!!.cbPushAccepted.isChecked = false
                    viewDataBinding!!.cbSmsAccepted.isChecked = false
                    viewDataBinding!!.cbEmailAccepted.isChecked = true

                }
                "5" -> {
                    viewDataBinding!!.cbPushAccepted.isChecked = true
                    viewDataBinding!!.cbSmsAccepted.isChecked = false
                    viewDataBinding!!.cbEmailAccepted.isChecked = true
                }
                "6" -> {
                    viewDataBinding!!.cbPushAccepted.isChecked = false
                    viewDataBinding!!.cbSmsAccepted.isChecked = true
                    viewDataBinding!!.cbEmailAccepted.isChecked = true
                }
                "7" -> {
                    viewDataBinding!!.cbPushAccepted.isChecked = true
                    viewDataBinding!!.cbSmsAccepted.isChecked = true
                    viewDataBinding!!.cbEmailAccepted.isChecked = true
                }

            }
        }

        // Decodes order_reject into the three rejected boxes.
        loggedInUser!!.order_reject?.let {

            when (it) {
                "0" -> {
                    viewDataBinding!!.cbPushRejected.isChecked = false
                    viewDataBinding!!.cbSmsRejected.isChecked = false
                    viewDataBinding!!.cbEmailRejected.isChecked = false
                }
                "1" -> {
                    viewDataBinding!!.cbPushRejected.isChecked = true
                    viewDataBinding!!.cbSmsRejected.isChecked = false
                    viewDataBinding!!.cbEmailRejected.isChecked = false
                }

                "2" -> {
                    viewDataBinding!!.cbPushRejected.isChecked = false
                    viewDataBinding!!.cbSmsRejected.isChecked = true
                    viewDataBinding!!.cbEmailRejected.isChecked = false

                }
                "3" -> {
                    // "3": push and SMS on, email off.
                    viewDataBinding!!.cbPushRejected.isChecked = true
                    viewDataBinding!!.cbSmsRejected.isChecked = true
                    viewDataBinding!!.cbEmailRejected.isChecked = false
                }

                "4" -> {
                    viewDataBinding!!.cbPushRejected.isChecked = false
                    viewDataBinding!!.cbSmsRejected.isChecked = false
                    viewDataBinding!!.cbEmailRejected.isChecked = true

                }
                "5" -> {
                    viewDataBinding!!.cbPushRejected.isChecked = true
                    viewDataBinding!!.cbSmsRejected.isChecked = false
                    viewDataBinding!!.cbEmailRejected.isChecked = true
                }
                "6" -> {
                    viewDataBinding!!.cbPushRejected.isChecked = false
                    viewDataBinding!!.cbSmsRejected.isChecked = true
                    viewDataBinding!!.cbEmailRejected.isChecked = true
                }
                "7" -> {
                    viewDataBinding!!.cbPushRejected.isChecked = true
                    viewDataBinding!!.cbSmsRejected.isChecked = true
                    viewDataBinding!!.cbEmailRejected.isChecked = true
                }

            }
        }

        // Decodes order_delivered into the three delivered boxes, one of which is cbSmsDeliverd.
        loggedInUser!!.order_delivered?.let {

            when (it) {
                "0" -> {
                    viewDataBinding!!.cbPushDelivered.isChecked = false
                    viewDataBinding!!.cbSmsDeliverd.isChecked = false
                    viewDataBinding!!.cbEmailDelivered.isChecked = false
                }
                "1" -> {
                    viewDataBinding!!.cbPushDelivered.isChecked = true
                    viewDataBinding!!.cbSmsDeliverd.isChecked = false
                    viewDataBinding!!.cbEmailDelivered.isChecked = false
                }

                "2" -> {
                    viewDataBinding!!.cbPushDelivered.isChecked = false
                    viewDataBinding!!.cbSmsDeliverd.isChecked = true
                    viewDataBinding!!.cbEmailDelivered.isChecked = false

                }
                "3" -> {
                    viewDataBinding!!.cbPushDelivered.isChecked = true
                    viewDataBinding!!.cbSmsDeliverd.isChecked = true
                    viewDataBinding!!.cbEmailDelivered.isChecked = false
                }

                "4" -> {
                    viewDataBinding!!.cbPushDelivered.isChecked = false
                    viewDataBinding!!.cbSmsDeliverd.isChecked = false
                    viewDataBinding!!.cbEmailDelivered.isChecked = true

                }
                "5" -> {
                    viewDataBinding!!.cbPushDelivered.isChecked = true
                    viewDataBinding!!.cbSmsDeliverd.isChecked = false
                    viewDataBinding!!.cbEmailDelivered.isChecked = true
                }
                "6" -> {
                    // "6" = 2 + 4: SMS and email on, push off.
                    viewDataBinding!!.cbPushDelivered.isChecked = false
                    viewDataBinding!!.cbSmsDeliverd.isChecked = true
                    viewDataBinding!!.cbEmailDelivered.isChecked = true
                }
                "7" -> {
                    viewDataBinding!!.cbPushDelivered.isChecked = true
                    viewDataBinding!!.cbSmsDeliverd.isChecked = true
                    viewDataBinding!!.cbEmailDelivered.isChecked = true
                }

            }
        }

        // Decodes book_table into the booked boxes.
        loggedInUser!!.book_table?.let {

            when (it) {

                "0" -> {
                    viewDataBinding!!.cbPushBooked.isChecked = false
                    viewDataBinding!!.cbSmsBooked.isChecked = false
                    viewDataBinding!!.cbEmailBooked.isChecked = false
                }
                "1" -> {
                    viewDataBinding!!.cbPushBooked.isChecked = true
                    viewDataBinding!!.cbSmsBooked.isChecked = false
                    viewDataBinding!!.cbEmailBooked.isChecked = false
                }

                "2" -> {
                    viewDataBinding!!.cbPushBooked.isChecked = false
                    viewDataBinding!!.cbSmsBooked.isChecked = true
                    viewDataBinding!!.cbEmailBooked.isChecked = false

                }
                "3" -> {
                    viewDataBinding!!.cbPushBooked.isChecked = true
                    viewDataBinding!!.cbSmsBooked.isChecked = true
                    viewDataBinding!!.cbEmailBooked.isChecked = false
                }

                "4" -> {
                    // "4": email only, push and SMS off.
                    viewDataBinding!!.cbPushBooked.isChecked = false
                    viewDataBinding!!.cbSmsBooked.isChecked = false
                    viewDataBinding!!.cbEmailBooked.isChecked = true

                }
                "5" -> {
                    viewDataBinding!!.cbPushBooked.isChecked = true
                    viewDataBinding!!.cbSmsBooked.isChecked = false
                    viewDataBinding!!.cbEmailBooked.isChecked = true
                }
                "6" -> {
                    viewDataBinding!!.cbPushBooked.isChecked = false
                    viewDataBinding!!.cbSmsBooked.isChecked = true
                    viewDataBinding!!.cbEmailBooked.isChecked = true
                }
                "7" -> {
                    viewDataBinding!!.cbPushBooked.isChecked = true
                    viewDataBinding!!.cbSmsBooked.isChecked = true
                    viewDataBinding!!.cbEmailBooked.isChecked = true
                }

            }
        }

        // Decodes book_status into the reservation boxes, one of which is cbSmsResevration.
        loggedInUser!!.book_status?.let {

            when (it) {
                "0" -> {
                    viewDataBinding!!.cbPushReservation.isChecked = false
                    viewDataBinding!!.cbSmsResevration.isChecked = false
                    viewDataBinding!!.cbEmailReservation.isChecked = false
                }
                "1" -> {
                    viewDataBinding!!.cbPushReservation.isChecked = true
                    viewDataBinding!!.cbSmsResevration.isChecked = false
                    viewDataBinding!!.cbEmailReservation.isChecked = false
                }

                "2" -> {
                    viewDataBinding!!.cbPushReservation.isChecked = false
                    viewDataBinding!!.cbSmsResevration.isChecked = true
                    viewDataBinding!!.cbEmailReservation.isChecked = false

                }
                "3" -> {
                    viewDataBinding!!.cbPushReservation.isChecked = true
                    viewDataBinding!!.cbSmsResevration.isChecked = true
                    viewDataBinding!!.cbEmailReservation.isChecked = false
                }

                "4" -> {
                    viewDataBinding!!.cbPushReservation.isChecked = false
                    viewDataBinding!!.cbSmsResevration.isChecked = false
                    viewDataBinding!!.cbEmailReservation.isChecked = true

                }
                "5" -> {
                    // "5" = 1 + 4: push and email on, SMS off.
                    viewDataBinding!!.cbPushReservation.isChecked = true
                    viewDataBinding!!.cbSmsResevration.isChecked = false
                    viewDataBinding!!.cbEmailReservation.isChecked = true
                }
                "6" -> {
                    viewDataBinding!!.cbPushReservation.isChecked = false
                    viewDataBinding!!.cbSmsResevration.isChecked = true
                    viewDataBinding!!.cbEmailReservation.isChecked = true
                }
                "7" -> {
                    viewDataBinding!!.cbPushReservation.isChecked = true
                    viewDataBinding!!.cbSmsResevration.isChecked = true
                    viewDataBinding!!.cbEmailReservation.isChecked = true
                }

            }
        }

        // Decodes important_update into the three update boxes. These are the last boxes this
        // method sets, so they can be the ones that complete a row and switch it on.
        loggedInUser!!.important_update?.let {

            when (it) {
                "0" -> {
                    viewDataBinding!!.cbPushUpdate.isChecked = false
                    viewDataBinding!!.cbSmsUpdate.isChecked = false
                    viewDataBinding!!.cbEmailUpdate.isChecked = false
                }
                "1" -> {
                    viewDataBinding!!.cbPushUpdate.isChecked = true
                    viewDataBinding!!.cbSmsUpdate.isChecked = false
                    viewDataBinding!!.cbEmailUpdate.isChecked = false
                }

                "2" -> {
                    viewDataBinding!!.cbPushUpdate.isChecked = false
                    viewDataBinding!!.cbSmsUpdate.isChecked = true
                    viewDataBinding!!.cbEmailUpdate.isChecked = false

                }
                "3" -> {
                    viewDataBinding!!.cbPushUpdate.isChecked = true
                    viewDataBinding!!.cbSmsUpdate.isChecked = true
                    viewDataBinding!!.cbEmailUpdate.isChecked = false
                }

                "4" -> {
                    viewDataBinding!!.cbPushUpdate.isChecked = false
                    viewDataBinding!!.cbSmsUpdate.isChecked = false
                    viewDataBinding!!.cbEmailUpdate.isChecked = true

                }
                "5" -> {
                    viewDataBinding!!.cbPushUpdate.isChecked = true
                    viewDataBinding!!.cbSmsUpdate.isChecked = false
                    viewDataBinding!!.cbEmailUpdate.isChecked = true
                }
                "6" -> {
                    viewDataBinding!!.cbPushUpdate.isChecked = false
                    viewDataBinding!!.cbSmsUpdate.isChecked = true
                    viewDataBinding!!.cbEmailUpdate.isChecked = true
                }
                "7" -> {
                    // "7": every channel on for important updates.
                    viewDataBinding!!.cbPushUpdate.isChecked = true
                    viewDataBinding!!.cbSmsUpdate.isChecked = true
                    viewDataBinding!!.cbEmailUpdate.isChecked = true
                }

            }
        }

    }

    /**
     * Tells the base class which data binding variable receives the view model. BR.viewModel is
     * generated from a layout variable named viewModel.
     */
    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    /**
     * The layout inflated for this fragment. Its generated binding class is
     * FragmentSmsNotificationBinding, named in the class header.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_sms_notification

    }
}
