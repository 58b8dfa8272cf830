/*
 * Exposes payment-screen requests to PaymentRepo as LiveData streams: user profile, saved cards,
 * placing an order, creating a payment intent and updating the profile. Each request follows one
 * pattern. An execute method stores its arguments in private MutableLiveData holders, then sets a
 * Boolean tag. A switchMap on that tag reads the stored arguments and returns the repository's
 * LiveData. The arguments must be stored before the tag changes. The switchMap runs only while its
 * public LiveData has an active observer. A new trigger replaces the previous source, so results
 * of an earlier call stop reaching observers.
 */
package com.alrovik.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.PaymentRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import javax.inject.Inject

class PaymentViewModel @Inject constructor(private val paymentRepo: PaymentRepo) :
    BaseViewModel<PaymentNavigator>() {


    /**
     * The switchMap lambda ignores the tag's value. Setting true again, even over true, still
     * emits and re-runs the request.
     */
    private val _tagGetUser = MutableLiveData<Boolean>()

    val lvGetUserDetails: LiveData<Event<Resource<UserDetails>>> =
        Transformations.switchMap(_tagGetUser) {
            callGetUserProfile()
        }

    /**
     * This uses setValue, so it must run on the main thread. Each call asks the repository again
     * for the profile.
     */
    fun executeGetUser() {
        _tagGetUser.value = true
    }

    private fun callGetUserProfile() = paymentRepo.getUserProfile()

    private val _tagGetCards = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()
    val lvGetCards: LiveData<Event<Resource<ArrayList<SavedCard>>>> =
        Transformations.switchMap(_tagGetCards) {
            callGetCards()
        }

    /**
     * setValue stores both arguments synchronously before the tag changes, so callGetCards can
     * read them. This method must also be called on the main thread.
     */
    fun executeGetCards(customerId: String, nopaginate: String) {
        _customerId.value = customerId
        _nopaginate.value = nopaginate
        _tagGetCards.value = true
    }

    /**
     * Returns null if either holder was never set. switchMap then leaves lvGetCards without a
     * source, so that trigger produces no emission.
     */
    private fun callGetCards(): LiveData<Event<Resource<ArrayList<SavedCard>>>>? {
        return _customerId.value?.let { customerId ->
            _nopaginate.value?.let { nopagintae ->
                paymentRepo.getCards(customerId, nopagintae)
            }
        }
    }

    private val _tagPlaceOrder = MutableLiveData<Boolean>()
    private val _params = MutableLiveData<HashMap<String, String>>()

    val lvPlaceOrder: LiveData<Event<Resource<PlaceOrderResponce>>> =
        Transformations.switchMap(_tagPlaceOrder) {
            callPlaceOrder()
        }

    fun executePlaceOrder(
        gernrateParams: HashMap<String, String>
    ) {
        // Both values go through postValue and reach the main thread in call order, so _params is
        // already set when the tag change runs callPlaceOrder.
        _params.postValue(gernrateParams)
        _tagPlaceOrder.postValue(true)
    }

    /**
     * Throws NullPointerException if the tag is delivered before any params were posted.
     */
    private fun callPlaceOrder() = paymentRepo.callPlaceOrder(_params.value!!)


    private val _tagCreateIntent = MutableLiveData<Boolean>()
    private val _restaurant_id = MutableLiveData<String>()
    private val _customer_id = MutableLiveData<String>()
    private val _stripe_token_id = MutableLiveData<String>()
    private val _stripe_customer_id = MutableLiveData<String>()
    private val _service_type = MutableLiveData<String>()
    private val _amount = MutableLiveData<String>()
    private val _orderId = MutableLiveData<String>()

    val lvCreatePaymentIntent: LiveData<Event<Resource<PaymentIntentResponce>>> =
        Transformations.switchMap(_tagCreateIntent) {
            callCreatePaymentIntent()
        }

    fun executeCreatePaymentIntent(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String,
        orderId: String
    ) {
        _restaurant_id.value = restaurant_id
        _customer_id.value = customer_id
        _stripe_token_id.value = stripe_token_id
        _stripe_customer_id.value = stripe_customer_id
        _service_type.value = service_type
        _amount.value = amount
        _orderId.value = orderId
        // The holders above are written with setValue first, so they are already in place when the
        // posted tag reaches switchMap on the main thread.
        _tagCreateIntent.postValue(true)
    }

    /**
     * All seven values are force-unwrapped, so each must be set before the tag fires. These
     * holders are separate from _customerId, which the cards request uses.
     */
    private fun callCreatePaymentIntent() = paymentRepo.callCreatePaymentIntent(
        _restaurant_id.value!!,
        _customer_id.value!!,
        _stripe_token_id.value!!,
        _stripe_customer_id.value!!,
        _service_type.value!!,
        _amount.value!!,
        _orderId.value!!
    )


    private val _tagUpdateProfile = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()
    private val _first_name = MutableLiveData<String>()
    private val _last_name = MutableLiveData<String>()
    private val _username = MutableLiveData<String>()
    private val _phone_number = MutableLiveData<String>()
    /**
     * Unlike the other five holders, this one may be null. callUpdateProfile passes it through
     * without unwrapping.
     */
    private val _phone_verify = MutableLiveData<String?>()

    val lvUpdateProfile: LiveData<Event<Resource<UserDetails>>> =
        Transformations.switchMap(_tagUpdateProfile) {
            callUpdateProfile()
        }

    fun executeUpdateProfile(
        id: String,
        first_name: String,
        last_name: String,
        username: String,
        phone_number: String,
        phone_verify: String?
    ) {
        _id.value = id
        _first_name.value = first_name
        _last_name.value = last_name
        _username.value = username
        _phone_number.value = phone_number
        _phone_verify.value = phone_verify
        _tagUpdateProfile.postValue(true)
    }

    private fun callUpdateProfile() = paymentRepo.callUpdateProfile(
        _id.value!!,
        _first_name.value!!,
        _last_name.value!!,
        _username.value!!,
        _phone_number.value!!,
        _phone_verify.value
    )


}
