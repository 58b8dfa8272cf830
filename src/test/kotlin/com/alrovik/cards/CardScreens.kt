/*
 * Gives the wallet and add-card tests their shared setup and helpers. signIn saves a customer and
 * restaurant from the server data in prefs, and serverCard adds card rows. openWallet opens the
 * wallet and waits until its cards or its no-cards view has drawn. sheet finds an open AddCard
 * among the nav host's child fragments. The b extensions expose each screen's data binding, and
 * type, fill, toast and shown keep the tests short.
 */
package com.alrovik.cards

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alrovik.AppTest
import com.alrovik.R
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentAddCardBinding
import com.alrovik.databinding.FragmentWalletBinding
import com.alrovik.ui.cards.AddCard
import com.alrovik.ui.wallet.Wallet
import com.google.gson.JsonObject
import org.robolectric.shadows.ShadowToast

/** Steps shared by the wallet and add-card tests: the signed-in demo customer, cards on the server, the screens. */
abstract class CardScreens : AppTest() {
    /**
     * The restaurant JSON is deep-copied before the first payment method's android_status is set,
     * so the server's own row is not changed; WalletTest passes "n" to hide PayPal.
     */
    fun signIn(customerId: Int = 1, paypalOnAndroid: String = "y") {
        // customerId replaces the id, so a test can sign in as a customer other than 1, such as
        // 99, whose card fetch fails.
        val user = server.gson.fromJson(server.table("customers").first(), UserDetails::class.java).apply { id = customerId }
        prefs.saveLoggedInUserDetails(user)
        val restaurant = server.table("restaurants").first().deepCopy()
        restaurant.getAsJsonArray("payment_methods")[0].asJsonObject.addProperty("android_status", paypalOnAndroid)
        prefs.saveCurrentRestaurantDetail(server.gson.fromJson(restaurant, BusinessRestaurant::class.java))
    }

    /**
     * Each card belongs to customer 1, with token pm_<last4> and expiry 04/2030; the new row's id
     * is returned so tests can match it against the default.
     */
    fun serverCard(last4: String): Int = server.insert("cards", JsonObject().apply {
        addProperty("customer_id", 1); addProperty("card_number", last4); addProperty("card_brand", "Visa")
        addProperty("stripe_token_id", "pm_$last4"); addProperty("exp_month", 4); addProperty("exp_year", 2030)
    }).get("id").asInt

    val Wallet.b: FragmentWalletBinding get() = viewDataBinding
    val AddCard.b: FragmentAddCardBinding get() = viewDataBinding

    /** Opens the wallet and waits for its cards (or the no-cards view). */
    fun openWallet(cards: Int): Wallet {
        val wallet = open(R.id.wallet) as Wallet
        // Waits until the no-cards layout shows, or the cards layout shows with exactly the
        // expected count, so partial loading doesn't end the wait.
        waitFor("the cards") {
            wallet.b.rlFirstCardLayout.visibility == View.VISIBLE ||
                wallet.b.rlCardLayout.visibility == View.VISIBLE && wallet.b.rvCards.adapter!!.itemCount == cards
        }
        return wallet
    }

    /**
     * Read again on each access, so null means the sheet has closed or was never opened.
     */
    val sheet: AddCard? get() = host.childFragmentManager.fragments.filterIsInstance<AddCard>().firstOrNull()

    fun Wallet.openAddCard(): AddCard {
        b.ivAddCard.performClick()
        idle()
        return sheet!!
    }

    /** Types as a user does, one character after another. */
    fun EditText.type(text: String) = text.forEach { append(it.toString()) }

    /**
     * The expiry is typed rather than set so that its formatting runs and gives 12/29; the
     * postcode is always filled.
     */
    fun AddCard.fill(number: String = "4242424242424242", expiry: String = "1229", cvv: String = "123") {
        b.etCardNumber.setText(number)
        b.etCardHolder.setText("Ann Lee")
        b.etExpDate.type(expiry)
        b.etCvv.setText(cvv)
        b.etPostcode.setText("SW1A 1AA")
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun texts(wallet: Wallet) = texts(wallet.requireView())

    fun TextView.shown() = visibility == View.VISIBLE
}
