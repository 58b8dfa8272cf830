/*
 * Wraps four ApiHelper card calls in BaseRepo.call. Each returns LiveData that runs its request on
 * the IO dispatcher only once observed, then emits loading and the outcome. Callers pass the
 * customer id in; nothing is read from preferences.
 */
package com.alrovik.data.network.repo

import androidx.lifecycle.LiveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.SavedCard
import com.alrovik.data.network.ApiHelper
import org.json.JSONObject
import javax.inject.Inject

/** The customer's saved cards and card payments. Each call emits loading, then its result. */
class CardsRepo @Inject constructor(
    private val apiHelper: ApiHelper
) : BaseRepo(apiHelper) {

    fun getCards(customerId: String, nopaginate: String): LiveData<Resource<ArrayList<SavedCard>>> =
        call { apiHelper.callGetCards(customerId, nopaginate) }

    fun saveCard(params: HashMap<String, String>): LiveData<Resource<SavedCard?>> =
        call { apiHelper.callSaveCard(params) }

    /**
     * The JSONObject body is built by AppModule's JsonObjectConverter.
     */
    fun deleteCard(cardId: String): LiveData<Resource<JSONObject>> =
        call { apiHelper.callDeleteCard(cardId) }

    fun createPaymentIntent(params: HashMap<String, String>): LiveData<Resource<JSONObject>> =
        call { apiHelper.callCreatePaymentIntent(params) }
}
