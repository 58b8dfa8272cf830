/*
 * Lists the "previous" orders through OrderListFragment and answers with posted results. A row tap
 * posts "order_receipt" with the order id as text. bindRow shows each row's Reorder button, and a
 * tap on it posts "home" with the restaurant's id as text, its name and redirect_to_menu set to
 * false.
 */
package com.alrovik.ui.order_history_tabs

import android.view.View
import com.alrovik.R
import com.alrovik.data.model.OrderHistory
import dagger.hilt.android.AndroidEntryPoint

/** The Previous tab: finished orders; a tap opens the receipt, Reorder opens the restaurant again. */
@AndroidEntryPoint(OrderListFragment::class)
class PreviousOrders : Hilt_PreviousOrders() {
    override val status = "previous"

    override fun onOrderClick(order: OrderHistory) = post("order_receipt", "order_id" to order.id.toString())

    override fun bindRow(row: View, order: OrderHistory) {
        val btnReorder = row.findViewById<View>(R.id.btnReorder)
        btnReorder.visibility = View.VISIBLE
        btnReorder.setOnClickListener {
            post(
                "home",
                "resId" to order.restaurant_id.toString(),
                "res_name" to order.restaurant_name,
                "redirect_to_menu" to false
            )
        }
    }
}
