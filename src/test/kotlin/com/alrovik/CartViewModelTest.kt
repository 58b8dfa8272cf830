/*
 * Drives CartViewModel over a real CartRepo against the test server. Each call runs once with
 * input the server accepts and once with input it refuses, and assertCall checks the delivered
 * resources. Expected values are read from the server's tables where possible, and the update and
 * delete calls are also checked through customer 1's cart_items rows.
 */
package com.alrovik

import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.CartRepo
import com.alrovik.di.AppModule
import com.alrovik.stub.rows
import com.alrovik.ui.cart.CartViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class CartViewModelTest : AppTest() {
    /**
     * The delegate is lazy, so the api helper and preferences are built on first use inside a
     * test, after the server started in setup.
     */
    private val vm by lazy { CartViewModel(CartRepo(AppModule.provideApiHelper(app), AppModule.providePreferences(app))) }
    private val restaurant get() = server.table("restaurants").first()
    /**
     * Names of one of the restaurant's sub-lists as the server stores them; offers are keyed by
     * "title", the other lists by "name".
     */
    private fun names(list: String) = restaurant.rows(list).map { it.get(if (list == "offers") "title" else "name").asString }
    /**
     * Saves a user with only its id set; the rewards and delete-cart cases differ only by this id,
     * 1 being accepted and 999 refused.
     */
    private fun signIn(id: Int) = prefs.saveLoggedInUserDetails(UserDetails().apply { this.id = id })
    /**
     * Customer 1's stored cart as name-quantity pairs in table order, used to check what the
     * update and delete calls changed.
     */
    private fun cart() = server.table("cart_items").filter { it.get("customer_id").asInt == 1 }.map { it.get("name").asString to it.get("quantity").asInt }

    @Test
    fun eachCallGivesTheServersDataOrItsRefusal() {
        assertCall("detail", { vm.executeRestaurantDetail("1", "AB1 2CD"); vm.lvGetRestaurantDetail }, { r: BusinessRestaurant -> r.id }, 1,
            { vm.executeRestaurantDetail("99", "AB1 2CD"); vm.lvGetRestaurantDetail }, "Restaurant not found" to 404)
        assertCall("menu", { vm.executeRestaurantMenu("0", "1", "1"); vm.lvGetRestaurantMenu }, { m: ArrayList<MenuItemNew> -> m.map { it.name } }, names("menu"),
            { vm.executeRestaurantMenu("0", "99", "1"); vm.lvGetRestaurantMenu }, "Restaurant not found" to 404)
        // 2024-05-10 is a Friday
        assertCall("time slots", { vm.executeTimeSlots("1", "2024-05-10"); vm.lvGetTimeSlots }, { t: TimeSlotResponce -> t.slots },
            restaurant.getAsJsonObject("time_slots").getAsJsonArray("friday").map { it.asString },
            { vm.executeTimeSlots("1", "10/05/2024"); vm.lvGetTimeSlots }, "Invalid date" to 422)
        assertCall("offers", { vm.executeAllOffers("1"); vm.lvGetAllOffers }, { o: AllOffers -> o.offers!!.map { it.title } }, names("offers"),
            { vm.executeAllOffers("99"); vm.lvGetAllOffers }, "Restaurant not found" to 404)
        assertCall("checkout list", { vm.executeGetCheckoutList("1", "delivery", "1"); vm.lvGetCheckoutList },
            { l: ArrayList<DefaultInstructions> -> l.map { it.instruction } }, listOf("Leave at the door", "Ring the bell twice"),
            { vm.executeGetCheckoutList("99", "delivery", "1"); vm.lvGetCheckoutList }, "Restaurant not found" to 404)
        // Two items for restaurant 1; the answer must give item 1 with quantity 2 and item 3 with
        // quantity 1, each with the server's price.
        val carts = """[{"restaurant_id": 1, "item_id": 1, "quantity": 2}, {"restaurant_id": 1, "item_id": 3, "quantity": 1}]"""
        assertCall("update cart", { vm.executeUpdateCartOnline("1", carts); vm.lvGetUpdateCartOnline },
            { l: ArrayList<UploadCartItems> -> l.map { Triple(it.name, it.quantity, it.price) } },
            listOf(Triple("Margherita pizza", 2, 8.5), Triple("Lemonade", 1, 2.5)),
            { vm.executeUpdateCartOnline("1", """[{"restaurant_id": 1, "item_id": 9, "quantity": 1}]"""); vm.lvGetUpdateCartOnline },
            "Invalid cart item" to 422)
        // After both updates the stored cart holds exactly the two accepted items, so the refused
        // item 9 was not stored.
        assertEquals(listOf("Margherita pizza" to 2, "Lemonade" to 1), cart())
        val order = hashMapOf("restaurant_id" to "1", "order_type" to "delivery", "sub_total" to "30")
        // A sub total of 30 gives offer 1 with a discount of 3.0; the same order with a sub total
        // of 15 gets no offer.
        assertCall("offer check", { vm.executeOfferCheck(order); vm.lvOfferCheck }, { o: OfferCheckOrder -> o.offer_id to o.discount }, 1 to 3.0,
            { vm.executeOfferCheck(HashMap(order + ("sub_total" to "15"))); vm.lvOfferCheck }, "No offer applies to this order" to 404)
        assertCall("rewards", { signIn(1); vm.executeGetRewards(); vm.lvGetRewards }, { r: Rewards -> r.points }, 120,
            { signIn(999); vm.executeGetRewards(); vm.lvGetRewards }, "Customer not found" to 404)
        // The code is sent as "welcome5" and must come back as "WELCOME5" with a discount of 5.0.
        assertCall("voucher", { vm.executeApplyVoucherCode("welcome5", "1", "delivery", "2024-06-01"); vm.lvApplyVoucherCode },
            { v: RestaurantVoucher -> v.voucher_code to v.discount }, "WELCOME5" to 5.0,
            { vm.executeApplyVoucherCode("SPRING24", "1", "delivery", "2024-06-01"); vm.lvApplyVoucherCode }, "This voucher is not valid on 2024-06-01" to 422)
        // The two deleted rows are the ones stored by the update case, so that case must run
        // before this one.
        assertCall("delete cart", { signIn(1); vm.executedeleteAllCart(); vm.lvdeleteAllCart }, { j: JSONObject -> j.getInt("deleted") }, 2,
            { signIn(999); vm.executedeleteAllCart(); vm.lvdeleteAllCart }, "Customer not found" to 404)
        // Customer 1's cart is empty after the delete, and the refused delete for customer 999 did
        // not add anything.
        assertEquals(emptyList<Pair<String, Int>>(), cart())
    }
}
