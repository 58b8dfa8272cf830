/*
 * Builds NavDirections for the order history's outgoing actions. Each companion factory wraps its
 * arguments in a private data class. That class's actionId names the navigation action, and its
 * arguments getter writes the values into a fresh Bundle under the keys the destination reads.
 * Callers receive only the NavDirections interface, and because these are data classes, two
 * directions with equal arguments compare equal.
 */
package com.alrovik.ui.order_history_tabs

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

/** Navigation arguments for the actions leaving the order history. */
class OrderHistoryTabsDirections private constructor() {
    private data class OrdersToTrackOrders(val orderId: String) : NavDirections {
        override val actionId: Int = R.id.orders_to_track_orders

        /**
         * A new Bundle is built on every read, so changing a returned Bundle affects no later
         * navigation.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("order_id", orderId) }
    }

    private data class OrdersToOrderReceipt(val orderId: String) : NavDirections {
        override val actionId: Int = R.id.orders_to_order_receipt

        override val arguments: Bundle
            get() = Bundle().apply { putString("order_id", orderId) }
    }

    private data class OrdersToHome(
        val resId: String,
        val resName: String,
        val isFromRecorder: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.orders_to_home

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The keys mix camelCase and snake_case, and each one must equal the argument name
                // the destination declares.
                result.putString("resId", this.resId)
                result.putString("res_name", this.resName)
                result.putBoolean("isFromRecorder", this.isFromRecorder)
                return result
            }
    }

    private data class ActionHistoryToDineinhome(
        val qrCode: String,
        val tableNumber: String,
        val tableId: String,
        val guests: Int,
        val createdOrderId: Int,
        val fromHistory: Boolean,
        val restaurantId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_history_to_dineinhome

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("qrCode", this.qrCode)
                result.putString("tableNumber", this.tableNumber)
                result.putString("tableId", this.tableId)
                // guests and createdOrderId are put as Ints, so getString on these keys at the
                // destination would return null.
                result.putInt("guests", this.guests)
                result.putInt("createdOrderId", this.createdOrderId)
                result.putBoolean("fromHistory", this.fromHistory)
                result.putString("restaurantId", this.restaurantId)
                return result
            }
    }

    private data class ActionHistoryToOrderview(
        val orderId: String,
        val guests: Int,
        val tableNumber: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_history_to_orderview

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This action's id key is "orderId", while the track and receipt actions use
                // "order_id".
                result.putString("orderId", this.orderId)
                result.putInt("guests", this.guests)
                result.putString("tableNumber", this.tableNumber)
                return result
            }
    }

    companion object {
        /**
         * ordersToTrackOrders("42") gives actionId orders_to_track_orders and a Bundle holding
         * order_id = "42".
         */
        fun ordersToTrackOrders(orderId: String): NavDirections = OrdersToTrackOrders(orderId)

        fun ordersToOrderReceipt(orderId: String): NavDirections = OrdersToOrderReceipt(orderId)

        fun ordersToHome(resId: String, resName: String, isFromRecorder: Boolean): NavDirections =
            OrdersToHome(resId, resName, isFromRecorder)

        /**
         * qrCode, tableNumber, tableId and restaurantId are all Strings, so the compiler catches
         * no swap between them; pass them in this order.
         */
        fun actionHistoryToDineinhome(
            qrCode: String,
            tableNumber: String,
            tableId: String,
            guests: Int,
            createdOrderId: Int,
            fromHistory: Boolean,
            restaurantId: String
        ): NavDirections = ActionHistoryToDineinhome(
            qrCode, tableNumber, tableId, guests, createdOrderId, fromHistory, restaurantId
        )

        /**
         * actionHistoryToOrderview("7", 2, "5") puts orderId "7", guests 2 and tableNumber "5"
         * into the Bundle.
         */
        fun actionHistoryToOrderview(orderId: String, guests: Int, tableNumber: String): NavDirections =
            ActionHistoryToOrderview(orderId, guests, tableNumber)
    }
}
