/*
 * Both methods pass their ApiHelper call as a suspend lambda to the inherited call, which yields
 * LiveData of a Resource; arguments go through unchanged.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Address
import com.alrovik.data.network.ApiHelper
import org.json.JSONObject
import javax.inject.Inject

/** The customer's saved addresses. */
class AddressRepo @Inject constructor(
    private val apiHelper: ApiHelper
) : BaseRepo(apiHelper) {

    fun callGetAddressList(customerId: String, restaurantId: String, flag: String): LiveData<Resource<ArrayList<Address>>> =
        call { apiHelper.callGetAddressList(customerId, restaurantId, flag) }

    /**
     * The delete yields the raw JSONObject body, and no cached list here is updated.
     */
    fun callDeleteAddress(addressId: String): LiveData<Resource<JSONObject>> =
        call { apiHelper.callDeleteAddress(addressId) }
}
