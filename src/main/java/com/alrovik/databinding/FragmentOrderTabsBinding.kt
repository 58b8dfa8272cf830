/*
 * Holds the order history tab screen's views: the embedded toolbar as its own binding, two loading
 * views, and the pager with its tab strip. All are found by id at construction.
 */
package com.alrovik.databinding

import android.view.View
import android.widget.ProgressBar
import androidx.databinding.DataBindingComponent
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.alrovik.R
import com.google.android.material.tabs.TabLayout

/** Binding of res/layout/fragment_order_tabs.xml (written by hand: no data binding compiler here). */
class FragmentOrderTabsBinding(component: DataBindingComponent?, root: View) : HandWrittenBinding(component, root) {
    val included = ToolbarLayoutBinding(component, root.findViewById(R.id.included))
    val lodingView: LottieAnimationView = root.findViewById(R.id.lodingView)
    val pbLoading: ProgressBar = root.findViewById(R.id.pbLoading)
    val viewPager: ViewPager = root.findViewById(R.id.viewPager)
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
    private var viewModel: Any? = null


    /** The screen's view model, under its variable id (28). */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any value is stored untyped. Other ids return false, so the caller can tell the variable
        // was not taken.
        if (variableId != 28) return false
        viewModel = value
        return true
    }
}
