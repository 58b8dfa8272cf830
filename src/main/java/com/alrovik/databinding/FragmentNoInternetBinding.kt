package com.alrovik.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.alrovik.R

/** Binding of res/layout/fragment_no_internet.xml (written by hand: no data binding compiler here). */
class FragmentNoInternetBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    val btnRefresh: View = root.findViewById(R.id.btnRefresh)

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false
}
