/*
 * Holds the feedback screen's views, found by id when the binding is built. No listener is set
 * here, so the screen wires its own.
 */
package com.alrovik.databinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.alrovik.R

/** Binding of res/layout/fragment_feedback.xml (written by hand: no data binding compiler here). */
class FragmentFeedbackBinding(component: DataBindingComponent?, root: View) : HandWrittenBinding(component, root) {
    val etFeedback: EditText = root.findViewById(R.id.etFeedback)
    val tvWordcounter: TextView = root.findViewById(R.id.tvWordcounter)
    val rlTextSubject: View = root.findViewById(R.id.rlTextSubject)
    val btnSend: View = root.findViewById(R.id.btnSend)
    val tvSubject: TextView = root.findViewById(R.id.tvSubject)
    val rlEditextSubject: View = root.findViewById(R.id.rlEditextSubject)
    val etFeedbackSubject: EditText = root.findViewById(R.id.etFeedbackSubject)
    /**
     * Typed Any?, so nothing here depends on the view model's class.
     */
    private var viewModel: Any? = null

    /**
     * Takes any value under id 18 without a type check; other ids return false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 18) return false
        viewModel = value
        return true
    }
}
