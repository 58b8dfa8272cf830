/*
 * Collects card details in a bottom sheet, mirrors the expiry and holder name onto a card preview,
 * and turns the card into a Stripe PaymentMethod. The "dinein" argument then picks one of two
 * paths: the payment method id goes to the view model to create a payment intent, whose returned
 * id is confirmed through Stripe, or it goes out as a save-card request. Both paths report back to
 * the host through the "add_card" fragment result and then dismiss the sheet. setupUI must run
 * before saving, because it picks the Stripe key: the site-settings key for a business with
 * connect_service, otherwise the application key. The same connect/normal rule is repeated when
 * requests are built and when payment is confirmed. The card fields filled in the PaymentMethod
 * callback are shared state that saveCard and generatePaymentIntentParams read later.
 */
package com.alrovik.ui.cards

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.StripeIntent
import com.stripe.android.paymentsheet.PaymentSheet
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.common.ccwatchers.OtherCardTextWatcher
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentAddCardBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseBottomSheetDialog
import com.alrovik.ui.nointernet.NoInternetActivity
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject

/**
 * Hilt injects this dialog; viewDataBinding, progressDialog and myPreferences, used throughout,
 * come from the base class rather than this file.
 */
@AndroidEntryPoint(BaseBottomSheetDialog::class)
class AddCard : Hilt_AddCard<FragmentAddCardBinding, AddCardViewModel>(), AddCardNavigator {

    /**
     * Scoped to this fragment, so the save-card and payment-intent LiveData observed in
     * setupObserver live as long as the sheet.
     */
    private val cardViewModel by viewModels<AddCardViewModel>()

    private var from_credit: Boolean = false
    /**
     * Read from the arguments in setupUI; true sends the new payment method to
     * createPaymentIntent, false sends it to saveCard.
     */
    private var isDinein = false
    /**
     * Rebuilt in performStripePayment, so onActivityResult passes the payment result to whichever
     * instance was assigned last.
     */
    private var stripe: Stripe? = null
    private var loggedInUser: UserDetails? = null
    private var restaurant: BusinessRestaurant? = null

    var stripe_token_id = ""

    /**
     * These card fields stay null until createPaymentMethod succeeds; saveCard and
     * generatePaymentIntentParams read them only after that callback.
     */
    var paymentMethodId: String? = null
    var customerId: String? = null
    var lastDigits: String? = null
    var displayName: String? = null
    var cardExpYear: String? = null
    var cardExpMonth: String? = null
    /**
     * Set by isValid and then set again by createStripeCall from the same fields, so the second
     * value is the one tokenised.
     */
    var cardParams: CardParams? = null

    private var paymentSheet: PaymentSheet? = null
    private var paymentSheetCustomerConfig: PaymentSheet.CustomerConfiguration? = null

    /**
     * The navigator is set each time the view model is requested, so the view model can always
     * call back into the navigator methods this class overrides.
     */
    override fun getViewModel(): AddCardViewModel {
        cardViewModel.setNavigator(this)
        return cardViewModel
    }

    override fun getLayoutId(): Int = R.layout.fragment_add_card

    override fun getBindingVariable(): Int = 7

    /**
     * The cast assumes the base dialog is a BottomSheetDialog; any other dialog type would throw
     * here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Open the sheet fully expanded and skip the collapsed state
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // The sheet container id is the Material design_bottom_sheet id.
            val sheetInternal: FrameLayout? =
                bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            // If the sheet container is not found, the dialog keeps its default peek behaviour.
            sheetInternal?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
                BottomSheetBehavior.from(it).skipCollapsed = true
            }
        }

        return dialog
    }

    /**
     * Example: when a restaurant's business has connect_service true, both the Stripe instance and
     * PaymentConfiguration use finance_stripe_publishkey; with no restaurant, no business, or
     * connect_service false, both use Application.stripePublishKey.
     */
    override fun setupUI() {

        isDinein = requireArguments().getBoolean("dinein")
        restaurant = myPreferences.currentRestaurantDetail
        loggedInUser = myPreferences.loggedInUserDetails
        if (restaurant != null && restaurant!!.business != null && restaurant!!.business!!.connect_service) {
            Log.e("stripe is", "connect type! "+myPreferences.siteSettings!!.finance_stripe_publishkey)
            stripe = Stripe(requireActivity(), myPreferences.siteSettings!!.finance_stripe_publishkey!!)
            PaymentConfiguration.init(requireActivity(), myPreferences.siteSettings!!.finance_stripe_publishkey!!)
        } else {
            stripe = if (Application.stripePublishKey != null) {
                Stripe(requireActivity(), Application.stripePublishKey!!)
            } else {
                null
            }
            Log.e("stripe is", "normal type! "+Application.stripePublishKey!!)
            PaymentConfiguration.init(requireActivity(), Application.stripePublishKey!!)
        }
        setListeners()
    }

