/*
 * Drives the Signup screen: each test opens the fragment in the test host, fills its six fields in
 * screen order and clicks sign-up. It then checks field errors, toasts, the customers table, the
 * requests the server received, the stored prefs and the navigation destination. openSignup
 * returns the view binding, fill writes values in field order, and signUp fills a valid customer
 * under a given email and clicks. Prefs saved before a screen opens, such as referral, site
 * settings, restaurant and postcode choices, decide what the screen shows and where a successful
 * sign-up leads.
 */
package com.alrovik

import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.ReferralSettings
import com.alrovik.data.model.SiteSettings
import com.alrovik.databinding.FragmentSignupBinding
import com.alrovik.stub.customer
import com.alrovik.stub.publicCustomer
import com.alrovik.ui.signup.Signup
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class SignupTest : AppTest() {
    /**
     * A getter, so each read gives the destination at that moment rather than when the test
     * started.
     */
    private val destination get() = host.navController.currentDestination!!.id

    /**
     * Called again after prefs change so that a newly opened screen reads the changed values.
     */
    private fun openSignup(): FragmentSignupBinding = (open(R.id.signup) as Signup).viewDataBinding!!

    /**
     * zip stops at the shorter list, so passing fewer than six values leaves the remaining fields
     * as they were.
     */
    private fun FragmentSignupBinding.fill(vararg values: String) =
        listOf(etFirstName, etLastName, etEmail, etMobile, etPassword, etConfirmPassword).zip(values)
            .forEach { (field, value) -> field.setText(value) }

    /**
     * Only the email varies, so repeated calls can create distinct customers; password and
     * confirmation match.
     */
    private fun signUp(email: String): FragmentSignupBinding = openSignup().apply {
        fill("Ann", "Lee", email, "07700900123", "secret1", "secret1")
        btnSignup.performClick()
    }

    @Test
    fun referralFieldShowsOrHidesByTheStoredSettings() {
        // With no referral setting saved the field shows; "no" hides it, and any other value, even
        // upper-case "YES", shows it again.
        assertEquals(View.VISIBLE, openSignup().etReferral.visibility)
        prefs.saveReferral(ReferralSettings().apply { referral_option = "no" })
        assertEquals(View.GONE, openSignup().etReferral.visibility)
        prefs.saveReferral(ReferralSettings().apply { referral_option = "YES" })
        assertEquals(View.VISIBLE, openSignup().etReferral.visibility)
    }

    @Test
    fun validationStopsAtTheFirstWrongFieldInScreenOrder() {
        val b = openSignup()
        val fields = listOf(b.etFirstName, b.etLastName, b.etEmail, b.etMobile, b.etPassword, b.etConfirmPassword)
        // Each check fills all six fields and clicks, then expects exactly one field error, on the
        // first wrong field, and that field must hold focus.
        fun check(vararg values: String, error: String) {
            b.fill(*values)
            b.btnSignup.performClick()
            idle()
            assertEquals(listOf(error), fields.mapNotNull { it.error?.toString() })
            assertTrue(fields.first { it.error != null }.hasFocus())
        }
        check("", "", "", "", "", "", error = "Please enter first name")
        // Whitespace-only text counts as empty.
        check("  ", "", "", "", "", "", error = "Please enter first name")
        check("Ann", "", "", "", "", "", error = "Please enter last name")
        check("Ann", "Lee", " ", "", "", "", error = "Please enter email")
        check("Ann", "Lee", "ann@", "", "", "", error = "Please enter valid email")
        // Spaces around the email are accepted, since the check moves on to the mobile field.
        check("Ann", "Lee", " ann@example.com ", "", "", "", error = "Please enter mobile number")
        // A short mobile number passes, and an empty password is reported even though the
        // confirmation holds text.
        check("Ann", "Lee", "ann@example.com", "0770", "", "x", error = "Please enter password")
        check("Ann", "Lee", "ann@example.com", "0770", "abc", "abd", error = "Password does not match")
        // Passwords are compared without trimming, so " abc" and "abc " differ.
        check("Ann", "Lee", "ann@example.com", "0770", " abc", "abc ", error = "Password does not match")
        // None of the refused attempts reached the server.
        assertTrue(server.received.isEmpty())
        // the password is sent as typed, as it was confirmed
        b.fill("Ann", "Lee", "ann@example.com", "0770", " abc", " abc")
        b.btnSignup.performClick()
        // The next screen depends on stored prefs, so the test waits only for leaving signup.
        waitFor("the next screen") { destination != R.id.signup }
        assertTrue(fields.all { it.error == null })
        assertEquals(" abc", server.received.first { it.path == "customer/signup" }["password"])
    }

    @Test
    fun signUpCreatesTheCustomerStoresTheProfileAndOpensVerification() {
        // signup_verify "1" sends a new customer to verification; the FCM token and referral
        // option are saved so both reach the stored row.
        prefs.saveSiteSettings(SiteSettings().apply { signup_verify = "1" })
        prefs.saveCurrentRestaurantDetail(BusinessRestaurant())
        prefs.saveUserFCMToken("fcm-1")
        prefs.saveReferral(ReferralSettings().apply { referral_option = "yes" })
        val b = openSignup()
        b.fill("Ann", "Lee", "ann@example.com", "07700900123", "secret1", "secret1")
        b.etReferral.setText("FRIEND1")
        b.btnSignup.performClick()
        waitFor("verification screen") { destination == R.id.phone_email_verify }

        assertEquals("Signup successfully", ShadowToast.getTextOfLatestToast())
        val row = server.table("customers").last()
        // The email is stored as username and the FCM token as device_id.
        assertEquals(listOf("ann@example.com", "Ann", "Lee", "07700900123", "secret1", "FRIEND1", "fcm-1"),
            listOf("username", "first_name", "last_name", "phone_number", "password", "referral_code", "device_id")
                .map { row.get(it).asString })
        val id = row.get("id").asInt
        // After the customer is created, the screen asks for the profile by the new id and saves
        // it as the signed-in user with phone_verify "false".
        assertEquals(id.toString(), server.received.last { it.path == "customer/profile" }["customer_id"])
        assertEquals(id, prefs.loggedInUserDetails.id)
        assertEquals("false", prefs.loggedInUserDetails.phone_verify)
        // The verification screen receives the customer's details as arguments, with type "phone"
        // and fromAuth true.
        val args = host.navController.currentBackStackEntry!!.arguments!!
        assertEquals(id, args.getInt("customer_id"))
        assertEquals(listOf("Ann", "Lee", "ann@example.com", "07700900123", "phone"),
            listOf("first_name", "last_name", "username", "customer_phone", "type").map { args.getString(it) })
        assertTrue(args.getBoolean("fromAuth"))

        // a profile without its phone number can't be verified: the user is told and stays
        server.route("GET", "customer/profile") { call -> server.ok(server.publicCustomer(server.customer(call["customer_id"])!!).apply { remove("phone_number") }) }
        // A new email, because an email that already has a row is refused.
        signUp("bo@example.com")
        waitFor("the message") { ShadowToast.getTextOfLatestToast() == "Something went wrong!" }
        assertEquals(R.id.signup, destination)
    }

    @Test
    fun afterSignUpTheNextScreenFollowsTheStoredChoices() {
        // With verification off, the next screen depends only on the postcode choices, restaurant
        // and site settings saved below.
        prefs.saveSiteSettings(SiteSettings().apply { signup_verify = "0" })
        prefs.saveCurrentRestaurantDetail(BusinessRestaurant())
        fun next(email: String): Int {
            signUp(email)
            waitFor("the next screen") { destination != R.id.signup }
            return destination
        }
        // No postcode is stored and the postcode step was not skipped, so the postcode screen
        // opens.
        assertEquals(R.id.postcode, next("a1@example.com"))
        prefs.setPostcodeSkipped(true)
        // Skipping the postcode leads home, and so does a stored postcode.
        assertEquals(R.id.home, next("a2@example.com"))
        prefs.setPostcodeSkipped(false)
        prefs.saveCurrentPostcode(Postcode())
        assertEquals(R.id.home, next("a3@example.com"))
        prefs.saveCurrentRestaurantDetail(null)
        prefs.saveSiteSettings(null)
        // Without a restaurant and site settings, sign-up leads to splash.
        assertEquals(R.id.splash, next("a4@example.com"))
        // Five rows: the one customer already in the server data plus the four sign-ups.
        assertEquals(5, server.table("customers").size)
    }

    @Test
    fun refusedSignUpShowsTheServerMessageAndBackOrSignInGoBack() {
        // This email belongs to the server's existing customer, so the sign-up is refused and the
        // server's message is shown as a toast.
        val b = signUp("demo@alrovik.test")
        waitFor("the server's message") { ShadowToast.getTextOfLatestToast() == "The email has already been taken." }
        assertEquals(R.id.signup, destination)
        assertEquals(1, server.table("customers").size)
        // Both the back arrow and the sign-in link leave signup for home.
        b.ivBackArrow.performClick()
        idle()
        assertEquals(R.id.home, destination)
        openSignup().tvSignin.performClick()
        idle()
        assertEquals(R.id.home, destination)
    }
}
