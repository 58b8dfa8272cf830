/*
 * Builds the order-history screen as a two-tab pager. The "isDineIn" argument chooses between
 * dine-in tabs (two DineInHistory pages filtered by status) and order tabs (UpcomingOrders and
 * PreviousOrders), and it also sets the title. setupUI fixes the loading and visibility state,
 * builds the pager and tab views, wires the back arrow, and then registers fragment-result
 * listeners. Each listener turns a result bundle into a navigation action, so other screens can
 * send the user to tracking, receipt, home or dine-in screens through keyed results.
 */
package com.alrovik.ui.order_history_tabs

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.alrovik.R
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.databinding.FragmentOrderTabsBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.dinein_history.DineInHistory
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class OrderHistoryTabs :
    Hilt_OrderHistoryTabs<FragmentOrderTabsBinding, OrderHistoryTabsViewModel>(),
    OrderHistoryNavigator {
    /**
     * Scoped to this fragment by viewModels(); getViewModel attaches this fragment as the
     * navigator each time the base class asks for it.
     */
    private val orderTabViewModel: OrderHistoryTabsViewModel by viewModels()
    /**
     * Read from arguments in setupUI before setUpViewPager and setTabIcons run, since both branch
     * on it.
     */
    var isDineIn : Boolean = false
    override fun getLayoutId(): Int = R.layout.fragment_order_tabs

    override fun getViewModel(): OrderHistoryTabsViewModel{
        orderTabViewModel.setNavigator(this)
        return orderTabViewModel
    }

    override fun getBindingVariable(): Int = 28
    companion object {
        var viewpagerAdapter: ViewpagerAdapter? = null
    }

    override fun setupUI() {
        // requireArguments throws if no bundle was supplied; a bundle without the key gives false,
        // which selects the order tabs.
        isDineIn = requireArguments().getBoolean("isDineIn")
        // The "**" key path matches every layer, so the whole animation is tinted with
        // restaurant_primary; SRC_ATOP keeps its alpha and replaces its colours.
        getViewDataBinding()!!.lodingView.addValueCallback(
            KeyPath("**"), LottieProperty.COLOR_FILTER
        ) {
            PorterDuffColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.restaurant_primary),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        getViewDataBinding()!!.included.tvScreenTitle.visibility = View.VISIBLE
        getViewDataBinding()!!.included.tvScreenTitle.text = if(isDineIn) "Dine in History" else "Order History"
        // Both loading indicators are hidden and the pager and tabs shown straight away, without
        // waiting on any data.
        getViewDataBinding()!!.pbLoading.visibility = View.GONE
        getViewDataBinding()!!.lodingView.visibility = View.GONE
        getViewDataBinding()!!.viewPager.visibility = View.VISIBLE
        getViewDataBinding()!!.tabLayout.visibility = View.VISIBLE
        setUpViewPager()
        setListeners()
        getResults()
    }

    private fun getResults() {
        // Listeners sit on the activity's fragment manager, so a result set there under these keys
        // reaches this fragment. The fragment manager keeps one listener per key, and each is
        // bound to viewLifecycleOwner, so it is removed when this view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "track_order",
            viewLifecycleOwner
        ) { _, bundle ->
            try {
                // If "order_id" is absent, the !! throws inside the try, the catch swallows it,
                // and no navigation happens.
                findNavController().navigate(
                    OrderHistoryTabsDirections.ordersToTrackOrders(
                        bundle.getString(
                            "order_id"
                        )!!
                    )
                )
            } catch (e: Exception) {
            }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "order_receipt",
            viewLifecycleOwner
        ) { _, bundle ->
            val orderId =  bundle.getString("order_id")
            try {
                findNavController().navigate(
                    OrderHistoryTabsDirections.ordersToOrderReceipt(
                        orderId!!
                    )
                )
            } catch (e: Exception) {
            }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "home",
            viewLifecycleOwner
        ) { _, bundle ->
            try {
                // A missing "resId" becomes the text "null" through the string template. The third
                // argument is inverted: an absent or false "redirect_to_menu" passes true, and
                // true passes false.
                findNavController().navigate(
                    OrderHistoryTabsDirections.ordersToHome(
                        "${bundle.getString("resId")}",
                        bundle.getString("res_name").toNonNullString(),
                        bundle.getBoolean("redirect_to_menu", false) != true
                    )
                )
            } catch (e: Exception) {
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "dineinHome",
            viewLifecycleOwner
        ) { _, bundle ->
            try {
                // All four string keys must be present or the !! throws. Absent "guests" and
                // "createdOrderId" read as 0, and absent "fromHistory" reads as false.
                val action = OrderHistoryTabsDirections.actionHistoryToDineinhome(
                    bundle.getString("qrCode")!!,
                    bundle.getString("tableNumber")!!,
                    bundle.getString("tableId")!!,
                    bundle.getInt("guests"),
                    bundle.getInt("createdOrderId"),
                    bundle.getBoolean("fromHistory"),
                    bundle.getString("restaurantId")!!
                )
                findNavController().navigate(action)
            } catch (e: Exception) {
                // Unlike the order listeners, failures here are printed and not silently dropped.
                e.printStackTrace()
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "dineinOrderView",
            viewLifecycleOwner
        ) { _, bundle ->
            try {
                // This key is "orderId", unlike the "order_id" key read by the track and receipt
                // listeners.
                findNavController().navigate(
                    OrderHistoryTabsDirections.actionHistoryToOrderview(
                        bundle.getString("orderId")!!,
                        bundle.getInt("guests"),
                        bundle.getString("tableNumber")!!
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun setupObserver() {
    }

    private fun setListeners() {
        // Hands back handling to the activity instead of calling the nav controller directly.
        getViewDataBinding()!!.included.llBackArrow.setOnClickListener {
            this@OrderHistoryTabs.requireActivity().onBackPressed()
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewpagerAdapter = null
    }

    private fun setUpViewPager() {
        // The adapter is held in the companion object, so it is shared by all instances; it is
        // replaced each time a view is set up and released with the view.
        viewpagerAdapter = ViewpagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        // Both dine-in pages are the same fragment class, told apart only by the "status" argument
        // ("active" or "completed").
        if(isDineIn){
            val activeFragment = DineInHistory()
            val activeArgs = Bundle()
            activeArgs.putString(
                "status",
                "active"
            )
            activeFragment.arguments = activeArgs
            val completedFragment = DineInHistory()
            val completedArgs = Bundle()
            completedArgs.putString(
                "status",
                "completed"
            )
            completedFragment.arguments = completedArgs
            viewpagerAdapter?.addFragment(activeFragment, "Active")
            viewpagerAdapter?.addFragment(completedFragment, "Completed")
        }else{
            val upcomingFragment = UpcomingOrders()
            viewpagerAdapter?.addFragment(upcomingFragment, "Upcoming")
            viewpagerAdapter?.addFragment(PreviousOrders(), "Previous")
        }
        // setupWithViewPager creates one tab per adapter page, using the adapter titles;
        // setTabIcons then replaces each tab's view.
        getViewDataBinding()!!.viewPager.adapter = viewpagerAdapter
        getViewDataBinding()!!.tabLayout.setupWithViewPager(getViewDataBinding()!!.viewPager)
        setTabIcons()
    }

    private fun setTabIcons() {
        // These titles repeat the ones given to addFragment. Both arrays are indexed by tab
        // position, so the loop expects exactly two tabs, and dine-in mode reuses the same two
        // icons.
        val tabTitles = if(isDineIn) arrayOf("Active", "Completed")else arrayOf("Upcoming", "Previous")
        val tabIcons = intArrayOf(R.drawable.tab_icon_upcoming, R.drawable.tab_icon_previous)
        for (i in 0 until getViewDataBinding()!!.tabLayout.tabCount) {
            val tab = getViewDataBinding()!!.tabLayout.getTabAt(i)

            // Inflating with no parent means the layout root's own layout params are not applied;
            // the tab decides the custom view's params.
            val tabView =
                LayoutInflater.from(activity).inflate(R.layout.item_tab_with_icon, null)

            val tabTitle = tabView.findViewById<TextView>(R.id.tvTabTitle)
            val tabLogo = tabView.findViewById<ImageView>(R.id.ivTabLogo)
            tabTitle.text = tabTitles[i]
            tabLogo.setImageResource(tabIcons[i])
            tab!!.customView = tabView
            // Let each tab wrap its content instead of sharing the width equally
            val slidingTabStrip = getViewDataBinding()!!.tabLayout.getChildAt(0) as LinearLayout
            // Tab i's view sits at child i of the strip, because setupWithViewPager adds tabs in
            // page order.
            slidingTabStrip.getChildAt(i).let {
                val tabItemView = it as LinearLayout
                val layoutParams = tabItemView.layoutParams as LinearLayout.LayoutParams
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                tabItemView.layoutParams = layoutParams
            }
        }
    }
}