    private fun setListeners() {

        // Formats the expiry as MM/YY while the user types. setText inside onTextChanged fires
        // this watcher again, but the rewritten text ("03/", "12/") is three characters long and
        // matches none of the branches, so the re-entry changes nothing.
        viewDataBinding!!.etExpDate.addTextChangedListener(object : TextWatcher {
            var previousText: String = ""
            var previousLength: Int = 0

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
                previousLength = viewDataBinding!!.etExpDate.text.toString().length
                previousText = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val currentText = s.toString()
                var str = ""

                //putting zero in front of month expiry
                if (s!!.length == 1) {
                    if (currentText.toInt() > 1) {
                        str = "0$currentText"
                        viewDataBinding!!.etExpDate.setText("$str/")
                        viewDataBinding!!.etExpDate.setSelection(currentText.length + 2)
                    } else if (currentText.length == 2 && start == 1) {
                        viewDataBinding!!.etExpDate.setText("$currentText/")
                        viewDataBinding!!.etExpDate.setSelection(currentText.length + 1)
                    } else if (currentText.length == 2 && before == 1) {
                        str = currentText.substring(0, 1)
                        viewDataBinding!!.etExpDate.setText(str)
                        viewDataBinding!!.etExpDate.setSelection(str.length)
                    }
                } else if (s.length == 2 && currentText.toInt() > 12) {
                    viewDataBinding!!.etExpDate.setText(previousText)
                    viewDataBinding!!.etExpDate.setSelection(viewDataBinding!!.etExpDate.text.toString().length)
                    return
                } else if (currentText.length == 2 && start == 1) {
                    viewDataBinding!!.etExpDate.setText("$currentText/")
                    viewDataBinding!!.etExpDate.setSelection(currentText.length + 1)
                } else if (currentText.length == 2 && before == 1) {
                    str = currentText.substring(0, 1)
                    viewDataBinding!!.etExpDate.setText(str)
                    viewDataBinding!!.etExpDate.setSelection(str.length)
                }
                // Five characters is a complete "MM/YY", so focus moves on to the CVV.
                if (viewDataBinding!!.etExpDate.text.toString().length == 5) {
                    viewDataBinding!!.etCvv.requestFocus()
                }

                viewDataBinding!!.tvCardExpiry.text = viewDataBinding!!.etExpDate.text.toString()
            }
        })

        viewDataBinding!!.etCardNumber.addTextChangedListener(OtherCardTextWatcher(viewDataBinding!!.etCardNumber, viewDataBinding!!.tvCardNumber))

