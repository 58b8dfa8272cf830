/*
 * Loads and deletes a customer's addresses through AddressRepo. Callers set the inputs with the
 * execute methods, and the exposed LiveData start a repo request through switchMap on each
 * trigger.
 */
package com.alrovik.ui.address_dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Address
import com.alrovik.data.network.repo.AddressRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import org.json.JSONObject
import javax.inject.Inject

@HiltViewModel
class AddressViewModel @Inject constructor(private val addressRepo: AddressRepo) :
    BaseViewModel<AddressNavigator>() {

    private val _tagGetAddressList = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _restaurantId = MutableLiveData<String>()
    private val _flag = MutableLiveData<String>()
    /**
     * Reads the three stored inputs with !!, so they must be set before the tag. The tag's own
     * value is unused.
     */
    val lvGetAddressList: LiveData<Resource<ArrayList<Address>>> = _tagGetAddressList.switchMap {
        addressRepo.callGetAddressList(_customerId.value!!, _restaurantId.value!!, _flag.value!!)
    }

    fun executeGetAddressList(customerId: String, restaurantId: String, flag: String) {
        _customerId.value = customerId
        _restaurantId.value = restaurantId
        _flag.value = flag
        // Set last because setting the tag can run the switchMap at once, and that reads the three
        // inputs just stored.
        _tagGetAddressList.value = true
    }

    private val _addressId = MutableLiveData<String>()
    /**
     * Each new id swaps to a fresh delete request, and results of the previous one no longer reach
     * observers.
     */
    val lvDeleteAddress: LiveData<Resource<JSONObject>> = _addressId.switchMap {
        addressRepo.callDeleteAddress(it)
    }

    fun executeDeleteAddress(addressId: String) {
        _addressId.value = addressId
    }
}
