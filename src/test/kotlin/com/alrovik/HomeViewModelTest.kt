/*
 * Runs each HomeViewModel call against the test server through a real HomeRepo and the app's API
 * helper. Every assertCall is given a label and a lambda that starts the call and returns its
 * LiveData. It also gets a mapping from the payload to a comparable value, the expected value, a
 * second lambda for a refused request, and the expected message and code. Expected menu prices are
 * read from the server's first restaurant. Those checks therefore follow the stub data rather than
 * fixed numbers.
 */
package com.alrovik

import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.Postcode
import com.alrovik.data.network.repo.HomeRepo
import com.alrovik.di.AppModule
import com.alrovik.stub.rows
import com.alrovik.ui.home.HomeViewModel
import org.junit.Test

class HomeViewModelTest : AppTest() {
    /**
     * Lazy, so the view model is built on first use inside a test, not when the test class is
     * constructed.
     */
    private val vm by lazy { HomeViewModel(HomeRepo(AppModule.provideApiHelper(app))) }

    @Test
    fun eachCallGivesTheServersDataOrItsRefusal() {
        // The first restaurant row; its "menu" rows supply the expected prices in order.
        val restaurant = server.table("restaurants").first()
        assertCall("detail", { vm.executeRestaurantDetail("1", "EC1A 1BB"); vm.lvGetRestaurantDetail }, { r: BusinessRestaurant -> r.id }, 1,
            { vm.executeRestaurantDetail("99", "EC1A 1BB"); vm.lvGetRestaurantDetail }, "Restaurant not found" to 404)
        assertCall("menu", { vm.executeRestaurantMenu("0", "1", "1"); vm.lvGetRestaurantMenu }, { m: ArrayList<MenuItemNew> -> m.map { it.price } },
            restaurant.rows("menu").map { it.get("price").asDouble },
            { vm.executeRestaurantMenu("0", "99", "1"); vm.lvGetRestaurantMenu }, "Restaurant not found" to 404)
        assertCall("offers", { vm.executeGetAllOffer("1"); vm.lvGetAllOffer }, { o: AllOffers -> o.offers!!.map { it.id } }, listOf(1, 2),
            { vm.executeGetAllOffer("99"); vm.lvGetAllOffer }, "Restaurant not found" to 404)
        // The postcode is sent lower case and without its space, yet it still resolves. The
        // coordinates are compared as strings.
        assertCall("postcode", { vm.executePostcodeSearch("ec1a1bb"); vm.lvGetPostcode }, { p: Postcode -> p.latitude to p.longitude }, "51.5202" to "-0.0979",
            { vm.executePostcodeSearch("ZZ9 9ZZ"); vm.lvGetPostcode }, "Postcode not found" to 404)
        // the newest first, at most per_page of them
        server.insert("orders", mapOf("customer_id" to 1, "restaurant_id" to 1, "order_type" to "delivery", "order_status" to "pending"))
        // The order inserted just above is expected first as "pending", ahead of a "completed"
        // one. Changing only the third argument to "999" gives "Customer not found".
        assertCall("last orders", { vm.executeLastOrderDetail("2", "1", "1"); vm.lvGetLastOrder },
            { o: ArrayList<OrderHistory> -> o.map { it.order_status } }, listOf("pending", "completed"),
            { vm.executeLastOrderDetail("2", "1", "999"); vm.lvGetLastOrder }, "Customer not found" to 404)
    }
}
