/*
 * Drives LoginViewModel over a real LoginRepo, built on the API helper and prefs, against the test
 * server. Each observeCall runs a lambda that starts a call and returns its LiveData. The tests
 * read the last emitted resource and check its status, data, message and code. Sign-in tests also
 * inspect the server's customers table. The profile and cart tests depend on which customer id
 * signedInAs has saved in prefs.
 */
package com.alrovik

import com.alrovik.data.local.data_source.Status.ERROR
import com.alrovik.data.local.data_source.Status.SUCCESS
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.LoginRepo
import com.alrovik.di.AppModule
import com.alrovik.stub.customer
import com.alrovik.ui.login.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Test

class LoginViewModelTest : AppTest() {
    /**
     * The repo gets prefs as well as the API helper, so it can read the signed-in user.
     */
    private val vm by lazy { LoginViewModel(LoginRepo(AppModule.provideApiHelper(app), prefs)) }

    /**
     * Only the id is set on an otherwise empty UserDetails. Id 999 is used below to get a refusal.
     */
    private fun signedInAs(id: Int) = prefs.saveLoggedInUserDetails(UserDetails().apply { this.id = id })

    @Test
    fun signInWithEmailAndPassword() {
        // last() keeps only the final emission; any earlier ones are ignored.
        val user = observeCall<UserDetails> { vm.executeUserSingIn("demo@alrovik.test", "secret", "device-1"); vm.lvUserSignIN }.last()
        assertEquals(SUCCESS, user.status)
        assertEquals("Demo", user.data!!.first_name)
        // The device id sent with the sign-in is expected stored on customer "1".
        assertEquals("device-1", server.customer("1")!!.get("device_id").asString)
        // without a device id (no push token yet) the sign-in still goes through
        assertEquals(SUCCESS, observeCall<UserDetails> { vm.executeUserSingIn("demo@alrovik.test", "secret", null); vm.lvUserSignIN }.last().status)

        val refused = observeCall<UserDetails> { vm.executeUserSingIn("demo@alrovik.test", "wrong", "device-1"); vm.lvUserSignIN }.last()
        assertEquals(ERROR, refused.status)
        assertEquals("Invalid e-mail or password" to 401, refused.message to refused.code)
    }

    @Test
    fun socialSignInCreatesTheCustomerOnceThenFindsIt() {
        val first = observeCall<UserDetails> { vm.executeSocialSignIn("Sam", "Lee", "sam@x.test", "d", "g-42"); vm.lvSocialSignin }.last()
        assertEquals(SUCCESS, first.status)
        assertEquals("sam@x.test", server.customer(first.data!!.id.toString())!!.get("username").asString)
        val again = observeCall<UserDetails> { vm.executeSocialSignIn("Sam", "Lee", "sam@x.test", "d", "g-42"); vm.lvSocialSignin }.last()
        // Signing in again with the same details must return the same customer id.
        assertEquals(first.data!!.id, again.data!!.id)
        // The row count is taken after the repeat, so a second insert would raise it to 3.
        assertEquals(2, server.table("customers").size)

        val refused = observeCall<UserDetails> { vm.executeSocialSignIn("Sam", "Lee", "sam@x.test", "d", null); vm.lvSocialSignin }.last()
        assertEquals(ERROR to "Social id missing", refused.status to refused.message)
    }

    @Test
    fun profileOfTheSignedInCustomer() {
        signedInAs(1)
        val user = observeCall<UserDetails> { vm.executeGetUSerProfile(); vm.lvUserProfile }.last()
        assertEquals(SUCCESS to "demo@alrovik.test", user.status to user.data!!.username)

        signedInAs(999)
        val refused = observeCall<UserDetails> { vm.executeGetUSerProfile(); vm.lvUserProfile }.last()
        assertEquals(ERROR to "Customer not found", refused.status to refused.message)
    }

    @Test
    fun cartItemsOfTheSignedInCustomer() {
        // Three rows: two for customer 1 ("Pizza", "Cola") and one for customer 5 ("Soup"). Only
        // customer 1's rows, in insertion order, are expected back.
        for ((customer, name) in listOf(1 to "Pizza", 5 to "Soup", 1 to "Cola"))
            server.insert("cart_items", mapOf("customer_id" to customer, "restaurant_id" to 1, "item_id" to 3, "name" to name, "quantity" to 2, "price" to "4.50"))
        signedInAs(1)
        val items = observeCall<ArrayList<FetchCartItems>> { vm.executeGetCartItems("1"); vm.lvGetCartItems }.last()
        assertEquals(SUCCESS, items.status)
        assertEquals(listOf("Pizza", "Cola"), items.data!!.map { it.name })

        signedInAs(999)
        val refused = observeCall<ArrayList<FetchCartItems>> { vm.executeGetCartItems("1"); vm.lvGetCartItems }.last()
        // Signed in as 999, the same call fails with code 404.
        assertEquals(ERROR to 404, refused.status to refused.code)
    }
}
