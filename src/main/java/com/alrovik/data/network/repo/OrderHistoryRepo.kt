/*
 * Loads a customer's orders with a given status, building its own liveData on the IO dispatcher
 * instead of using call.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/** The customer's order history (the order history tabs). */
class OrderHistoryRepo @Inject constructor(
    private val apiHelper: ApiHelper
) : BaseRepo(apiHelper) {

    fun callGetOrders(customerId: String, status: String): LiveData<Resource<ArrayList<OrderHistory>?>> {
        return liveData(Dispatchers.IO) {
            // Loading comes first, as in call.
            emit(Resource.loading(null))
            val result = getResult { apiHelper.callGetOrders(customerId, status) }
            // A success is rebuilt from the data alone. An error keeps its data and code, with its
            // message passed through toNonNullString.
            if (result.status == Status.SUCCESS) {
                emit(Resource.success(result.data))
            } else {
                emit(Resource.error(result.message.toNonNullString(), result.data, result.code))
            }
        }
    }
}
