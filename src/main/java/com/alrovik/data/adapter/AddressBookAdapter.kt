/*
 * Binds the addresses list into item_address_book rows. onCreateViewHolder inflates a row,
 * ViewHolder looks up its five views once, and onBindViewHolder fills them for each position. The
 * list is a public var read by index, so whoever replaces or changes it must notify the adapter.
 * Every bind re-reads the current address from Application.myPreferences to pick the marker icon.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.Address
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application

/** The saved addresses: a tap selects one, its buttons edit or delete it; the current one is marked. */
class AddressBookAdapter(
    var addresses: ArrayList<Address>,
    var selectListener: RecyclerViewItemClickListener,
    var editListener: RecyclerViewItemClickListener,
    var deleteListener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<AddressBookAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_address_book, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val address = addresses[position]
        holder.tvTitle.text = address.title
        // Null or blank parts are dropped before joining, so flat "4B", a blank street and zipcode
        // "N1" show as "4B, N1".
        holder.tvAddress.text = listOf(address.flat_no, address.address, address.zipcode)
            .filter { !it.isNullOrBlank() }.joinToString(", ")
        // Rows are matched by id. With no stored current address both sides are null, so an
        // address whose id is null is then shown as selected.
        holder.ivSelect.setImageResource(
            if (address.id == Application.myPreferences?.getCurrentAddress()?.id) R.drawable.ic_address_selected
            else R.drawable.ic_address_unselected
        )
        // adapterPosition is read at tap time, so it follows moves made since the bind. It is -1
        // once the row has left the adapter.
        holder.itemView.setOnClickListener { selectListener.onItemClick(holder.adapterPosition, address) }
        holder.tvEdit.setOnClickListener { editListener.onItemClick(holder.adapterPosition, address) }
        holder.tvDelete.setOnClickListener { deleteListener.onItemClick(holder.adapterPosition, address) }
    }

    override fun getItemCount(): Int = addresses.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvAddress: TextView = itemView.findViewById(R.id.tvAddress)
        val ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
        val tvEdit: TextView = itemView.findViewById(R.id.tvEdit)
        val tvDelete: TextView = itemView.findViewById(R.id.tvDelete)
    }
}
