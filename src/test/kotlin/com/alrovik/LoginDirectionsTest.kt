/*
 * Checks that each action generated for the login destination reaches its destination with its
 * arguments. follow opens login and navigates through the activity's shared navController. It then
 * idles and asserts the current destination id. It returns the current fragment's arguments, or an
 * empty Bundle when it has none. Every follow reopens login first, so each action starts from the
 * same place.
 */
package com.alrovik

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.ui.login.LoginDirections
import com.alrovik.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class LoginDirectionsTest : AppTest() {
    /** Opens login, follows [directions] and gives the arguments the destination received. */
    private fun follow(directions: NavDirections, destination: Int): Bundle {
        open(R.id.login)
        MainActivity.navController.navigate(directions)
        idle()
        assertEquals(destination, MainActivity.navController.currentDestination!!.id)
        // The empty Bundle fallback lets callers read keys without a null check.
        return current.arguments ?: Bundle()
    }

    @Test
    fun eachActionLeadsFromLoginToItsDestinationWithItsArguments() {
        assertEquals(true, follow(LoginDirections.actionLoginToProfileEdit(true), R.id.profile).getBoolean("fromAuth"))
        val verify = follow(LoginDirections.actionLoginToPhoneEmailVerify(1, "Demo", "Customer", "demo@alrovik.test", "0770", "phone", true), R.id.phone_email_verify)
        // Keys are listed in the same order as the action's parameters, so each value lines up
        // with its key.
        assertEquals(listOf<Any?>(1, "Demo", "Customer", "demo@alrovik.test", "0770", "phone", true),
            listOf("customer_id", "first_name", "last_name", "username", "customer_phone", "type", "fromAuth").map { verify.get(it) })
        // The lookup falls back to true, so getting false shows the no-argument action still
        // passes isFromRecorder as false rather than leaving it out.
        assertEquals(false, follow(LoginDirections.actionLoginToHome(), R.id.home).getBoolean("isFromRecorder", true))
        assertEquals(true, follow(LoginDirections.actionLoginToHome(true), R.id.home).getBoolean("isFromRecorder"))
        val otp = follow(LoginDirections.loginToVerifyEmailOtpBottomsheet("email", true), R.id.verify_email_otp)
        assertEquals("email" to true, otp.getString("type") to otp.getBoolean("fromForgotPassword"))
        // These two actions carry no arguments, so only the destination is checked.
        follow(LoginDirections.actionLoginToPostcode(), R.id.postcode)
        follow(LoginDirections.actionLoginToSignup(), R.id.signup)
    }
}
