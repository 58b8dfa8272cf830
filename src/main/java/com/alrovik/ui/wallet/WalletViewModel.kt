/*
 * Loads and deletes saved cards through CardsRepo, each with its own trigger. executeGetCards sets
 * a pair of customer id and nopaginate, and executeDeleteCards sets a card id. switchMap then
 * exposes the repository's LiveData as lvGetCards or lvDeleteCards. A delete sets nothing on the
 * card-list trigger, and the card list is requested only when executeGetCards sets a new pair.
 */
package com.alrovik.ui.wallet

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
class WalletViewModel @Inject constructor(private val cardsRepo: CardsRepo) :
    BaseViewModel<WalletNavigator>() {

    /** Customer id and nopaginate of the latest fetch; each execute call runs a new request. */
    private val _getCards = MutableLiveData<Pair<String, String>>()
    val lvGetCards: LiveData<Resource<ArrayList<SavedCard>>> = _getCards.switchMap {
        cardsRepo.getCards(it.first, it.second)
    }

    fun executeGetCards(customerId: String, nopaginate: String) {
        _getCards.value = Pair(customerId, nopaginate)
    }

    private val _deleteCard = MutableLiveData<String>()
    val lvDeleteCards: LiveData<Resource<JSONObject>> = _deleteCard.switchMap {
        cardsRepo.deleteCard(it)
    }

    fun executeDeleteCards(cardId: String) {
        _deleteCard.value = cardId
    }
}
