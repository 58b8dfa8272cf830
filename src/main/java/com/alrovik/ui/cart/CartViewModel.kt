/*
 * Drives the cart screen's server requests through one repository and exposes each result as
 * LiveData. Every request has a private Boolean trigger, private parameter holders and a public
 * result built with Transformations.switchMap. An execute method stores the parameters and then
 * sets the trigger, and the switchMap reads the stored values to get a fresh LiveData from the
 * repository, replacing any earlier one. Six requests share the restaurant id holder, so each
 * execute call overwrites it for the others. Results flow only while the public LiveData is
 * observed.
 */
package com.alrovik.ui.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.network.repo.CartRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import org.json.JSONObject
import javax.inject.Inject

class CartViewModel  @Inject constructor(private val cartRepo: CartRepo) :
    BaseViewModel<CartNavigator>() {

    private val _tagFetchRestuarntDetail = MutableLiveData<Boolean>()
    private val _restaurantId = MutableLiveData<String>()
    private val _postcode = MutableLiveData<String>()

    /**
     * Setting the trigger to true again still notifies the switchMap, so every
     * executeRestaurantDetail call starts a new repository request rather than being ignored as an
     * unchanged value.
     */
    val lvGetRestaurantDetail: LiveData<Event<Resource<BusinessRestaurant?>>> =
        Transformations.switchMap(_tagFetchRestuarntDetail) {
            callGetRestaurantDetail()
        }

    fun executeRestaurantDetail(restaurantId: String, postcode: String) {
        _restaurantId.value = restaurantId
        _postcode.value = postcode
        // The trigger is set last because the switchMap reads _restaurantId and _postcode as soon
        // as it fires; setting it first would send old or missing values.
        _tagFetchRestuarntDetail.value = true
    }

    private fun callGetRestaurantDetail(): LiveData<Event<Resource<BusinessRestaurant?>>> {
        // The !! asserts hold because only executeRestaurantDetail sets this trigger, and it fills
        // both holders first.
        return cartRepo.callRestaurantDetails(_restaurantId.value!!, _postcode.value!!)
    }

    private val _tagFetchRestaurantMenu = MutableLiveData<Boolean>()
    private val _prefilled = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()

    val lvGetRestaurantMenu: LiveData<Event<Resource<ArrayList<MenuItemNew>?>>> =
        Transformations.switchMap(_tagFetchRestaurantMenu) {
            callGetRestaurantMenu()
        }

    fun executeRestaurantMenu(prefilled: String, restaurantId: String, nopaginate: String) {
        _prefilled.value = prefilled
        // This rewrites the shared _restaurantId, but the other requests read it only when their
        // own trigger fires, so it does not resend them.
        _restaurantId.value = restaurantId
        _nopaginate.value = nopaginate
        _tagFetchRestaurantMenu.value = true
    }

    private fun callGetRestaurantMenu(): LiveData<Event<Resource<ArrayList<MenuItemNew>?>>> {
        return cartRepo.callRestaurantMenuDetails(_prefilled.value!!, _restaurantId.value!!, _nopaginate.value!!)
    }
    private val _tagGetTimeSlots = MutableLiveData<Boolean>()
    private val _date = MutableLiveData<String>()

    val lvGetTimeSlots: LiveData<Event<Resource<TimeSlotResponce?>>> =
        Transformations.switchMap(_tagGetTimeSlots) {
            callGetTimeSlots()
        }

    fun executeTimeSlots(restaurantId: String, date: String) {
        _restaurantId.value = restaurantId
        _date.value = date
        _tagGetTimeSlots.value = true
    }

    private fun callGetTimeSlots(): LiveData<Event<Resource<TimeSlotResponce?>>> {
        return cartRepo.callGetTimeSlot(_restaurantId.value!!, _date.value!!)
    }
    private val _tagGetAllOffers = MutableLiveData<Boolean>()

     val lvGetAllOffers: LiveData<Event<Resource<AllOffers?>>> =
        Transformations.switchMap(_tagGetAllOffers) {
            callGetAllOffers()
        }

    /**
     * Only the restaurant id is needed, and it goes into the holder that the other restaurant
     * requests also use.
     */
    fun executeAllOffers(restaurantId: String) {
        _restaurantId.value = restaurantId
        _tagGetAllOffers.value = true
    }

    private fun callGetAllOffers(): LiveData<Event<Resource<AllOffers?>>> {
        return cartRepo.callGetAllOffers(_restaurantId.value!!)
    }
    private val _tagGetCheckoutList = MutableLiveData<Boolean>()
    /**
     * Kept apart from _order_type, which the voucher request uses, so checkout and voucher
     * requests each keep their own order type.
     */
    private val _orderType = MutableLiveData<String>()
    private val _status = MutableLiveData<String>()

    val lvGetCheckoutList: LiveData<Event<Resource<ArrayList<DefaultInstructions>?>>> =
        Transformations.switchMap(_tagGetCheckoutList) {
            callGetCheckoutList()
        }

    fun executeGetCheckoutList(restaurantId: String, orderType: String, status: String) {
        _restaurantId.value = restaurantId
        _orderType.value = orderType
        _status.value = status
        _tagGetCheckoutList.value = true
    }

    private fun callGetCheckoutList(): LiveData<Event<Resource<ArrayList<DefaultInstructions>?>>> {
        return cartRepo.callGetCheckoutList(_restaurantId.value!!, _orderType.value!!, _status.value!!)
    }

    private val _tagUpdateCartOnline = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _carts = MutableLiveData<String>()


    val lvGetUpdateCartOnline: LiveData<Event<Resource<ArrayList<UploadCartItems>?>>> =
        Transformations.switchMap(_tagUpdateCartOnline) {
            callUpdateCartOnline()
        }

    /**
     * Uses postValue, so it can be called off the main thread. The values are applied later on the
     * main thread, and the parameters are posted before the trigger so that their updates are
     * queued ahead of it.
     */
    fun executeUpdateCartOnline(customerId: String, carts: String) {
        _customerId.postValue(customerId)
        _carts.postValue(carts)
        _tagUpdateCartOnline.postValue(true)
    }

    private fun callUpdateCartOnline(): LiveData<Event<Resource<ArrayList<UploadCartItems>?>>> {
        // Reads the values as they stand when the posted trigger is delivered. Two quick calls can
        // collapse into one request with the latest values, because postValue keeps only the
        // newest pending value.
        return cartRepo.callUpdateCartOnline(_customerId.value!!,_carts.value!!)
    }


    private val _tagOfferCheck = MutableLiveData<Boolean>()
    private val _params =  MutableLiveData<HashMap<String, String>>()


    val lvOfferCheck: LiveData<Event<Resource<OfferCheckOrder?>>> =
        Transformations.switchMap(_tagOfferCheck) {
            callOfferCheck()
        }

    /**
     * The map may be null. callOfferCheck passes it on without a !! check, so in that case the
     * repository receives null.
     */
    fun executeOfferCheck( gernrateParams: java.util.HashMap<String, String>?) {
        _params.postValue(gernrateParams)
        _tagOfferCheck.postValue(true)
    }

    private fun callOfferCheck(): LiveData<Event<Resource<OfferCheckOrder?>>> {
        return cartRepo.callOfferCheck(_params.value)
    }

    private val _tagGetRewards = MutableLiveData<Boolean>()

    val lvGetRewards: LiveData<Event<Resource<Rewards?>>> =
        Transformations.switchMap(_tagGetRewards) {
            callGetRewards()
        }

    /**
     * No parameters are stored, so each call only re-fires the trigger and the repository call
     * depends on nothing held here.
     */
    fun executeGetRewards() {
        _tagGetRewards.value = true
    }

    private fun callGetRewards(): LiveData<Event<Resource<Rewards?>>> {
        return cartRepo.callGetRewards()
    }


    private val _tagApplyVoucherCode = MutableLiveData<Boolean>()
    private val _voucher_code = MutableLiveData<String>()
    private val _order_type = MutableLiveData<String>()
    private val delivery_date = MutableLiveData<String>()


    val lvApplyVoucherCode: LiveData<Event<Resource<RestaurantVoucher?>>> =
        Transformations.switchMap(_tagApplyVoucherCode) {
            callApplyVoucherCode()
        }

    /**
     * The restaurant id is posted into the shared holder, so it replaces a value set directly on
     * the main thread only once the posted update is delivered.
     */
    fun executeApplyVoucherCode( voucher_code: String,resturant_id:String,order_type:String,deliveryDate:String ) {
        _voucher_code.postValue(voucher_code)
        _restaurantId.postValue(resturant_id)
        _order_type.postValue(order_type)
        delivery_date.postValue(deliveryDate)
        _tagApplyVoucherCode.postValue(true)
    }

    private fun callApplyVoucherCode(): LiveData<Event<Resource<RestaurantVoucher?>>> {
        // All four holders are posted in the same call before the trigger, so the !! asserts are
        // met when the switchMap runs.
        return cartRepo.callApplyVoucherCode(_voucher_code.value!!,_restaurantId.value!!,_order_type.value!!,delivery_date.value!!)
    }

    private val _tagDeleteAllCart = MutableLiveData<Boolean>()

    val lvdeleteAllCart: LiveData<Event<Resource<JSONObject?>>> =
        Transformations.switchMap(_tagDeleteAllCart) {
            deleteAllCart()
        }

    /**
     * Takes no parameters and posts the trigger, so it can be called from any thread. The result
     * arrives as a raw JSONObject rather than a model class.
     */
    fun executedeleteAllCart( ) {
        _tagDeleteAllCart.postValue(true)
    }

    private fun deleteAllCart(): LiveData<Event<Resource<JSONObject?>>> {
        return cartRepo.deleteAllCart()
    }

}
