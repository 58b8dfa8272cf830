/*
 * Every payment screen call goes through BaseRepo.event, so each result arrives as an Event after
 * a loading Event, and the return types come from ApiHelper. Only getUserProfile reads the
 * customer id from MyPreferences; the card, order and payment calls take theirs from the caller.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.network.ApiHelper
import javax.inject.Inject

/** The payment screen's calls: the customer, saved cards, placing the order and paying for it. */
class PaymentRepo @Inject constructor(
    private val apiHelper: ApiHelper,
    private val myPreferences: MyPreferences
) : BaseRepo(apiHelper) {

    fun getUserProfile() = event { apiHelper.callGetUserProfile(myPreferences.customerId()) }

    fun getCards(customerId: String, nopaginate: String) = event { apiHelper.callGetCards(customerId, nopaginate) }

    fun callPlaceOrder(params: HashMap<String, String>) = event { apiHelper.callPlaceOrder(params) }

    /**
     * Passes the seven values to callCreateOrderPaymentIntent in the order given. All are Strings,
     * so a swapped pair still compiles but sends the wrong fields.
     */
    fun callCreatePaymentIntent(
        restaurantId: String, customerId: String, stripeTokenId: String, stripeCustomerId: String,
        serviceType: String, amount: String, orderId: String
    ) = event {
        apiHelper.callCreateOrderPaymentIntent(restaurantId, customerId, stripeTokenId, stripeCustomerId, serviceType, amount, orderId)
    }

    fun callUpdateProfile(id: String, firstName: String, lastName: String, username: String, phoneNumber: String, phoneVerify: String?) =
        event { apiHelper.callUpdateProfile(id, firstName, lastName, username, phoneNumber, phoneVerify) }
}
