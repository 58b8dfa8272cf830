/*
 * Builds the signup screen's NavDirections. The verify action carries seven values in a private
 * data class whose arguments getter writes a new Bundle on each read. The postcode, home and
 * splash actions use ActionOnlyNavDirections, which hold only the action id and an empty Bundle.
 * The private constructor leaves the companion factories as the only way in.
 */
package com.alrovik.ui.signup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class SignupDirections private constructor() {
  private data class ActionSignupToPhoneEmailVerify(
    val customerId: Int,
    val firstName: String,
    val lastName: String,
    val username: String,
    val customerPhone: String,
    val type: String,
    val fromAuth: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_signup_to_phone_email_verify

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // customer_id goes in as an Int and fromAuth as a Boolean, and the other five keys hold
        // Strings.
        result.putInt("customer_id", this.customerId)
        result.putString("first_name", this.firstName)
        result.putString("last_name", this.lastName)
        result.putString("username", this.username)
        result.putString("customer_phone", this.customerPhone)
        result.putString("type", this.type)
        result.putBoolean("fromAuth", this.fromAuth)
        return result
      }
  }

  companion object {
    fun actionSignupToPhoneEmailVerify(
      customerId: Int,
      firstName: String,
      lastName: String,
      username: String,
      customerPhone: String,
      type: String,
      fromAuth: Boolean
    ): NavDirections = ActionSignupToPhoneEmailVerify(customerId, firstName, lastName,
        username, customerPhone, type, fromAuth)

    fun actionSignupToPostcode(): NavDirections = ActionOnlyNavDirections(R.id.action_signup_to_postcode)

    fun actionSignupToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_signup_to_home)

    fun actionSignupToSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_signup_to_splash)
  }
}
