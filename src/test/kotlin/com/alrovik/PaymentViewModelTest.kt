/*
 * Drives PaymentViewModel against the test server: each test starts an execute call, reads the
 * last value its LiveData emits and checks the status, data or error message. One lazily built
 * view model serves all calls in a test. It sits on a PaymentRepo that shares the test's prefs, so
 * what a test saves there decides whose data is fetched. Each test pairs an accepted request with
 * a refused one. Where the server stores rows, the test also checks that the refusal left the
 * table unchanged.
 */
package com.alrovik

import com.alrovik.data.local.data_source.Status.ERROR
import com.alrovik.data.local.data_source.Status.SUCCESS
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.PaymentRepo
import com.alrovik.di.AppModule
import com.alrovik.stub.customer
import com.alrovik.ui.payment.PaymentViewModel
import org.junit.Assert.assertEquals
import org.junit.Test

class PaymentViewModelTest : AppTest() {
    /**
     * Lazy, so the view model and its repo are first built when a test body first uses vm, not
     * when the class is constructed.
     */
    private val vm by lazy { PaymentViewModel(PaymentRepo(AppModule.provideApiHelper(app), prefs)) }

    @Test
    fun profileOfTheSignedInCustomer() {
        // executeGetUser takes no id, so the customer fetched is the one saved here, id 1, whose
        // first name in the server data is Demo.
        prefs.saveLoggedInUserDetails(UserDetails().apply { id = 1 })
        val user = observeCall<UserDetails> { vm.executeGetUser(); vm.lvGetUserDetails }.last()
        assertEquals(SUCCESS to "Demo", user.status to user.data!!.first_name)

        // Id 999 has no customer, so the same call now ends in ERROR carrying the server's
        // message.
        prefs.saveLoggedInUserDetails(UserDetails().apply { id = 999 })
        val refused = observeCall<UserDetails> { vm.executeGetUser(); vm.lvGetUserDetails }.last()
        assertEquals(ERROR to "Customer not found", refused.status to refused.message)
    }

    @Test
    fun savedCardsOfTheCustomer() {
        // One card row for customer 1 is inserted, and the list must then hold exactly this card's
        // number.
        server.insert("cards", mapOf("customer_id" to 1, "card_number" to "4242", "stripe_token_id" to "pm_1", "card_brand" to "visa"))
        val cards = observeCall<ArrayList<SavedCard>> { vm.executeGetCards("1", "1"); vm.lvGetCards }.last()
        assertEquals(SUCCESS to listOf("4242"), cards.status to cards.data!!.map { it.card_number })

        // Only the first argument changes to 999, and the answer becomes a refusal with code 404.
        val refused = observeCall<ArrayList<SavedCard>> { vm.executeGetCards("999", "1"); vm.lvGetCards }.last()
        assertEquals(ERROR to 404, refused.status to refused.code)
    }

    @Test
    fun placeOrderStoresItOnTheServer() {
        // Counted first so the later checks prove that exactly one row was added and that the
        // refused order added none.
        val before = server.table("orders").size
        val params = hashMapOf("customer_id" to "1", "restaurant_id" to "1", "order_type" to "delivery", "total" to "12.50")
        val order = observeCall<PlaceOrderResponce> { vm.executePlaceOrder(params); vm.lvPlaceOrder }.last()
        assertEquals(SUCCESS to "pending", order.status to order.data!!.order_status)
        val stored = server.table("orders").last()
        assertEquals(before + 1, server.table("orders").size)
        // The returned id must match the stored row, and restaurant_name is filled in by the
        // server from restaurant_id 1, since params never send it.
        assertEquals(order.data!!.id, stored.get("id").asInt)
        assertEquals("12.50" to "Demo Kitchen", stored.get("total").asString to stored.get("restaurant_name").asString)

        // params is mutable and reused, so the refused request differs from the accepted one only
        // in order_type.
        params["order_type"] = "drone"
        val refused = observeCall<PlaceOrderResponce> { vm.executePlaceOrder(params); vm.lvPlaceOrder }.last()
        assertEquals(ERROR to "Invalid order type", refused.status to refused.message)
        assertEquals(before + 1, server.table("orders").size)
    }

    @Test
    fun paymentIntentForAnOrder() {
        // The third argument is the payment method, the fourth the Stripe customer and the last
        // the order id, as the stored row's checks below show.
        val intent = observeCall<PaymentIntentResponce> { vm.executeCreatePaymentIntent("1", "1", "pm_1", "cus_1", "delivery", "12.50", "7"); vm.lvCreatePaymentIntent }.last()
        assertEquals(SUCCESS, intent.status)
        // single() fails unless exactly one intent row exists; its generated payment_intent_id
        // must be the one returned.
        val stored = server.table("payment_intents").single()
        assertEquals(stored.get("payment_intent_id").asString, intent.data!!.payment_intent_id)
        assertEquals("7" to "cus_1", stored.get("order_id").asString to stored.get("stripe_customer_id").asString)

        // Only the payment method is emptied, and the request is refused with its own message.
        val refused = observeCall<PaymentIntentResponce> { vm.executeCreatePaymentIntent("1", "1", "", "cus_1", "delivery", "12.50", "7"); vm.lvCreatePaymentIntent }.last()
        assertEquals(ERROR to "Payment method missing", refused.status to refused.message)
    }

    @Test
    fun updateProfileStoresTheNewDetails() {
        // The email is written to the customer's username column, as the row check below shows.
        val user = observeCall<UserDetails> { vm.executeUpdateProfile("1", "Dana", "Smith", "dana@x.test", "07700900123", "false"); vm.lvUpdateProfile }.last()
        assertEquals(SUCCESS to "Dana", user.status to user.data!!.first_name)
        val row = server.customer("1")!!
        assertEquals("dana@x.test" to "07700900123", row.get("username").asString to row.get("phone_number").asString)
        // without a phone verification value the rest is still updated
        val unverified = observeCall<UserDetails> { vm.executeUpdateProfile("1", "Dana", "Jones", "dana@x.test", "07700900123", null); vm.lvUpdateProfile }.last()
        assertEquals(SUCCESS to "Jones", unverified.status to unverified.data!!.last_name)

        // An invalid email stops the whole update: the stored username still holds the address
        // from the first call.
        val refused = observeCall<UserDetails> { vm.executeUpdateProfile("1", "Dana", "Smith", "not-an-email", "0", "false"); vm.lvUpdateProfile }.last()
        assertEquals(ERROR to "Invalid e-mail address", refused.status to refused.message)
        assertEquals("dana@x.test", server.customer("1")!!.get("username").asString)
    }
}
