/*
 * Registers a new user from a form, then loads that user's profile and picks the next screen. A
 * click on the signup button runs isValidDetails, which checks fields in a fixed order, and only
 * then sends the form text and the stored FCM token to the view model. setupObserver watches two
 * results in sequence: a signup success saves the returned user details and calls fetchProfile,
 * and the profile success saves the details again and navigates according to site settings, phone
 * verification, restaurant and postcode. A progress dialog covers the signup request only.
 */
package com.alrovik.ui.signup

import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentSignupBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_Signup as a subclass of BaseFragment, so naming BaseFragment in the
 * annotation lets this fragment extend the generated class and still get BaseFragment's behaviour.
 */
@AndroidEntryPoint(BaseFragment::class)
class Signup : Hilt_Signup<FragmentSignupBinding, SignupViewModel>(), SignupNavigator {

    /**
     * Scoped to this fragment by viewModels(), so each call to getViewModel hands back the same
     * instance.
     */
    private val signupViewModel: SignupViewModel by viewModels()
    override fun getLayoutId(): Int = R.layout.fragment_signup
    override fun getBindingVariable(): Int = 45
    /**
     * The navigator is set again on every call, so the view model always points at the current
     * fragment instance.
     */
    override fun getViewModel(): SignupViewModel {
        signupViewModel.setNavigator(this)
        return signupViewModel
    }

    override fun setupUI() {
        // Visibility changes only when a referral setting is stored; the option is matched
        // case-insensitively, so "YES" also shows the field, and with no setting the layout
        // default stays.
        if (myPreferences.referral != null) {
            if (myPreferences.referral!!.referral_option.equals("yes", ignoreCase = true)) {
                viewDataBinding!!.etReferral.visibility = View.VISIBLE
            } else {
                viewDataBinding!!.etReferral.visibility = View.GONE
            }
        }
        // Nothing is sent unless every check passes; on a failure the first bad field shows its
        // error and takes focus.
        viewDataBinding!!.btnSignup.setOnClickListener(View.OnClickListener {
            if (isValidDetails()) {
                var fcm_id: String? = myPreferences.userFCMToken.toNonNullString()
                if (fcm_id == "") {
                    fcm_id = ""
                }
                val email: String = viewDataBinding!!.etEmail.text.toString()
                val password: String = viewDataBinding!!.etPassword.text.toString()
                val first_name: String = viewDataBinding!!.etFirstName.text.toString()
                val last_name: String = viewDataBinding!!.etLastName.text.toString()
                val mobile_number: String = viewDataBinding!!.etMobile.text.toString()
                // An empty or hidden referral box leaves referral as empty text, which is still
                // passed to the view model.
                var referral = ""
                if (!Validators.isNullOrEmpty(viewDataBinding!!.etReferral.text.toString())) {
                    referral = viewDataBinding!!.etReferral.text.toString()
                }
                signupViewModel.executeUserSingUp(
                    email,
                    password,
                    first_name,
                    last_name,
                    mobile_number,
                    referral,
                    myPreferences.userFCMToken.toNonNullString()
                )
            }
        })
        // The back arrow and the sign-in link both leave through the activity's back handling,
        // returning to the previous screen.
        viewDataBinding!!.ivBackArrow.setOnClickListener(View.OnClickListener {

            onBackPress()
        })
        viewDataBinding!!.tvSignin.setOnClickListener(View.OnClickListener {
            onBackPress()
        })
    }

