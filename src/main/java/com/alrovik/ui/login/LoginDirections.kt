/*
 * Builds the navigation directions for each action that leaves the login screen. Each companion
 * function returns a NavDirections. Actions with no arguments use ActionOnlyNavDirections. The
 * others use a private data class that pairs a fixed action id with a Bundle built from its
 * properties. The constructor and the argument classes are private, so callers can only obtain
 * directions through the companion functions. Every Bundle key must match the argument name the
 * destination reads, or the value will not be found there.
 */
package com.alrovik.ui.login

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class LoginDirections private constructor() {
  private data class ActionLoginToProfileEdit(
    val fromAuth: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_login_to_profile_edit

    /**
     * Each read of arguments builds a fresh Bundle, so changing one returned Bundle does not
     * affect later reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("fromAuth", this.fromAuth)
      return result
    }
  }

  /**
   * The keys mix snake_case for the profile fields with camelCase for fromAuth. The receiving
   * screen must use these exact spellings.
   */
  private data class ActionLoginToPhoneEmailVerify(
    val customerId: Int,
    val firstName: String,
    val lastName: String,
    val username: String,
    val customerPhone: String,
    val type: String,
    val fromAuth: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_login_to_phone_email_verify

    override val arguments: Bundle get() {
      val result = Bundle()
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

  /**
   * Because of the default, isFromRecorder is always written to the Bundle, as false when the
   * caller omits it.
   */
  private data class ActionLoginToHome(
    val isFromRecorder: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_login_to_home

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("isFromRecorder", this.isFromRecorder)
      return result
    }
  }

  private data class LoginToVerifyEmailOtpBottomsheet(
    val type: String,
    val fromForgotPassword: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.login_to_verify_email_otp_bottomsheet

    /**
     * Both values are always written. A false fromForgotPassword is stored explicitly rather than
     * left out.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("type", this.type)
      result.putBoolean("fromForgotPassword", this.fromForgotPassword)
      return result
    }
  }

  companion object {
    /**
     * Signup and postcode directions carry no arguments, only their action ids.
     */
    fun actionLoginToSignup(): NavDirections = ActionOnlyNavDirections(R.id.action_login_to_signup)

    fun actionLoginToPostcode(): NavDirections = ActionOnlyNavDirections(R.id.action_login_to_postcode)

    fun actionLoginToProfileEdit(fromAuth: Boolean): NavDirections =
        ActionLoginToProfileEdit(fromAuth)

    fun actionLoginToPhoneEmailVerify(
      customerId: Int,
      firstName: String,
      lastName: String,
      username: String,
      customerPhone: String,
      type: String,
      fromAuth: Boolean
    ): NavDirections = ActionLoginToPhoneEmailVerify(customerId, firstName, lastName,
        username, customerPhone, type, fromAuth)

    /**
     * This default matches the data class default, so actionLoginToHome() navigates with
     * isFromRecorder set to false.
     */
    fun actionLoginToHome(isFromRecorder: Boolean = false): NavDirections =
        ActionLoginToHome(isFromRecorder)

    fun loginToVerifyEmailOtpBottomsheet(type: String, fromForgotPassword: Boolean): NavDirections
        = LoginToVerifyEmailOtpBottomsheet(type, fromForgotPassword)
  }
}
