/*
 * Holds the add card screen's views, looked up once by id when the binding is built, and takes an
 * AddCardViewModel as its only variable.
 */
package com.alrovik.databinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.alrovik.R
import com.alrovik.ui.cards.AddCardViewModel

/**
 * Binding of res/layout/fragment_add_card.xml (written by hand: no data binding compiler here).
 * The save button calls the bound view model's navigator, as the layout's click expression would.
 */
class FragmentAddCardBinding(component: DataBindingComponent?, root: View) : HandWrittenBinding(component, root) {
    val etCardNumber: EditText = root.findViewById(R.id.etCardNumber)
    val tvCardNumber: TextView = root.findViewById(R.id.tvCardNumber)
    val etCardHolder: EditText = root.findViewById(R.id.etCardHolder)
    val tvCardHolder: TextView = root.findViewById(R.id.tvCardHolder)
    val etExpDate: EditText = root.findViewById(R.id.etExpDate)
    val tvCardExpiry: TextView = root.findViewById(R.id.tvCardExpiry)
    val etCvv: EditText = root.findViewById(R.id.etCvv)
    val tvCountryName: TextView = root.findViewById(R.id.tvCountryName)
    val etPostcode: EditText = root.findViewById(R.id.etPostcode)
    val btnSaveCard: View = root.findViewById(R.id.btnSaveCard)
    var viewModel: AddCardViewModel? = null

    /**
     * Only id 7 is accepted; any other id returns false, so the caller knows the variable was not
     * taken. A value of another class makes the cast throw.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 7) return false
        viewModel = value as AddCardViewModel?
        btnSaveCard.setOnClickListener { viewModel?.navigator?.btnsaveCard() }
        return true
    }
}
