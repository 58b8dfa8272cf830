/*
 * Checks each generated cart navigation action. For every case it reopens the cart, navigates with
 * the action, then compares the reached destination with the expected one and each expected
 * argument with the shown fragment's arguments. The payment case passes a Bundle, so that argument
 * is compared by the bundle's "total" string.
 */
package com.alrovik

import android.os.Bundle
import com.alrovik.ui.cart.CartCheckoutDirections
import com.alrovik.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class CartCheckoutDirectionsTest : AppTest() {
    @Test
    fun eachActionLeadsFromTheCartToItsTargetWithItsArguments() {
        val order = Bundle().apply { putString("total", "24.50") }
        val cases = with(CartCheckoutDirections) {
            listOf(
                Triple(actionCartToResclose("Closed now", true), R.id.restaurant_closed, mapOf("message" to "Closed now", "shouldGoBack" to true)),
                Triple(actionCartToHome("1", "Demo Kitchen", true), R.id.home, mapOf("resId" to "1", "res_name" to "Demo Kitchen", "isFromRecorder" to true)),
                Triple(actionCartToAddressDialog("1", false), R.id.address_dialog, mapOf("res_id" to "1", "cancellable" to false)),
                Triple(actionCartToTimeslot("12:00,12:30", "12:30"), R.id.time_slot, mapOf("slotTimes" to "12:00,12:30", "selectedSlot" to "12:30")),
                Triple(actionCartToLogin(), R.id.login, emptyMap()),
                Triple(actionCartToVoucherList(2, "2024-06-01"), R.id.voucher_list, mapOf("order_type" to 2, "order_date" to "2024-06-01")),
                Triple(actionCartToProfile(), R.id.profile, emptyMap()),
                Triple(actionCartToPayment(order), R.id.payment, mapOf("place_order_data" to "24.50")),
                Triple(actionCartToFreeItem("[1]", "[2,3]", true), R.id.free_item, mapOf("multiplePriceOffer" to "[1]", "offerProducts" to "[2,3]", "navigate" to true)),
                Triple(actionCartToMenu("{\"id\":1}", true), R.id.menu, mapOf("menu_data" to "{\"id\":1}", "isDineIn" to true))
            )
        }
        for ((directions, target, arguments) in cases) {
            // Reopening the cart each round makes every action start from the cart, whatever
            // screen the previous case left on top.
            open(R.id.cart)
            MainActivity.navController.navigate(directions)
            idle()
            // The target's resource name is the failure message, so a wrong destination names the
            // screen that was expected.
            assertEquals(app.resources.getResourceEntryName(target), MainActivity.navController.currentDestination!!.id, target)
            val shown = current.requireArguments()
            // Bundle.get is deprecated; a nested Bundle is reduced to its "total" string so it can
            // equal the plain value in the expected map.
            @Suppress("DEPRECATION")
            arguments.forEach { (key, value) -> assertEquals(key, value, shown.get(key).let { if (it is Bundle) it.getString("total") else it }) }
        }
    }
}
