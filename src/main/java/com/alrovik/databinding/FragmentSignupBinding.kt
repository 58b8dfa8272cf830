/*
 * Holds the sign-up form's views, looked up by id when the binding is built, and the
 * SignupViewModel in a public field. No listeners are set here.
 */
package com.alrovik.databinding

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingComponent
import com.alrovik.R
import com.alrovik.ui.signup.SignupViewModel

/** Binding of res/layout/fragment_signup.xml (written by hand: no data binding compiler here). */
class FragmentSignupBinding(component: DataBindingComponent?, root: View) : HandWrittenBinding(component, root) {
    val ivBackArrow: View = root.findViewById(R.id.ivBackArrow)
    val etFirstName: EditText = root.findViewById(R.id.etFirstName)
    val etLastName: EditText = root.findViewById(R.id.etLastName)
    val etEmail: EditText = root.findViewById(R.id.etEmail)
    val etMobile: EditText = root.findViewById(R.id.etMobile)
    val etPassword: EditText = root.findViewById(R.id.etPassword)
    val etConfirmPassword: EditText = root.findViewById(R.id.etConfirmPassword)
    val etReferral: EditText = root.findViewById(R.id.etReferral)
    val btnSignup: View = root.findViewById(R.id.btnSignup)
    val tvSignin: View = root.findViewById(R.id.tvSignin)
    var viewModel: SignupViewModel? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only id 45 is accepted. A null value clears the model, and a value of another class
        // makes the cast throw ClassCastException.
        if (variableId != 45) return false
        viewModel = value as SignupViewModel?
        return true
    }
}
