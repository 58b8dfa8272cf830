/*
 * Serves the home screen. Restaurant details, offers and postcode search come as plain LiveData
 * through call, while the menu and the last orders come through event, wrapped for one-off
 * handling. Each request runs on the IO dispatcher only once its LiveData is observed.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.Postcode
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import javax.inject.Inject

/** The home screen's calls. */
class HomeRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Same endpoint as CartRepo.callRestaurantDetails, but the results are not wrapped in Event.
     */
    fun callRestaurantDetails(restaurantId: String, postcode: String): LiveData<Resource<BusinessRestaurant>> =
        call { apiHelper.callRestaurantDetails(restaurantId, postcode) }

    fun callRestaurantMenuDetails(prefilled: String, restaurantId: String, nopaginate: String): LiveData<Event<out Resource<ArrayList<MenuItemNew>>>> =
        event { apiHelper.callRestaurantMenuDetails(prefilled, restaurantId, nopaginate) }

    fun callGetAllOffer(restaurantId: String): LiveData<Resource<AllOffers>> =
        call { apiHelper.callGetAllOffers(restaurantId) }

    fun callSearchPostcode(postcode: String): LiveData<Resource<Postcode>> =
        call { apiHelper.callSearchPostcode(postcode) }

    /**
     * All three values go to the request as given; the customer id comes from the caller, not from
     * preferences.
     */
    fun callGetLastOrderDetail(perPage: String, restaurantId: String, customerId: String): LiveData<Event<out Resource<ArrayList<OrderHistory>>>> =
        event { apiHelper.callGetLastOrderDetail(perPage, restaurantId, customerId) }
}
