package com.alrovik.ui.order_history_tabs

import com.alrovik.data.model.OrderHistory
import dagger.hilt.android.AndroidEntryPoint

/** The Upcoming tab: orders under way; a tap opens the order's tracking. */
@AndroidEntryPoint(OrderListFragment::class)
class UpcomingOrders : Hilt_UpcomingOrders() {
    override val status = "upcoming"

    /**
     * The order id goes as a string under "order_id".
     */
    override fun onOrderClick(order: OrderHistory) = post("track_order", "order_id" to order.id.toString())
}
