/*
 * Tests the add-card sheet, opened from the wallet or straight through navigation. It covers how
 * typed input is formatted and mirrored in the card preview, which message each missing or invalid
 * field gives, saving a card on the server, and the dine-in path that pays with the new card. Each
 * test signs in first through CardScreens and drives the sheet through its binding b. The dine-in
 * test sets Stripe.nextPaymentStatus to choose the payment outcome and listens for the "add_card"
 * fragment result.
 */
package com.alrovik.cards

import android.os.Bundle
import com.alrovik.R
import com.stripe.android.Stripe
import com.stripe.android.model.StripeIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AddCardTest : CardScreens() {
    @Test
    fun expiryGetsItsSlashAMonthAbove12IsRefusedAndTheCardIsMirroredInThePreview() {
        signIn()
        val sheet = openWallet(0).openAddCard()
        val exp = sheet.b.etExpDate
        // Typing 2 becomes month 02 with the slash added, and the preview shows the same text.
        exp.type("2")
        assertEquals("02/" to "02/", exp.text.toString() to sheet.b.tvCardExpiry.text.toString())
        exp.setText("")
        // 13 is no month, so the 3 is dropped and "1" stays.
        exp.type("13")
        assertEquals("1", exp.text.toString())
        // With "1" already there, typing 229 gives month 12, the slash, then year 29, and the
        // complete date moves focus to the CVV field.
        exp.type("229")
        assertEquals("12/29" to "12/29", exp.text.toString() to sheet.b.tvCardExpiry.text.toString())
        assertTrue(sheet.b.etCvv.hasFocus())

        // Sixteen digits are grouped in fours in both the field and the preview, and the full
        // number moves focus to the holder name.
        sheet.b.etCardNumber.type("4000056655665556")
        assertEquals("4000 0566 5566 5556", sheet.b.etCardNumber.text.toString())
        assertEquals("4000 0566 5566 5556", sheet.b.tvCardNumber.text.toString())
        assertTrue(sheet.b.etCardHolder.hasFocus())
        sheet.b.etCardHolder.type("Ann Lee")
        assertEquals("Ann Lee", sheet.b.tvCardHolder.text.toString())
    }

    @Test
    fun eachEmptyOrInvalidFieldGetsItsMessageAndNothingIsSent() {
        signIn()
        val sheet = openWallet(0).openAddCard()
        // Each click must show that step's message before its fix runs; the expiry is typed in
        // three pieces, "1", "2" and "29", so each partial value gets its own message before the
        // full 12/29.
        val steps = listOf(
            "Please enter card number" to { sheet.b.etCardNumber.setText("4242424242424242") },
            "Please enter card holder name" to { sheet.b.etCardHolder.setText("Ann Lee") },
            "Please enter card expiry" to { sheet.b.etExpDate.type("1") },
            "Please enter expiry year" to { sheet.b.etExpDate.type("2") },
            "Invalid expiry year" to { sheet.b.etExpDate.type("29") },
            "Please enter card cvv" to { sheet.b.etCvv.setText("123") },
            "Please enter postcode" to { }
        )
        for ((message, mend) in steps) {
            sheet.b.btnSaveCard.performClick()
            idle()
            assertEquals(message, toast())
            mend()
        }
        // After all seven refusals the sheet is still open and no card or payment request was
        // sent.
        assertTrue(sheet.dialog!!.isShowing)
        assertTrue(server.received.none { it.path.startsWith("cards/") || it.path == "payment/intent" })
    }

    @Test
    fun saveStoresTheCardOnTheServerAndTheWalletMakesItTheDefault() {
        signIn()
        val wallet = openWallet(0)
        // The fill defaults give expiry 12/29; the number used here ends in 4444 and is stored as
        // a MasterCard.
        wallet.openAddCard().run { fill(number = "5555555555554444"); b.btnSaveCard.performClick() }
        // The wait ends once the sheet has closed and the reloaded list holds the one new card.
        waitFor("the wallet to reload") { sheet == null && wallet.b.rvCards.adapter!!.itemCount == 1 }
        val row = server.table("cards").single()
        assertEquals(listOf("1", "4444", "MasterCard", "12", "2029"),
            listOf("customer_id", "card_number", "card_brand", "exp_month", "exp_year").map { row.get(it).asString })
        assertTrue(row.get("stripe_token_id").asString.startsWith("pm_"))
        // With no earlier default, the saved card becomes the Stripe default, titled by its last
        // four digits.
        val default = prefs.defaultPaymentMethod!!
        assertEquals(row.get("id").asInt, default.card_id)
        assertEquals("Stripe" to "**** 4444", default.type to default.title)
        assertTrue(wallet.b.tvCardDefault.shown())
        assertTrue(texts(wallet).containsAll(listOf("**** 4444", "Default")))
    }

    @Test
    fun dineInPaysWithTheNewCardUnpaidUntilStripeConfirmsIt() {
        signIn()
        // The cart total saved here becomes the payment intent's amount.
        prefs.saveCartTotal(12.5)
        var result: Bundle? = null
        // launch() returns the activity; the listener is registered before the sheet opens so its
        // result is caught.
        launch().supportFragmentManager.setFragmentResultListener("add_card", activity) { _, b -> result = b }
        open(R.id.add_card, Bundle().apply { putBoolean("dinein", true) })
        val addCard = sheet!!
        addCard.fill()
        addCard.b.btnSaveCard.performClick()
        // The first attempt fails authentication: an intent is stored, the sheet stays open and no
        // result is sent.
        waitFor("the payment answer") { toast() == "Card authentication failed, Please retry" }
        val intent = server.table("payment_intents").single()
        assertEquals(12.5, intent.get("amount").asDouble, 0.001)
        assertTrue(intent.get("stripe_token_id").asString.startsWith("pm_"))
        assertTrue(addCard.dialog!!.isShowing)
        assertNull(result)

        // The next confirmation succeeds, so the retry creates a second intent, sends
        // payment_status and closes the sheet without storing the card.
        Stripe.nextPaymentStatus = StripeIntent.Status.Succeeded
        addCard.b.btnSaveCard.performClick()
        waitFor("the payment") { result != null }
        assertEquals("Payment successful", toast())
        assertEquals("Payment successful", result!!.getString("payment_status"))
        idle()
        assertNull(sheet)
        assertTrue(server.table("cards").isEmpty())
        assertEquals(2, server.table("payment_intents").size)
    }
}
