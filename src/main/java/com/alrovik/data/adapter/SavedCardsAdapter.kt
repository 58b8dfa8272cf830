package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.SavedCard
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application

/**
 * The saved cards as a list: a tap on a card reports it to [selectListener], its remove button to
 * [deleteListener]; the card that is the stored default payment method is marked.
 */
class SavedCardsAdapter(
    private val cards: ArrayList<SavedCard>,
    from: Int,
    private val selectListener: RecyclerViewItemClickListener,
    private val deleteListener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<SavedCardsAdapter.CardViewHolder>() {

    /**
     * Each row inflates the same layout that bindSavedCard fills.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_saved_card, parent, false)
    )

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cards[position]
        bindSavedCard(holder.itemView, card)
        // The position reported is the bound one, so the list must be rebound whenever the cards
        // change.
        holder.itemView.setOnClickListener { selectListener.onItemClick(position, card) }
        holder.tvRemove.setOnClickListener { deleteListener.onItemClick(position, card) }
    }

    override fun getItemCount() = cards.size

    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRemove: TextView = itemView.findViewById(R.id.tvRemove)
    }
}

/** Fills an item_saved_card view: brand, last digits, expiry, and the mark of the default card. */
fun bindSavedCard(view: View, card: SavedCard) {
    // With no preferences or no stored default, no card is marked.
    val default = Application.myPreferences?.defaultPaymentMethod
    view.findViewById<TextView>(R.id.tvCardBrand).text = card.card_brand
    // card_number holds only the last digits, shown after four stars: "**** 4242".
    view.findViewById<TextView>(R.id.tvCardNumber).text = "**** ${card.card_number}"
    // The month is padded to two digits: 3 and 27 give "03/27".
    view.findViewById<TextView>(R.id.tvCardExpiry).text = String.format("%02d/%d", card.exp_month, card.exp_year)
    // Marked only when the default is a "stripe" method (any letter case) whose card_id equals
    // this card's id.
    view.findViewById<TextView>(R.id.tvDefault).visibility =
        if (default != null && default.type.equals("stripe", true) && default.card_id == card.id) View.VISIBLE else View.GONE
}
