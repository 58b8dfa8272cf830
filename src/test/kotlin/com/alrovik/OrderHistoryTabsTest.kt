/*
 * Tests the order history screen in its delivery and dine-in modes, chosen by the isDineIn
 * argument. tab finds a child fragment of the shown screen by predicate. rows waits until that
 * tab's llOrders layout has children, and message waits for its tvMessage to become visible.
 * tapGoesTo taps a view, checks the new back stack entry's destination and arguments, and pops
 * back unless it went home. Another test sets fragment results directly on the activity's fragment
 * manager and checks where navigation ends.
 */
package com.alrovik

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.alrovik.data.model.UserDetails
import com.alrovik.ui.dinein_history.DineInHistory
import com.alrovik.ui.order_history_tabs.OrderHistoryTabs
import com.alrovik.ui.order_history_tabs.OrderListFragment
import com.alrovik.ui.order_history_tabs.PreviousOrders
import com.alrovik.ui.order_history_tabs.UpcomingOrders
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class OrderHistoryTabsTest : AppTest() {
    /**
     * The first server customer, converted to UserDetails and saved as the signed-in user.
     */
    private fun signIn() = prefs.saveLoggedInUserDetails(
        server.gson.fromJson(server.table("customers").first(), UserDetails::class.java)
    )

    /** The tab of the shown order history that [which] picks. */
    private fun tab(which: (Fragment) -> Boolean): OrderListFragment =
        current.childFragmentManager.fragments.first(which) as OrderListFragment

    /** The rows of a tab, once its orders have arrived. */
    private fun rows(which: (Fragment) -> Boolean): List<View> {
        // The lambda looks up the tab and its view again on every call instead of holding one
        // view.
        val list = { tab(which).requireView().findViewById<LinearLayout>(R.id.llOrders) }
        waitFor("the orders") { list().childCount > 0 }
        return (0 until list().childCount).map { list().getChildAt(it) }
    }

    private fun title(row: View) = row.findViewById<TextView>(R.id.tvOrderTitle).text.toString()

    private fun message(which: (Fragment) -> Boolean): String {
        val view = { tab(which).requireView().findViewById<TextView>(R.id.tvMessage) }
        waitFor("a message") { view().visibility == View.VISIBLE }
        return view().text.toString()
    }

    /** Taps [view] and checks where the app went and with which arguments, then comes back. */
    private fun tapGoesTo(view: View, destination: Int, vararg args: Pair<String, Any?>) {
        view.performClick()
        idle()
        val entry = host.navController.currentBackStackEntry!!
        assertEquals(destination, entry.destination.id)
        // The key is passed as the assertion message, so a failure names the argument.
        for ((key, value) in args) assertEquals(key, value, entry.arguments!!.get(key))
        if (destination != R.id.home) host.navController.popBackStack().also { idle() }
    }

    /**
     * The two dine-in tabs are told apart by their status field.
     */
    private val active = { f: Fragment -> f is DineInHistory && f.status == "active" }
    private val completed = { f: Fragment -> f is DineInHistory && f.status == "completed" }

    @Test
    fun tabsShowTheirTitlesAndIconsAndTheBackArrowGoesBack() {
        // null passes no argument bundle, giving the delivery mode; true passes isDineIn.
        val modes = listOf(null to listOf("Order History", "Upcoming", "Previous"), true to listOf("Dine in History", "Active", "Completed"))
        for ((dineIn, texts) in modes) {
            val screen = open(R.id.order_history, dineIn?.let { bundleOf("isDineIn" to it) }) as OrderHistoryTabs
            val binding = screen.getViewDataBinding()!!
            val tabs = (0 until binding.tabLayout.tabCount).map { binding.tabLayout.getTabAt(it)!!.customView!! }
            assertEquals(texts, listOf(binding.included.tvScreenTitle.text.toString()) + tabs.map { it.findViewById<TextView>(R.id.tvTabTitle).text.toString() })
            // Both modes expect the same two tab icons.
            assertEquals(
                listOf(R.drawable.tab_icon_upcoming, R.drawable.tab_icon_previous),
                tabs.map { shadowOf(it.findViewById<ImageView>(R.id.ivTabLogo).drawable).createdFromResId }
            )
            binding.included.llBackArrow.performClick()
            idle()
            assertEquals(R.id.home, host.navController.currentDestination!!.id)
        }
    }

    @Test
    fun eachTabListsItsOrdersAndATapOpensTheOrderWithItsArguments() {
        signIn()
        open(R.id.order_history)
        val upcoming = { f: Fragment -> f is UpcomingOrders }
        val previous = { f: Fragment -> f is PreviousOrders }
        assertEquals(listOf("Demo Kitchen #101"), rows(upcoming).map(::title))
        // The upcoming order opens track_order with its id passed as the string "101".
        tapGoesTo(rows(upcoming)[0], R.id.track_order, "order_id" to "101")
        assertEquals(listOf("Demo Kitchen #102"), rows(previous).map(::title))
        tapGoesTo(rows(previous)[0], R.id.order_receipt, "order_id" to "102")
        // The reorder button inside the previous order's row sends the app home with the
        // restaurant and isFromRecorder set.
        tapGoesTo(
            rows(previous)[0].findViewById(R.id.btnReorder), R.id.home,
            "resId" to "1", "res_name" to "Demo Kitchen", "isFromRecorder" to true
        )

        open(R.id.order_history, bundleOf("isDineIn" to true))
        assertEquals(listOf("Demo Kitchen #103"), rows(active).map(::title))
        // Unlike the delivery tabs, the active dine-in order passes guests and createdOrderId as
        // numbers.
        tapGoesTo(
            rows(active)[0], R.id.dinein_home, "qrCode" to "QR-T7", "tableNumber" to "T7", "tableId" to "7",
            "guests" to 3, "createdOrderId" to 103, "fromHistory" to true, "restaurantId" to "1"
        )
        assertEquals(listOf("Demo Kitchen #104"), rows(completed).map(::title))
        tapGoesTo(rows(completed)[0], R.id.order_view, "orderId" to "104", "guests" to 2, "tableNumber" to "T2")
    }

    @Test
    fun aResultMissingARequiredKeyGoesNowhereAndHomeGetsTheInverseOfRedirectToMenu() {
        open(R.id.order_history)
        val results = activity.supportFragmentManager
        val dineIn = bundleOf("qrCode" to "QR-T7", "tableNumber" to "T7", "tableId" to "7", "guests" to 3)
        // Each bundle leaves out keys that the matching tap above passes. For example, dineinHome
        // lacks createdOrderId and restaurantId, and dineinOrderView lacks guests and tableNumber.
        // The screen must stay on order_history for each one.
        for ((key, bundle) in listOf("track_order" to bundleOf(), "order_receipt" to bundleOf(), "dineinHome" to dineIn, "dineinOrderView" to bundleOf("orderId" to "104"))) {
            results.setFragmentResult(key, bundle)
            idle()
            assertEquals(key, R.id.order_history, host.navController.currentDestination!!.id)
        }
        // redirect_to_menu true is expected to arrive at home as isFromRecorder false.
        results.setFragmentResult("home", bundleOf("resId" to "1", "res_name" to "Demo Kitchen", "redirect_to_menu" to true))
        idle()
        assertEquals(false, host.navController.currentBackStackEntry!!.arguments!!.getBoolean("isFromRecorder"))
    }

    @Test
    fun aFailedRequestOrAnEmptyListSaysSo() {
        open(R.id.order_history)
        // With no one signed in, the upcoming tab shows the server's refusal message.
        assertEquals("Customer not found", message { it is UpcomingOrders })
        signIn()
        // Removing every dine-in order leaves both dine-in tabs empty.
        server.table("orders").removeIf { it.get("order_type").asString == "dinein" }
        open(R.id.order_history, bundleOf("isDineIn" to true))
        assertEquals("No orders yet", message(active))
        assertEquals("No orders yet", message(completed))
    }
}
