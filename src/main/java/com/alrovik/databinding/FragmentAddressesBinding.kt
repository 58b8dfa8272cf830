/*
 * Holds the address list screen's views, with the embedded toolbar bound separately through
 * ToolbarLayoutBinding. It keeps the AddressViewModel privately, only for the add address click.
 */
package com.alrovik.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alrovik.R
import com.alrovik.ui.address_dialog.AddressViewModel

/**
 * Binding of res/layout/fragment_addresses.xml (written by hand: no data binding compiler here).
 * Variable 6 is the view model; "add address" calls its navigator's addAddress().
 */
class FragmentAddressesBinding(component: DataBindingComponent?, root: View) : HandWrittenBinding(component, root) {
    /**
     * Wraps the view with id included in its own binding, so the toolbar's views are reached
     * through this field.
     */
    val included = ToolbarLayoutBinding(component, root.findViewById(R.id.included))
    val cvCurrentLocation: View = root.findViewById(R.id.cvCurrentLocation)
    val tvCurrentLocation: TextView = root.findViewById(R.id.tvCurrentLocation)
    val llAddAddress: View = root.findViewById(R.id.llAddAddress)
    val tvAddAddress: TextView = root.findViewById(R.id.tvAddAddress)
    val rvAddress: RecyclerView = root.findViewById(R.id.rvAddress)
    val llNoData: View = root.findViewById(R.id.llNoData)
    val lodingView: LottieAnimationView = root.findViewById(R.id.lodingView)
    private var viewModel: AddressViewModel? = null

    init {
        // Set once at construction. viewModel is read at click time, so a click before
        // setVariable, or with no navigator, does nothing. Only tvAddAddress gets this listener,
        // not llAddAddress.
        tvAddAddress.setOnClickListener { viewModel?.navigator?.addAddress() }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 6) return false
        viewModel = value as AddressViewModel?
        return true
    }
}
