/*
 * Loads home-screen data (restaurant detail, menu, offers, postcode lookup and recent orders) from
 * HomeRepo on request. Each request has a Boolean trigger whose switchMap calls the repository and
 * exposes the resulting LiveData to observers. An execute method first stores the request's
 * parameters in private LiveData holders, then sets the trigger. The holders are shared: the
 * restaurant id is read by four requests and the postcode by two, so each execute call overwrites
 * what earlier calls stored.
 */
package com.alrovik.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.Postcode
import com.alrovik.data.network.repo.HomeRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event

import javax.inject.Inject

class HomeViewModel @Inject constructor(private val homeRepo: HomeRepo) :
    BaseViewModel<HomeNavigator>() {

    /**
     * RestaurantDetail Info
     */
    private val _tagFetchRestuarntDetail = MutableLiveData<Boolean>()
    /**
     * Holds the most recent restaurant id passed to any execute method.
     */
    private val _restaurantId = MutableLiveData<String>()
    private val _postcode = MutableLiveData<String>()
    /**
     * The lambda runs whenever the trigger is set while the result is observed, and the
     * repository's LiveData replaces the previous source.
     */
    val lvGetRestaurantDetail: LiveData<Resource<BusinessRestaurant>> = _tagFetchRestuarntDetail.switchMap {
        callGetRestaurantDetail()
    }

    /**
     * Parameters are set before the trigger because setValue dispatches at once on the main thread
     * and the lambda reads them right away.
     */
    fun executeRestaurantDetail(restaurantId: String, postcode: String) {
        this._restaurantId.value = restaurantId
        this._postcode.value = postcode
        // Setting true again still notifies observers, so repeated calls fetch again.
        _tagFetchRestuarntDetail.value = true
    }

    /**
     * The !! calls throw if the trigger fires before executeRestaurantDetail has stored both
     * values.
     */
    private fun callGetRestaurantDetail() = homeRepo.callRestaurantDetails(

        _restaurantId.value!!,
        _postcode.value!!
    )

    /**
     * RestaurantMenu Info
     */
    private val _tagFetchRestaurantMenu = MutableLiveData<Boolean>()
    private val _prefilled = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()
    val lvGetRestaurantMenu: LiveData<Event<out Resource<ArrayList<MenuItemNew>>>> = _tagFetchRestaurantMenu.switchMap {
        callGetRestaurantMenu()
    }

    fun executeRestaurantMenu(prefilled: String, restaurantId: String, nopaginate: String) {
        this._prefilled.value = prefilled
        this._restaurantId.value = restaurantId
        this._nopaginate.value = nopaginate
        _tagFetchRestaurantMenu.value = true
    }

    /**
     * Reads the values just stored by executeRestaurantMenu, with the same !! requirement.
     */
    private fun callGetRestaurantMenu() = homeRepo.callRestaurantMenuDetails(

        _prefilled.value!!,
        _restaurantId.value!!,
        _nopaginate.value!!
    )

    /**
     * Get All Offer
     */
    private val _tagGetAllOffer = MutableLiveData<Boolean>()
    val lvGetAllOffer: LiveData<Resource<AllOffers>> = _tagGetAllOffer.switchMap {
        callGetAllOffer()
    }

    fun executeGetAllOffer(restauarnt_id: String) {
        this._restaurantId.value = restauarnt_id
        _tagGetAllOffer.value = true
    }

    private fun callGetAllOffer() =
        homeRepo.callGetAllOffer(_restaurantId.value!!)

    /**
     * Postcode API
     */
    private val _tagSearchPostcode = MutableLiveData<Boolean>()
    val lvGetPostcode: LiveData<Resource<Postcode>> = _tagSearchPostcode.switchMap {
        callGetPostcode()
    }

    /**
     * Also replaces the postcode that a later restaurant-detail request would read.
     */
    fun executePostcodeSearch(postcode: String) {
        this._postcode.value = postcode
        _tagSearchPostcode.value = true
    }

    private fun callGetPostcode() = homeRepo.callSearchPostcode(_postcode.value!!)

    /**
     * Last Order Detail
     */
    private val _tagGetLastOrder = MutableLiveData<Boolean>()
    private val _per_page = MutableLiveData<String>()
    private val _page = MutableLiveData<String>()
    private val _customer_id = MutableLiveData<String>()
    val lvGetLastOrder: LiveData<Event<out Resource<ArrayList<OrderHistory>>>> = _tagGetLastOrder.switchMap {
        callGetLastOrderDetail()
    }

    /**
     * Uses postValue, so it may be called off the main thread. The four posts reach the main
     * thread in order, so the parameters are set before the trigger fires. per_page is stored in
     * the _nopaginate holder.
     */
    fun executeLastOrderDetail(per_page: String, restauarnt_id: String, customer_id: String) {
        this._nopaginate.postValue(per_page)
        this._restaurantId.postValue(restauarnt_id)
        this._customer_id.postValue(customer_id)
        _tagGetLastOrder.postValue(true)
    }

    /**
     * Reads _nopaginate as its first argument, which holds the per_page value from
     * executeLastOrderDetail.
     */
    private fun callGetLastOrderDetail() = homeRepo.callGetLastOrderDetail(
        _nopaginate.value!!,
        _restaurantId.value!!,
        _customer_id.value!!
    )


}
