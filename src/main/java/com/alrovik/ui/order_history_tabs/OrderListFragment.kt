package com.alrovik.ui.order_history_tabs

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.network.repo.OrderHistoryRepo
import com.alrovik.utils.toNonNullString
import javax.inject.Inject

/**
 * A tab of the order history: the signed-in customer's orders of one kind from the back end, one row
 * each. A tap on a row posts the tab's result on the activity's fragment manager, where
 * OrderHistoryTabs listens.
 */
abstract class OrderListFragment : Fragment(R.layout.fragment_order_list) {
    /**
     * Field injection here needs each concrete tab to be an Android entry point, as the tabs shown
     * are.
     */
    @Inject
    lateinit var orderHistoryRepo: OrderHistoryRepo

    @Inject
    lateinit var myPreferences: MyPreferences

    /** The kind of orders listed, as the back end names it. */
    abstract val status: String

    abstract fun onOrderClick(order: OrderHistory)

    /** Sets up a row's own buttons, if the tab has any. */
    open fun bindRow(row: View, order: OrderHistory) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val llOrders = view.findViewById<LinearLayout>(R.id.llOrders)
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        // With nobody signed in, the customer id is empty and the request is still made.
        val customerId = myPreferences.loggedInUserDetails?.id?.toString().toNonNullString()
        // Observed on the view's lifecycle, so a recreated view observes anew and never fills a
        // destroyed one.
        orderHistoryRepo.callGetOrders(customerId, status).observe(viewLifecycleOwner) { resource ->
            if (resource.status == Status.LOADING) return@observe
            // An error without data lists nothing.
            val orders = resource.data.orEmpty()
            // The back end's message takes precedence over the generic text. Either one shows only
            // when the list is empty.
            tvMessage.text = resource.message ?: getString(R.string.order_history_no_orders)
            tvMessage.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
            // Every result rebuilds all rows, so repeated results never duplicate them.
            llOrders.removeAllViews()
            for (order in orders) {
                val row = layoutInflater.inflate(R.layout.item_order, llOrders, false)
                row.findViewById<TextView>(R.id.tvOrderTitle).text =
                    "${order.restaurant_name.toNonNullString()} #${order.id}"
                // Null parts are dropped. For example, a date, table 4 and a status give "date ·
                // Table 4 · status".
                row.findViewById<TextView>(R.id.tvOrderDetails).text = listOfNotNull(
                    order.created_at, order.table_number?.let { "Table $it" }, order.order_status, order.total
                ).joinToString(" · ")
                // The click is set before bindRow, so a tab can replace it there.
                row.setOnClickListener { onOrderClick(order) }
                bindRow(row, order)
                llOrders.addView(row)
            }
        }
    }

    /** Posts a result where OrderHistoryTabs listens: the activity's fragment manager. */
    fun post(key: String, vararg values: Pair<String, Any?>) =
        requireActivity().supportFragmentManager.setFragmentResult(key, bundleOf(*values))
}
