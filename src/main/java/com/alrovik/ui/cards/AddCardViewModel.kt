/*
 * Turns the add-card sheet's two requests into LiveData. Each execute call sets a parameter map on
 * a private trigger, and switchMap passes that map to CardsRepo's saveCard or createPaymentIntent
 * and exposes the LiveData it returns. The repository is called only while the output has an
 * active observer, and each new map replaces the previous request's source.
 */
package com.alrovik.ui.cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.SavedCard
import com.alrovik.data.network.repo.CardsRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import org.json.JSONObject
import javax.inject.Inject

@HiltViewModel
class AddCardViewModel @Inject constructor(private val cardsRepo: CardsRepo) :
    BaseViewModel<AddCardNavigator>() {

    private val _saveCard = MutableLiveData<HashMap<String, String>>()
    val lvSaveCards: LiveData<Resource<SavedCard?>> = _saveCard.switchMap {
        cardsRepo.saveCard(it)
    }

    fun executeSaveCards(params: HashMap<String, String>) {
        _saveCard.value = params
    }

    private val _createPaymentIntent = MutableLiveData<HashMap<String, String>>()
    val lvCreatePaymentIntent: LiveData<Resource<JSONObject>> = _createPaymentIntent.switchMap {
        cardsRepo.createPaymentIntent(it)
    }

    fun executeCreatePaymentIntent(params: HashMap<String, String>) {
        _createPaymentIntent.value = params
    }
}
