package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import retrofit2.Response

/** The payment screen's calls: the customer, saved cards, placing the order and paying for it. */
class PaymentRepo @Inject constructor(
    private val apiHelper: ApiHelper,
    private val myPreferences: MyPreferences
) : BaseRepo(apiHelper) {

    private fun <T> request(call: suspend () -> Response<T>): LiveData<Event<Resource<T>>> = liveData(Dispatchers.IO) {
        emit(Event(Resource.loading(null)))
        emit(Event(getResult(call)))
    }

    fun getUserProfile() = request { apiHelper.callGetUserProfile(myPreferences.loggedInUserDetails?.id.toString()) }

    fun getCards(customerId: String, nopaginate: String) = request { apiHelper.callGetCards(customerId, nopaginate) }

    fun callPlaceOrder(params: HashMap<String, String>) = request { apiHelper.callPlaceOrder(params) }

    fun callCreatePaymentIntent(
        restaurantId: String, customerId: String, stripeTokenId: String, stripeCustomerId: String,
        serviceType: String, amount: String, orderId: String
    ) = request {
        apiHelper.callCreateOrderPaymentIntent(restaurantId, customerId, stripeTokenId, stripeCustomerId, serviceType, amount, orderId)
    }

    fun callUpdateProfile(id: String, firstName: String, lastName: String, username: String, phoneNumber: String, phoneVerify: String) =
        request { apiHelper.callUpdateProfile(id, firstName, lastName, username, phoneNumber, phoneVerify) }
}
