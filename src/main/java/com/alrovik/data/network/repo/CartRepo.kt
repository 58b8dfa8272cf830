package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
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
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import retrofit2.Response
import javax.inject.Inject

/** The cart screen's calls; rewards and clearing the cart are for the signed-in customer. */
class CartRepo @Inject constructor(
    private val apiHelper: ApiHelper,
    private val myPreferences: MyPreferences
) : BaseRepo(apiHelper) {

    /** Loading, then the call's result, each as a one-off event. */
    private fun <T> call(request: suspend () -> Response<T>): LiveData<Event<Resource<T?>>> =
        liveData(Dispatchers.IO) {
            emit(Event(Resource.loading(null)))
            emit(Event(getResult(request)))
        }

    private fun customerId() = myPreferences.loggedInUserDetails?.id.toString()

    fun callRestaurantDetails(restaurantId: String, postcode: String): LiveData<Event<Resource<BusinessRestaurant?>>> =
        call { apiHelper.callRestaurantDetails(restaurantId, postcode) }

    fun callRestaurantMenuDetails(prefilled: String, restaurantId: String, nopaginate: String): LiveData<Event<Resource<ArrayList<MenuItemNew>?>>> =
        call { apiHelper.callRestaurantMenuDetails(prefilled, restaurantId, nopaginate) }

    fun callGetTimeSlot(restaurantId: String, date: String): LiveData<Event<Resource<TimeSlotResponce?>>> =
        call { apiHelper.callGetTimeSlot(restaurantId, date) }

    fun callGetAllOffers(restaurantId: String): LiveData<Event<Resource<AllOffers?>>> =
        call { apiHelper.callGetAllOffers(restaurantId) }

    fun callGetCheckoutList(restaurantId: String, orderType: String, status: String): LiveData<Event<Resource<ArrayList<DefaultInstructions>?>>> =
        call { apiHelper.callGetCheckoutList(restaurantId, orderType, status) }

    fun callUpdateCartOnline(customerId: String, carts: String): LiveData<Event<Resource<ArrayList<UploadCartItems>?>>> =
        call { apiHelper.callUpdateCartOnline(customerId, carts) }

    fun callOfferCheck(params: HashMap<String, String>?): LiveData<Event<Resource<OfferCheckOrder?>>> =
        call { apiHelper.callOfferCheck(params) }

    fun callGetRewards(): LiveData<Event<Resource<Rewards?>>> =
        call { apiHelper.callGetRewards(customerId()) }

    fun callApplyVoucherCode(voucherCode: String, restaurantId: String, orderType: String, deliveryDate: String): LiveData<Event<Resource<RestaurantVoucher?>>> =
        call { apiHelper.callApplyPromoCode(voucherCode, restaurantId, orderType, deliveryDate) }

    fun deleteAllCart(): LiveData<Event<Resource<JSONObject?>>> =
        call { apiHelper.callDeleteAllCart(customerId()) }
}
