package com.alrovik.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import com.alrovik.R

/** Binding of res/layout/fragment_no_internet.xml (written by hand: no data binding compiler here). */
class FragmentNoInternetBinding(component: DataBindingComponent?, root: View) : HandWrittenBinding(component, root) {
    /**
     * The only view exposed; the screen sets its click.
     */
    val btnRefresh: View = root.findViewById(R.id.btnRefresh)
}
