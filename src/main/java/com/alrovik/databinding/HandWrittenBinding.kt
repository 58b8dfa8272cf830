package com.alrovik.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Base of the bindings written by hand (no data binding compiler here): they hold the views their
 * screens read and have no binding expressions, so there is nothing to execute or invalidate.
 */
abstract class HandWrittenBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    /**
     * No observable fields are bound, so a field change never needs a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    /**
     * Subclasses override this to accept their own variable; false means the id is not handled.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false
    /**
     * There are no expressions, so executing bindings has nothing to do.
     */
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings(): Boolean = false
}
