package com.alrovik.ui.dinein_history

import com.alrovik.data.model.OrderHistory
import com.alrovik.ui.order_history_tabs.OrderListFragment
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint

/**
 * A dine-in tab ("status" argument "active" or "completed"): a tap on an active order opens its
 * dine-in home, on a completed one its order view.
 */
@AndroidEntryPoint(OrderListFragment::class)
class DineInHistory : Hilt_DineInHistory() {
    /**
     * With no "status" argument this is empty, so onOrderClick takes the completed branch.
     */
    override val status: String get() = requireArguments().getString("status").toNonNullString()

    override fun onOrderClick(order: OrderHistory) {
        if (status == "active") {
            // The key names match actionHistoryToDineinhome's arguments. The restaurant id is sent
            // as a string.
            post(
                "dineinHome",
                "qrCode" to order.qr_code,
                "tableNumber" to order.table_number,
                "tableId" to order.table_id,
                "guests" to order.guests,
                "createdOrderId" to order.id,
                "fromHistory" to true,
                "restaurantId" to order.restaurant_id.toString()
            )
        } else {
            // The keys match ActionHistoryToOrderview's arguments, and the order id goes as a
            // string.
            post("dineinOrderView", "orderId" to order.id.toString(), "guests" to order.guests, "tableNumber" to order.table_number)
        }
    }
}
