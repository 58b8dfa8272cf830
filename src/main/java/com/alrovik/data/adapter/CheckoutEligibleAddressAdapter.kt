/*
 * Shows a feed of addresses and header rows in a RecyclerView, using either a full card layout or
 * a compact dialog layout depending on mini_view. getItemViewType maps each item to a layout
 * resource id, onCreateViewHolder inflates that id and picks the matching holder, and
 * onBindViewHolder fills the holder by checking the same view type again. The selected row is
 * found by comparing each address id with defaultAddress. Taps on deliverable addresses go to
 * recyclerViewItemClickListener with the position and the address.
 */
package com.alrovik.data.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.Address
import com.alrovik.data.model.Header
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.utils.showToast

/**
 * mini_view is read in getItemViewType, so it switches every Address row between the two layouts;
 * after changing it, the rows must be rebound before the new layout shows.
 */
class CheckoutEligibleAddressAdapter(
    var feed: ArrayList<Any>,
    var defaultAddress: Address?,
    var mini_view: Boolean,
    var recyclerViewItemClickListener: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With no default address and the full layout, no row starts out marked as selected.
     */
    constructor(
        feed: ArrayList<Any>,
        recyclerViewItemClickListener: RecyclerViewItemClickListener?
    ) : this(feed, null, false, recyclerViewItemClickListener)

    /**
     * View types are layout ids, so the type can be inflated directly; any id other than the two
     * address layouts gets a HeaderViewHolder, so that layout must contain R.id.tvTitle.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.address_item_elibility -> {
                AddressViewHolder(itemView)
            }
            R.layout.dialog_addressbook_items -> {
                MiniAddressViewHolder(itemView)
            }
            else -> {
                HeaderViewHolder(itemView)
            }
        }
    }

    /**
     * Every non-Address item maps to the header layout, and onBindViewHolder casts it to Header,
     * so the feed must hold only Address and Header objects.
     */
    override fun getItemViewType(position: Int): Int {
        val item = feed[position]
        return if (item is Address) {
            if (mini_view) {
                R.layout.dialog_addressbook_items
            } else {
                R.layout.address_item_elibility
            }
        } else {
            R.layout.cart_suggestion_header
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == R.layout.address_item_elibility) {
            val address = feed[position] as Address

            val holder = viewHolder as AddressViewHolder
            holder.tvTitle.text = address.title
            // Subtitle is flat_no and address joined by ", ", for example "12" and "High Street"
            // give "12, High Street"; the zipcode goes in its own view.
            holder.tvSubtitle.text = CommonFunctions.StringAppender(
                address.flat_no,
                ", ",
                address.address
            )
            holder.tvPostcode.text =
                address.zipcode


            // The listener captures the position at bind time, so it reports the index the row had
            // when it was last bound.
            holder.cvAddress.setOnClickListener {
                if (address.deliverable) {
                    recyclerViewItemClickListener?.onItemClick(position, address)
                } else {
                    showToast("Could not deliver to this address", viewHolder.itemView.context)
                }
            }


            // Only the address whose id equals defaultAddress.id gets the selected icon; every
            // other row, and every row when there is no default, shows the grey dot.
            if (defaultAddress != null) {
                if (defaultAddress!!.id == address.id) {
                    holder.ivSelect.setImageResource(R.drawable.ic_tiffin)

                } else {
                    holder.ivSelect.setImageResource(R.drawable.dot_grey_circle)
                }
            } else {
                holder.ivSelect.setImageResource(R.drawable.dot_grey_circle)

            }

            // A disabled card does not receive clicks, so undeliverable rows in this layout are
            // faded to 0.2 and ignore taps.
            if (address.deliverable) {
                holder.cvAddress.isEnabled = true
                holder.cvAddress.alpha = 1F
            } else {
                holder.cvAddress.isEnabled = false
                holder.cvAddress.alpha = 0.2F
            }


        }


        if (getItemViewType(position) == R.layout.dialog_addressbook_items) {
            val address = feed[position] as Address

            val holder = viewHolder as MiniAddressViewHolder


            holder.tvTitle.text = address.title
            // The compact subtitle also appends the zipcode, for example "12, High Street, AB1
            // 2CD".
            holder.tvSubtitle.text = CommonFunctions.StringAppender(
                address.flat_no,
                ", ",
                address.address,
                ", ",
                address.zipcode
            )

            // Ticked only for the default address, and only when it is also deliverable.
            holder.cbSelect.isChecked =
                defaultAddress != null && (defaultAddress!!.id == address.id) && address.deliverable

            holder.cvAddress.setOnClickListener {
                if (address.deliverable) {
                    // The box is ticked, the list redrawn and the callback sent only when a
                    // listener is set, because apply runs on the non-null listener alone.
                    recyclerViewItemClickListener?.apply {
                        holder.cbSelect.isChecked = true
                        notifyDataSetChanged()
                        onItemClick(position, address)
                    }
                } else {
                    showToast("Could not deliver to this address", viewHolder.itemView.context)
                }
            }

            if (address.deliverable) {
                holder.cvAddress.isEnabled = true
                holder.cvAddress.alpha = 1F
                holder.cbSelect.visibility = View.VISIBLE
                holder.ivNonDeliverable.visibility = View.GONE
            } else {
                // Unlike the full layout, undeliverable compact rows stay enabled so the tap
                // reaches the toast; the checkbox is hidden and the non-deliverable icon is shown
                // instead.
                holder.cvAddress.isEnabled = true
                holder.cvAddress.alpha = 0.6F
                holder.cbSelect.visibility = View.GONE
                holder.ivNonDeliverable.visibility = View.VISIBLE
            }

        }


        if (getItemViewType(position) == R.layout.cart_suggestion_header) {
            // The Header object is cast but not read, so every header row shows the same red text
            // and padding.
            val header = feed[position] as Header
            val holder = viewHolder as HeaderViewHolder
            holder.tvTitle.setTextColor(Color.parseColor("#FC0301"))
            holder.tvTitle.text = "Not deliverable locations"
            holder.tvTitle.setPadding(20,0,16,0)
        }


    }

    override fun getItemCount(): Int {
        return feed.size
    }


    /**
     * Each view id looked up here must exist in address_item_elibility.
     */
    inner class AddressViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        val tvPostcode: TextView = itemView.findViewById(R.id.tvPostcode)
        val cvAddress: CardView = itemView.findViewById(R.id.cvAddress)
        val ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
    }


    /**
     * Each view id looked up here must exist in dialog_addressbook_items; cvAddress is a
     * LinearLayout here, not a CardView.
     */
    inner class MiniAddressViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val ivNonDeliverable: ImageView = itemView.findViewById(R.id.ivNonDeliverable)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        val cvAddress: LinearLayout = itemView.findViewById(R.id.cvAddress)
        val cbSelect: CheckBox = itemView.findViewById(R.id.cbSelect)
    }

    protected inner class HeaderViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    }

}