        // Nineteen characters is 16 digits in four-digit groups separated by three spaces; at that
        // length focus moves to the holder name.
        viewDataBinding!!.etCardNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                try {
                    if (viewDataBinding!!.etCardNumber.getText().toString().length == 19) {
                        viewDataBinding!!.etCardHolder.requestFocus()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        viewDataBinding!!.etCardHolder.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewDataBinding!!.tvCardHolder.text = viewDataBinding!!.etCardHolder.text.toString()
            }
        })
    }

    /**
     * Stripe is only called once isValid has passed every field check.
     */
    override fun btnsaveCard() { if (isValid()) createStripeCall() }

    /**
     * The expiry is split on "/". Example: "04/27" gives month 4 and year 27, and spaces are
     * stripped from the card number. A non-numeric part throws NumberFormatException, which the
     * outer catch handles.
     */
    private fun createStripeCall() {
        try {
            if (activity != null) requireActivity().runOnUiThread { progressDialog.show() }
            val expDateArr = viewDataBinding!!.etExpDate.text.toString().split("/").toTypedArray()
            cardParams = CardParams(viewDataBinding!!.etCardNumber.text.toString().replace(" ", ""), expDateArr[0].toInt(), expDateArr[1].toInt(), viewDataBinding!!.etCvv.text.toString())

            val params = PaymentMethodCreateParams.createCard(cardParams!!)
            if (params == null) {
                showToast("Invalid Details", requireActivity())
                return
            }
            // Runs asynchronously. On success the card's id, customer id, last four digits, brand
            // name and expiry are stored in the fields that the follow-up request builders read.
            stripe!!.createPaymentMethod(params, callback = object : ApiResultCallback<PaymentMethod> {
                override fun onSuccess(result: PaymentMethod) {
                    try {
                        if (activity != null) activity!!.runOnUiThread { progressDialog.dismiss() }
                        paymentMethodId = result.id
                        customerId = result.customerId
                        lastDigits = result.card?.last4
                        displayName = result.card?.brand?.displayName.toString()
                        cardExpYear = result.card?.expiryYear?.toString()
                        cardExpMonth = result.card?.expiryMonth?.toString()

                        if (isDinein) createPaymentIntent()
                        else saveCard()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Shows the Stripe exception message to the user and closes the progress dialog.
                override fun onError(e: Exception) {
                    try {
                        e.printStackTrace()
                        showToast(e.message, requireActivity())
                        if (activity != null) activity!!.runOnUiThread { progressDialog.dismiss() }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            })
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }
    /**
     * Builds the body for the payment-intent request. The customer name comes from the logged-in
     * user's first name, or "" when that is null, and not from the holder field used by saveCard.
     */
    private fun generatePaymentIntentParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params.put("restaurant_id", restaurant!!.id.toString())
        params.put("customer_id",loggedInUser!!.id.toString())
        params.put("customer_name", loggedInUser!!.first_name ?: "")
        params.put("stripe_token_id", paymentMethodId!!)
        // The service type tells the server which Stripe account mode to use. It must match the
        // key chosen in setupUI, where a missing business counts as "normal".
        if (restaurant!!.business != null && restaurant!!.business!!.connect_service) params.put("service_type", "connect")
        else params.put("service_type", "normal")

        // The amount is the stored cart total, formatted by Application.format.
        params.put("amount", Application.format(myPreferences.getCartTotal()))
        return params
    }
    private fun createPaymentIntent() { cardViewModel.executeCreatePaymentIntent(generatePaymentIntentParams()) }
    /**
     * Builds the save-card request. card_id, card_type and client_ip are always sent empty, and
     * card_number holds only the last four digits from Stripe.
     */
    private fun saveCard() {
        val params = HashMap<String, String>()
        params.put("customer_id", loggedInUser!!.id.toString())
        params.put("customer_name", viewDataBinding!!.etCardHolder.getText().toString())
        params.put("stripe_token_id", paymentMethodId!!)
        params.put("stripe_customer_id", customerId ?: "")
        params.put("card_id", "")
        params.put("card_number", lastDigits ?: "")
        params.put("card_brand", displayName ?: "")
        params.put("card_type", "")
        params.put("client_ip", "")

        // As in generatePaymentIntentParams, a missing business counts as "normal".
        if (restaurant!!.business != null && restaurant!!.business!!.connect_service) params.put("service_type", "connect")
        else params.put("service_type", "normal")

        // Kotlin's toString on a null String? yields "null", so a card with no expiry in the
        // Stripe result sends that text.
        params.put("exp_month", cardExpMonth.toString())
        params.put("exp_year", cardExpYear.toString())

        // The country is whatever text the country view currently shows; selectCountry here does
        // nothing.
        params.put("country", viewDataBinding!!.tvCountryName.text.toString())

        cardViewModel.executeSaveCards(params)
    }
    /**
     * Both observers are tied to this fragment's lifecycle and drive the progress dialog from the
     * view-model status.
     */
    override fun setupObserver() {
        cardViewModel.lvSaveCards.observe(this, Observer { resource: Resource<SavedCard?> ->
            when (resource.status) {
                Status.LOADING -> {
                    progressDialog.show()
                }
                // The saved card is serialised with Gson under "saved_card" and sent on the
                // activity's fragment manager with request key "add_card", so the listening host
                // receives it before the sheet closes.
                Status.SUCCESS -> {

                    if (activity != null && progressDialog != null) requireActivity().runOnUiThread { progressDialog!!.dismiss()  }

                    val bundle = Bundle()
                    bundle.putString("saved_card", Gson().toJson(resource.data!!))
                    requireActivity().supportFragmentManager.setFragmentResult("add_card", bundle)
                    dismiss()
                }
                // Here the sheet is dismissed only inside the UI-thread block, which runs only
                // when an activity and a progress dialog exist.
                Status.ERROR -> {
                    showToast("Something went wrong!", requireActivity())
                    if (activity != null && progressDialog != null) requireActivity().runOnUiThread { progressDialog!!.dismiss()
                        dismiss()}
                }
                else -> {
                    if (activity != null && progressDialog != null){
                        requireActivity().runOnUiThread { progressDialog!!.dismiss() }
                        dismiss()
                    }
                    showToast("Something went wrong!", requireActivity())
                }
            }
        })

        cardViewModel.lvCreatePaymentIntent.observe(this, Observer { resource: Resource<JSONObject> ->
            when (resource.status) {
                Status.LOADING -> {
                    progressDialog.show()
                }
                Status.SUCCESS -> {
                    if (activity != null && progressDialog != null) requireActivity().runOnUiThread { progressDialog!!.dismiss()  }
                    // The server response must contain "payment_intent_id"; getString throws
                    // JSONException otherwise. The value is passed to Stripe as the secret for
                    // confirmation.
                    performStripePayment(resource.data!!.getString("payment_intent_id"))
                }
                Status.ERROR -> {
                    showToast("Something went wrong!", requireActivity())
                    if (activity != null && progressDialog != null) requireActivity().runOnUiThread { progressDialog!!.dismiss()
                        dismiss() }
                    // With no connectivity, NoInternetActivity opens with CODE_NO_INTERNET; when
                    // it returns with data, onActivityResult hands that code to Stripe like any
                    // request code other than CODE_REFRESH.
                    if (!CommonFunctions.isConnected(activity)) startActivityForResult(Intent(activity, NoInternetActivity::class.java), Constants.CODE_NO_INTERNET)
                }
                else -> {
                    if (activity != null && progressDialog != null) requireActivity().runOnUiThread { progressDialog!!.dismiss() }
                    showToast("Something went wrong!", requireActivity())
                }
            }
        })
    }

    /**
     * Recreates the Stripe instance with the same connect/normal key rule as setupUI, so the
     * intent is confirmed under the account it was created for. confirmPayment starts Stripe's
     * authentication flow, whose result comes back through onActivityResult.
     */
    private fun performStripePayment(paymentSecret: String) {
        try {
            val params = ConfirmPaymentIntentParams.createWithPaymentMethodId(paymentMethodId!!, paymentSecret)
            stripe = if (restaurant!!.business != null && restaurant!!.business!!.connect_service) {
                Stripe(requireActivity(), myPreferences.siteSettings!!.finance_stripe_publishkey!!)
            } else {
                if (Application.stripePublishKey != null) {
                    Stripe(requireActivity(), Application.stripePublishKey!!)
                } else {
                    null
                }
            }
            stripe!!.confirmPayment(this, params)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Checks fields in order and stops at the first failure with a toast. Example: "04" splits to
     * one part and asks for the year; "04/" splits to ["04", ""], and the empty year fails
     * isNumberChar. After the postcode check, the expiry and CVV checks run again before
     * cardParams is built.
     */
    private fun isValid(): Boolean {
        if (Validators.isNullOrEmpty(viewDataBinding!!.etCardNumber.getText().toString())) {
            showToast("Please enter card number", requireActivity())
            viewDataBinding!!.etCardNumber.requestFocus()
            return false
        } else if (Validators.isNullOrEmpty(viewDataBinding!!.etCardHolder.getText().toString())) {
            showToast("Please enter card holder name", requireActivity())
            viewDataBinding!!.etCardHolder.requestFocus()
            return false
        } else if (Validators.isNullOrEmpty(viewDataBinding!!.etExpDate.getText().toString())) {
            showToast("Please enter card expiry", requireActivity())
            return false
        }
        var expDateArr = viewDataBinding!!.etExpDate.getText().toString().split("/".toRegex()).toTypedArray()
        if (!isNumberChar(expDateArr[0])) {
            showToast("Invalid expiry month", requireActivity())
            return false
        } else if (expDateArr.size == 1) {
            showToast("Please enter expiry year", requireActivity())
            return false
        } else if (expDateArr.size > 1) {
            if (!isNumberChar(expDateArr[1])) {
                showToast("Invalid expiry year", requireActivity())
                return false
            }
        }
        if (Validators.isNullOrEmpty(viewDataBinding!!.etCvv.getText().toString())) {
            showToast("Please enter card cvv", requireActivity())
            return false
        }
        else if (Validators.isNullOrEmpty(viewDataBinding!!.etPostcode.getText().toString())) {
            showToast("Please enter postcode", requireActivity())
            return false
        } else {
            if (!isNumberChar(expDateArr[0])) {
                requireContext().showToast("Invalid expiry month")
                return false
            } else if (expDateArr.size == 1) {
                requireContext().showToast("Please enter expiry year")
                return false
            } else if (expDateArr.size > 1) {
                if (!isNumberChar(expDateArr[1])) {
                    requireContext().showToast("Invalid expiry year")
                    return false
                }
            }
            if (Validators.isNullOrEmpty(viewDataBinding!!.etCvv.getText().toString())) {
                requireContext().showToast("Please enter card cvv")
                return false
            }
            expDateArr = viewDataBinding!!.etExpDate.getText().toString().split("/".toRegex()).toTypedArray()
            cardParams = CardParams(viewDataBinding!!.etCardNumber.getText().toString().replace(" ", ""), expDateArr[0].toInt(), expDateArr[1].toInt(), viewDataBinding!!.etCvv.getText().toString())
            return true
        }
    }

    /**
     * Accepts any string that contains at least one digit, so "0a" passes as a month.
     */
    private fun isNumberChar(test: String): Boolean { return test.matches(".*\\d.*".toRegex()) }

    /**
     * Both navigator actions are no-ops here.
     */
    override fun scanCard() {}
    override fun selectCountry() {}

    /**
     * CODE_REFRESH results are only logged. Any other request code that comes with data shows the
     * progress dialog and goes to the current Stripe instance, whose callbacks return early if the
     * fragment has lost its activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            if (requestCode == Constants.CODE_REFRESH) {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                    }
                    Activity.RESULT_CANCELED -> Log.e("Scan", "canceled")
                    else -> Log.e("Scan", " failed")
                }
            } else {
                if (data != null) {
                    progressDialog.show()
                    stripe!!.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
                        override fun onSuccess(result: PaymentIntentResult) {
                            if (activity == null) return
                            val paymentIntent = result.intent
                            managePaymentResponse(paymentIntent)
                        }
                        override fun onError(e: Exception) {
                            if (activity == null) return
                            progressDialog.dismiss()
                            showToast("Payment request failed", requireActivity())
                        }
                    })
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Only two statuses are handled. Succeeded sends "payment_status" under the "add_card" result
     * and dismisses the sheet. RequiresPaymentMethod hides progress unless the activity is
     * finishing, and asks the user to retry. Any other status leaves the sheet and progress dialog
     * as they are.
     */
    private fun managePaymentResponse(paymentIntent: PaymentIntent?) {
        try {
            val status = paymentIntent!!.status
            if (status == StripeIntent.Status.Succeeded) {
                showToast("Payment successful", requireActivity())

                val bundle = Bundle()
                bundle.putString("payment_status", "Payment successful")
                requireActivity().supportFragmentManager.setFragmentResult("add_card", bundle)
                dismiss()
            } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                if (activity != null) {
                    if (!requireActivity().isFinishing) progressDialog.dismiss()
                }
                showToast("Card authentication failed, Please retry",requireActivity())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
