/*
 * Tests the wallet screen with cards placed in the server's table. It covers how saved cards
 * appear in the list and pager, and how tapping a card or the cash and PayPal rows changes the
 * stored default payment method. It also covers the three-card limit on adding, deleting through a
 * confirmation dialog, and what a failed card fetch does to a stored default. Tests that open the
 * wallet a second time first pop it through MainActivity.navController, so a new Wallet reads the
 * changed prefs or server rows.
 */
package com.alrovik.cards

import android.view.View
import android.widget.TextView
import com.alrovik.R
import com.alrovik.data.model.PaymentMethod
import com.alrovik.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class WalletTest : CardScreens() {
    @Test
    fun savedCardsShowInListAndPagerAndATappedCardBecomesTheDefault() {
        signIn()
        val first = serverCard("4242")
        serverCard("5555")
        val wallet = openWallet(2)
        // With two cards the label reads "Cards", pager and list both hold them, the swipe hint
        // shows, the no-cards layout is gone and no card is default yet.
        assertEquals("Cards", wallet.b.tvCardsLabel.text.toString())
        assertEquals(2, wallet.b.vpHorizontalCards.adapter!!.count)
        assertTrue(wallet.b.tvSwipeRemove.visibility == View.VISIBLE && wallet.b.rlFirstCardLayout.visibility == View.GONE)
        assertTrue(texts(wallet).containsAll(listOf("**** 4242", "**** 5555", "04/2030")))
        assertFalse(wallet.b.tvCardDefault.shown())

        // Tapping the first row makes that card the Stripe default with its token, and only that
        // row shows its Default label.
        wallet.b.rvCards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val default = prefs.defaultPaymentMethod!!
        assertEquals("Stripe" to first, default.type to default.card_id)
        assertEquals("pm_4242", default.stripe_token_id)
        assertTrue(wallet.b.tvCardDefault.shown() && !wallet.b.tvCashDefault.shown())
        val row = wallet.b.rvCards.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.tvDefault).shown())
        assertFalse(wallet.b.rvCards.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvDefault).shown())
    }

    @Test
    fun cashOrPaypalBecomesTheDefaultAndPaypalHidesWhenNotEnabledForAndroid() {
        signIn()
        serverCard("4242")
        val wallet = openWallet(1)
        // A card is made the default first so that the cash tap below has to replace it.
        wallet.b.rvCards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // The cash and PayPal taps are checked with no idle() in between; the card rows are
        // checked after idle().
        wallet.b.llCod.performClick()
        assertEquals("cod", prefs.defaultPaymentMethod!!.type)
        assertTrue(wallet.b.tvCashDefault.shown() && !wallet.b.tvCardDefault.shown() && !wallet.b.tvPaypalDefault.shown())
        idle()
        assertFalse(wallet.b.rvCards.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvDefault).shown())
        wallet.b.llPaypal.performClick()
        assertEquals("paypal", prefs.defaultPaymentMethod!!.type)
        assertTrue(wallet.b.tvPaypalDefault.shown() && !wallet.b.tvCashDefault.shown())
        // The card row alone can't become the default: a toast asks for a card from the list and
        // PayPal stays the default.
        wallet.b.llCard.performClick()
        assertEquals("Please select card from below list", toast())
        assertEquals("paypal", prefs.defaultPaymentMethod!!.type)
        assertEquals(View.VISIBLE, wallet.b.llPaypal.visibility)

        // Pops the wallet so openWallet builds a new one after signIn marks PayPal as off for
        // Android.
        MainActivity.navController.popBackStack()
        signIn(paypalOnAndroid = "n")
        assertEquals(View.GONE, openWallet(1).b.llPaypal.visibility)
    }

    @Test
    fun addCardOpensTheSheetBelowThreeCardsOnly() {
        signIn()
        // With three cards, tapping add gives only a toast and no sheet.
        val third = listOf("1111", "2222", "3333").map { serverCard(it) }.last()
        assertNull(openWallet(3).run { b.ivAddCard.performClick(); idle(); sheet })
        assertEquals("You can add maximum 3 card, Please remove a card to add new one", toast())

        // Removing one row on the server and reopening leaves two cards, so the sheet opens with
        // dinein false.
        server.table("cards").removeIf { it.get("id").asInt == third }
        MainActivity.navController.popBackStack()
        val sheet = openWallet(2).openAddCard()
        assertTrue(sheet.dialog!!.isShowing)
        assertFalse(sheet.requireArguments().getBoolean("dinein"))
    }

    @Test
    fun deleteAsksFirstThenDeletesOnTheServerReloadsAndClearsTheDefault() {
        signIn()
        val keep = serverCard("4242")
        val gone = serverCard("5555")
        // The card that will be deleted is the stored default, so deleting it must clear the
        // default.
        prefs.saveDefaultPaymentMethod(PaymentMethod().apply { type = "Stripe"; card_id = gone })
        val wallet = openWallet(2)
        assertTrue(wallet.b.tvCardDefault.shown())
        val pager = wallet.b.vpHorizontalCards
        // The page is found among the pager's child views by its card number text, not by index.
        fun removeOnPage() = (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvCardNumber).text == "**** 5555" }
            .findViewById<View>(R.id.tvRemove).performClick()

        removeOnPage()
        // Cancel closes the dialog and leaves both cards on the server.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancel).performClick()
        idle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(2, server.table("cards").size)

        removeOnPage()
        // Confirm deletes the card on the server, reloads list and pager to one card and clears
        // the default that pointed at it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        waitFor("the reload") { wallet.b.rvCards.adapter!!.itemCount == 1 }
        assertEquals(listOf(keep), server.table("cards").map { it.get("id").asInt })
        assertEquals("Card removed successfully", toast())
        assertNull(prefs.defaultPaymentMethod)
        assertEquals(1, pager.adapter!!.count)
    }

    @Test
    fun aFailedFetchClearsACardDefaultAndShowsTheFirstCardView() {
        // Customer 99's card fetch fails, and the saved Stripe default is then cleared.
        signIn(customerId = 99)
        prefs.saveDefaultPaymentMethod(PaymentMethod().apply { type = "Stripe"; card_id = 7 })
        openWallet(0)
        assertNull(prefs.defaultPaymentMethod)
        // cash on delivery needs no card: it stays the default
        MainActivity.navController.popBackStack()
        prefs.saveDefaultPaymentMethod(PaymentMethod().apply { type = "cod" })
        val wallet = openWallet(0)
        // The failed fetch shows the no-cards label and hides the list and card layout, yet the
        // add-first-card button still opens the sheet.
        assertEquals("No cards added", wallet.b.tvCardsLabel.text.toString())
        assertTrue(wallet.b.rvCards.visibility == View.GONE && wallet.b.rlCardLayout.visibility == View.GONE)
        assertEquals("cod", prefs.defaultPaymentMethod!!.type)
        assertTrue(wallet.b.tvCashDefault.shown())
        wallet.b.ivAddFirstCard.performClick()
        idle()
        assertTrue(sheet!!.dialog!!.isShowing)
    }
}
