package com.alrovik.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.alrovik.R

/** Binding of res/layout/toolbar_layout.xml (written by hand: no data binding compiler here). */
class ToolbarLayoutBinding(component: DataBindingComponent?, root: View) : HandWrittenBinding(component, root) {
    /**
     * Both views must be in toolbar_layout.xml, or construction throws.
     */
    val llBackArrow: View = root.findViewById(R.id.llBackArrow)
    val tvScreenTitle: TextView = root.findViewById(R.id.tvScreenTitle)
}
