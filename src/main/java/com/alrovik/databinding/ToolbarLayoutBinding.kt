package com.alrovik.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.alrovik.R

/** Binding of res/layout/toolbar_layout.xml, the screens' included toolbar (written by hand: no data binding compiler here). */
class ToolbarLayoutBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    val tvScreenTitle: TextView = root.findViewById(R.id.tvScreenTitle)
    val llBackArrow: View = root.findViewById(R.id.llBackArrow)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false
}