    override fun setupObserver() {
        // The fragment is the lifecycle owner, so updates are delivered only while it is active
        // and stop when it is destroyed.
        signupViewModel.lvUserSignUp.observe(this) {
            when (it.status) {
                Status.LOADING -> progressDialog!!.show()
                Status.SUCCESS -> {
                    progressDialog!!.dismiss()
                    showToast("Signup successfully", requireActivity())
                    // The signup response is stored first, and the profile fetched next overwrites
                    // it with fuller details.
                    myPreferences.saveLoggedInUserDetails(it.data)
                    fetchProfile()
                }
                Status.ERROR -> {progressDialog!!.dismiss()
                    showToast(it.message, requireActivity())}
            }
        }
        // The profile request shows no dialog, so LOADING is ignored; any status other than
        // LOADING or SUCCESS falls to the last branch and shows its message.
        signupViewModel.lvUserProfile.observe(this) {
            when (it.status) {
                Status.LOADING -> {}
                Status.SUCCESS -> {
                    myPreferences.saveLoggedInUserDetails(it.data)
                    try {
                        // Verification applies only when the setting is exactly the text "1"; when
                        // site settings are null the comparison is false and verification is
                        // skipped.
                        if (myPreferences.siteSettings?.signup_verify == "1") {
                            if (myPreferences.loggedInUserDetails?.phone_verify.equals("false",
                                    ignoreCase = true)) {
                                // Only taken when the site requires signup verification and the
                                // saved user's phone_verify reads "false" in any case; the !! on
                                // the user fields throw if any is null, and the catch below
                                // tells the user.
                                findNavController().navigate(
                                    SignupDirections.actionSignupToPhoneEmailVerify(
                                        myPreferences.loggedInUserDetails?.id!!,
                                        myPreferences.loggedInUserDetails?.first_name!!,
                                        myPreferences.loggedInUserDetails?.last_name!!,
                                        myPreferences.loggedInUserDetails?.username!!,
                                        myPreferences.loggedInUserDetails?.phone_number!!,
                                        "phone",
                                        true
                                    )
                                )
                                // Ends this observer call so the restaurant-based navigation below
                                // does not run as well.
                                return@observe
                            }
                        }
                        // Without verification the target depends on whether a restaurant is set,
                        // and a missing postcode is asked for unless the user chose to skip it.
                        if (myPreferences.currentRestaurantDetail != null) {
                            // Example: with a restaurant set, no postcode and skipping off, the
                            // user goes to Postcode; with the postcode set or skipping on, the
                            // user goes to Home.
                            if (!myPreferences.isPostcodeSkipped && myPreferences.currentPostcode == null) {
                                findNavController().navigate(SignupDirections.actionSignupToPostcode())
                            } else {
                                findNavController().navigate(SignupDirections.actionSignupToHome())
                            }
                        } else {
                            findNavController().navigate(SignupDirections.actionSignupToSplash())
                        }
                    } catch (ex: Exception) {
                        // Catches the null assertions above and navigation errors, such as
                        // navigating when the current destination has no matching action, so the
                        // app shows a toast instead of crashing.
                        showToast("Something went wrong!", requireActivity())
                    }

                }
                else -> {
                    showToast(it.message, requireActivity())
                }
            }
        }
    }

    /**
     * Called only after a successful signup, so the profile request runs after the user details
     * have been saved.
     */
    private fun fetchProfile() {
        signupViewModel.executeGetUSerProfile()
    }

    fun onBackPress() {
        Log.e("back press clicked", "back click")
        requireActivity().onBackPressed()
    }

    fun onSignupClicked() {
        TODO("Not yet implemented")
    }

    /**
     * Old errors are cleared first so that a message from an earlier attempt does not stay on a
     * field that is now valid. Checks run in order: first name, last name, email present, email
     * format, mobile, password, confirmation. Text is trimmed, so "   " counts as empty.
     */
    private fun isValidDetails(): Boolean {
        viewDataBinding!!.etFirstName.error = null
        viewDataBinding!!.etLastName.error = null
        viewDataBinding!!.etMobile.error = null
        viewDataBinding!!.etEmail.error = null
        viewDataBinding!!.etPassword.error = null
        viewDataBinding!!.etConfirmPassword.error = null
        if (!Validators.isNullOrEmpty(viewDataBinding!!.etFirstName.text.trim().toString())) {
        } else {
            viewDataBinding!!.etFirstName.error = "Please enter first name"
            viewDataBinding!!.etFirstName.requestFocus()
            return false
        }
        if (!Validators.isNullOrEmpty(viewDataBinding!!.etLastName.text.trim().toString())) {
        } else {
            viewDataBinding!!.etLastName.error = "Please enter last name"
            viewDataBinding!!.etLastName.requestFocus()
            return false
        }
        if (!Validators.isNullOrEmpty(viewDataBinding!!.etEmail.text.trim().toString())) {
        } else {
            viewDataBinding!!.etEmail.error = "Please enter email"
            viewDataBinding!!.etEmail.requestFocus()
            return false
        }
        // Reached only with non-empty email; the format test uses the trimmed text.
        if (Validators.isEmail(viewDataBinding!!.etEmail.text.trim().toString())) {
        } else {
            viewDataBinding!!.etEmail.error = "Please enter valid email"
            viewDataBinding!!.etEmail.requestFocus()
            return false
        }
        // The mobile number is checked only for presence, not for format or length.
        if (!Validators.isNullOrEmpty(viewDataBinding!!.etMobile.text.trim().toString())) {
        } else {
            viewDataBinding!!.etMobile.error = "Please enter mobile number"
            viewDataBinding!!.etMobile.requestFocus()
            return false
        }

        // Trimming here only decides emptiness; a password of spaces alone fails, but surrounding
        // spaces are kept for the match check and for sending.
        if (!Validators.isNullOrEmpty(viewDataBinding!!.etPassword.text.trim().toString())) {
        } else {
            viewDataBinding!!.etPassword.error = "Please enter password"
            viewDataBinding!!.etPassword.requestFocus()
            return false
        }
        // Both passwords are compared as typed, spaces included, since that text is what gets
        // sent at signup.
        val password = viewDataBinding!!.etPassword.text.toString()
        val confirmPassword = viewDataBinding!!.etConfirmPassword.text.toString()
        if (password == confirmPassword) {
        } else {
            viewDataBinding!!.etConfirmPassword.error = "Password does not match"
            viewDataBinding!!.etConfirmPassword.requestFocus()
            return false
        }
        return true
    }

    private fun handleNavigation() {
    }


}
