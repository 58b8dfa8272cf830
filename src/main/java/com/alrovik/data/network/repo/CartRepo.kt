/*
 * Gives the cart screen its requests, each through BaseRepo.event, so every result reaches
 * observers wrapped in an Event after a loading Event. Most calls take their ids from the caller;
 * callGetRewards and deleteAllCart read the customer id from MyPreferences instead. Every body
 * type here is nullable, since getResult passes response.body() on as it is.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import org.json.JSONObject
import javax.inject.Inject

/** The cart screen's calls; rewards and clearing the cart are for the signed-in customer. */
class CartRepo @Inject constructor(
    private val apiHelper: ApiHelper,
    private val myPreferences: MyPreferences
) : BaseRepo(apiHelper) {

    fun callRestaurantDetails(restaurantId: String, postcode: String): LiveData<Event<Resource<BusinessRestaurant?>>> =
        event { apiHelper.callRestaurantDetails(restaurantId, postcode) }

    fun callRestaurantMenuDetails(prefilled: String, restaurantId: String, nopaginate: String): LiveData<Event<Resource<ArrayList<MenuItemNew>?>>> =
        event { apiHelper.callRestaurantMenuDetails(prefilled, restaurantId, nopaginate) }

    fun callGetTimeSlot(restaurantId: String, date: String): LiveData<Event<Resource<TimeSlotResponce?>>> =
        event { apiHelper.callGetTimeSlot(restaurantId, date) }

    fun callGetAllOffers(restaurantId: String): LiveData<Event<Resource<AllOffers?>>> =
        event { apiHelper.callGetAllOffers(restaurantId) }

    fun callGetCheckoutList(restaurantId: String, orderType: String, status: String): LiveData<Event<Resource<ArrayList<DefaultInstructions>?>>> =
        event { apiHelper.callGetCheckoutList(restaurantId, orderType, status) }

    fun callUpdateCartOnline(customerId: String, carts: String): LiveData<Event<Resource<ArrayList<UploadCartItems>?>>> =
        event { apiHelper.callUpdateCartOnline(customerId, carts) }

    fun callOfferCheck(params: HashMap<String, String>?): LiveData<Event<Resource<OfferCheckOrder?>>> =
        event { apiHelper.callOfferCheck(params) }

    /**
     * The customer id is read inside the lambda, so it is taken when the request runs after
     * observation starts, not when this method is called. With nobody signed in the request
     * carries "null".
     */
    fun callGetRewards(): LiveData<Event<Resource<Rewards?>>> =
        event { apiHelper.callGetRewards(myPreferences.customerId()) }

    /**
     * Calls the promo code endpoint, passing the voucher code as its first argument.
     */
    fun callApplyVoucherCode(voucherCode: String, restaurantId: String, orderType: String, deliveryDate: String): LiveData<Event<Resource<RestaurantVoucher?>>> =
        event { apiHelper.callApplyPromoCode(voucherCode, restaurantId, orderType, deliveryDate) }

    /**
     * Empties the signed-in customer's cart on the server, reading the id when the request runs,
     * as callGetRewards does.
     */
    fun deleteAllCart(): LiveData<Event<Resource<JSONObject?>>> =
        event { apiHelper.callDeleteAllCart(myPreferences.customerId()) }
}
