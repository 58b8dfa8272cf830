/*
 * Wraps three voucher requests from ApiHelper as LiveData streams of Resource values for
 * observers. Each method builds a new liveData block on Dispatchers.IO that emits loading first,
 * runs the request through getResult, then maps the result's status to a success, loading or error
 * Resource. Apart from the injected apiHelper, no state is shared between calls, and each returned
 * LiveData runs its block only once it has an active observer.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.DineinVoucherListResponce
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * BaseRepo receives the same ApiHelper and supplies getResult, whose returned object gives every
 * method here its status, data, message and code.
 */
class VoucherListRepo @Inject constructor(
    private val apiHelper: ApiHelper
) : BaseRepo(apiHelper) {

    /**
     * Unlike the two methods below, this block has no try/catch, so an exception thrown inside it
     * is not turned into an error here and propagates out of the liveData coroutine.
     */
    fun callApplyVoucherCode(
        voucherCode: String,
        restaurantId: String,
        orderType: String,
        delivery_date: String = ""
    ) = liveData(Dispatchers.IO) {
        // Loading goes out before the request, so an observer can show progress while the call
        // runs.
        emit(Resource.loading(null))
        val result = getResult {
            apiHelper.callApplyPromoCode(
                promoCode = voucherCode,
                restaurantId = restaurantId,
                orderType = orderType,
                getDeliveryDate = delivery_date
            )
        }
        // Any status other than SUCCESS or LOADING falls to the else branch, which logs and then
        // emits an error.
        when (result.status) {
            Status.SUCCESS -> {
                emit(Resource.success(result.data))
            }
            Status.LOADING -> {
                // Loading is emitted again with null data, and nothing follows because the block
                // ends, so an observer stays in the loading state for this call.
                emit(Resource.loading(null))
            }
            else -> {
                Log.e(
                    "callApplyVoucherCode",
                    "callApplyVoucherCode " + result.message.toNonNullString()
                )
                // The error keeps result.data and result.code as well as the message, so an
                // observer can read all three.
                emit(
                    Resource.error(
                        result.message.toNonNullString(),
                        result.data,
                        result.code
                    )
                )
            }
        }
    }

    fun callGetVouchers(restaurantId: String) :LiveData<Resource<AllOffers?>> {
        // Each call builds a fresh liveData, so every caller gets its own request instead of a
        // shared one.
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val result = getResult {
                    apiHelper.callGetVouchers(restaurantId)
                }
                when (result.status) {
                    Status.SUCCESS -> {
                        emit(Resource.success(result.data))
                    }
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    else -> {
                        Log.e(
                            "callGetVouchers",
                            "callGetVouchers " + result.message.toNonNullString()
                        )
                        emit(
                            Resource.error(
                                result.message.toNonNullString(),
                                result.data,
                                result.code
                            )
                        )
                    }
                }
            } catch (ex: Exception) {
                // The exception ends the call as an error, so an observer does not stay on the
                // loading value emitted before the call.
                ex.printStackTrace()
                // This path passes only a message and null data, with no code argument, so it
                // differs from the status-based error emitted above.
                emit(Resource.error(ex.message.toNonNullString(), null))
            }
        }
    }

    fun callGetDineInVouchers(
        customer_id:String,
        disabled:String,
        order_type: String,
        from_date: String,
        to_date: String,
        businessid:String
     ): LiveData<Resource<DineinVoucherListResponce?>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val result = getResult {
                    // All six arguments are Strings passed by position, so reordering either this
                    // signature or the ApiHelper one still compiles but silently swaps the values.
                    apiHelper.callGetDineInVouchers(customer_id,disabled,order_type,from_date,to_date,businessid)
                }
                when (result.status) {
                    Status.SUCCESS -> {
                        emit(Resource.success(result.data))
                    }
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    else -> {
                        Log.e(
                            "callGetDineInVouchers",
                            "callGetDineInVouchers " + result.message.toNonNullString()
                        )
                        emit(
                            Resource.error(
                                result.message.toNonNullString(),
                                result.data,
                                result.code
                            )
                        )
                    }
                }
            } catch (ex: Exception) {
                // Any exception here is printed and emitted as an error, so the observer leaves
                // the loading value.
                ex.printStackTrace()
                // As with callGetVouchers, no code is passed here, unlike the else branch, which
                // forwards result.code.
                emit(Resource.error(ex.message.toNonNullString(), null))
            }
        }
    }
}
