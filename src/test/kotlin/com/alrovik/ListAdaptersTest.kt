/*
 * Binds three list adapters inside a real RecyclerView on a bare Activity and checks each row's
 * texts, images, visibility and tap callbacks. show makes the list the screen's content and
 * returns a lookup. The lookup idles, lays the list out at a fixed 1080 by 2400, and returns the
 * item view of the holder at a position. Each lookup therefore reflects the latest bound data,
 * including after notifyDataSetChanged. Adapter callbacks append position and item pairs to
 * clicks. The payment tests set the adapter's shared selectedPaymentMethod, and
 * paymentSelectionRules resets it at the end.
 */
package com.alrovik

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.View.MeasureSpec
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.data.adapter.ChatDefaultQuestionsAdapter
import com.alrovik.data.adapter.CheckoutEligibleAddressAdapter
import com.alrovik.data.adapter.PaymentMethodsAdapter
import com.alrovik.data.model.Address
import com.alrovik.data.model.ChatSubQuestion
import com.alrovik.data.model.Header
import com.alrovik.data.model.PaymentMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class ListAdaptersTest : AppTest() {
    /**
     * JUnit builds a fresh test instance for each test, so this list starts empty in every test.
     */
    private val clicks = ArrayList<Pair<Int, Any?>>()
    /**
     * The bare Activity is only created and set up when show first asks for it.
     */
    private val screen: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** Shows the adapter in a RecyclerView on screen; returns the row views. */
    private fun show(adapter: RecyclerView.Adapter<*>): (Int) -> View {
        val list = RecyclerView(screen).apply { layoutManager = LinearLayoutManager(screen); this.adapter = adapter }
        screen.setContentView(list)
        return { i ->
            idle()
            // Measuring and laying out by hand makes the list bind its rows before the holder
            // lookup. A position that is not laid out gives null, and the !! then throws.
            list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2400, MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2400)
            list.findViewHolderForAdapterPosition(i)!!.itemView
        }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Drawables loaded from the same resource share one ConstantState. An ImageView with no
     * drawable yields null, which never equals the resource's state, so an empty image reads
     * false.
     */
    private fun View.image(id: Int, drawable: Int) =
        findViewById<ImageView>(id).drawable?.constantState == app.getDrawable(drawable)!!.constantState

    private fun address(id: Int, deliverable: Boolean) = Address().apply {
        this.id = id; title = "Home $id"; flat_no = "Flat $id"; address = "$id High St"; zipcode = "AB$id 1CD"
        this.deliverable = deliverable
    }

    @Test
    fun chatQuestionsShowTheirQuestionAndReportTaps() {
        val questions = (1..3).map { n -> ChatSubQuestion().apply { question = "Question $n?" } }
        // an item that is not a question gets an empty row
        val row = show(ChatDefaultQuestionsAdapter(ArrayList<Any>(questions + "header")) { p, d -> clicks += p to d })
        assertEquals(listOf("Question 1?", "Question 2?", "Question 3?"), (0..2).map { row(it).text(R.id.tvTitle) })
        assertNull(row(3).findViewById<View>(R.id.tvTitle))
        row(2).performClick()
        row(0).performClick()
        // Taps are recorded in tap order, each with its adapter position and the item itself.
        assertEquals(listOf(2 to questions[2], 0 to questions[0]), clicks)
    }

    @Test
    fun checkoutAddressesFullRows() {
        val feed = arrayListOf<Any>(address(1, true), address(2, true), Header(), address(3, false))
        // The default is a separate Address built with the same fields as the second entry, and
        // row 1 is expected to show as selected. The last argument false selects the full rows,
        // while the mini-row test passes true.
        val row = show(CheckoutEligibleAddressAdapter(feed, address(2, true), false) { p, d -> clicks += p to d })
        assertEquals(listOf("Home 2", "Flat 2, 2 High St", "AB2 1CD"), listOf(R.id.tvTitle, R.id.tvSubtitle, R.id.tvPostcode).map { row(1).text(it) })
        assertTrue(row(1).image(R.id.ivSelect, R.drawable.ic_tiffin))
        assertTrue(row(0).image(R.id.ivSelect, R.drawable.dot_grey_circle))
        val header = row(2).findViewById<TextView>(R.id.tvTitle)
        assertEquals("Not deliverable locations", header.text.toString())
        assertEquals(Color.parseColor("#FC0301"), header.currentTextColor)
        assertFalse(row(3).isEnabled)
        assertEquals(0.2f, row(3).alpha)
        assertTrue(row(0).isEnabled)
        row(1).performClick()
        row(0).performClick()
        assertEquals(listOf(1 to feed[1], 0 to feed[0]), clicks)
    }

    @Test
    fun checkoutAddressesMiniRows() {
        val feed = arrayListOf<Any>(address(1, true), address(2, true), Header(), address(3, false))
        val adapter = CheckoutEligibleAddressAdapter(feed, address(2, true), true) { p, d -> clicks += p to d }
        val row = show(adapter)
        assertEquals("Flat 1, 1 High St, AB1 1CD", row(0).text(R.id.tvSubtitle))
        assertEquals(listOf(false, true), (0..1).map { row(it).findViewById<CheckBox>(R.id.cbSelect).isChecked })
        assertEquals("Not deliverable locations", row(2).text(R.id.tvTitle))
        assertEquals(0.6f, row(3).alpha)
        assertFalse(row(3).shown(R.id.cbSelect))
        assertTrue(row(3).shown(R.id.ivNonDeliverable))
        assertFalse(row(0).shown(R.id.ivNonDeliverable))
        // In mini rows a tap on the non-deliverable address shows a toast and reports nothing to
        // the callback.
        row(3).performClick()
        assertEquals("Could not deliver to this address", ShadowToast.getTextOfLatestToast())
        assertTrue(clicks.isEmpty())
        row(0).performClick()
        assertEquals(listOf(0 to feed[0]), clicks)
        // a non-deliverable default is never checked
        adapter.defaultAddress = address(3, false)
        adapter.notifyDataSetChanged()
        assertFalse(row(3).findViewById<CheckBox>(R.id.cbSelect).isChecked)
    }

    private fun method(type: String, title: String, subtitle: String? = null, token: String? = null) =
        PaymentMethod().apply { this.type = type; this.title = title; this.subtitle = subtitle; stripe_token_id = token }

    @Test
    fun paymentMethodsShowTickAndReportTaps() {
        val methods = arrayListOf(method("cod", "Cash"), method("paypal", "PayPal", ""),
            method("Stripe", "Visa 4242", "Expires 12/30", "tok_1"), method("Stripe", "Visa 1111", "Expires 01/31", "tok_2"),
            method("add", "Add card"))
        val defaults = ArrayList<Pair<Int, Any?>>()
        // The selection uses type "stripe" and token "TOK_2", while the list holds "Stripe" and
        // "tok_2". The saved default matches the token exactly. Row 3 is expected ticked, so case
        // differences do not stop the match here.
        PaymentMethodsAdapter.selectedPaymentMethod = method("stripe", "", token = "TOK_2")
        prefs.saveDefaultPaymentMethod(method("stripe", "", token = "tok_2"))
        // The two lambdas are the tap callback and the default callback; the boolean turns on the
        // "set default" control, tvSelect.
        val row = show(PaymentMethodsAdapter(screen, methods, true, { p, d -> clicks += p to d }, { p, d -> defaults += p to d }))
        assertEquals(listOf("Cash", "PayPal", "Visa 4242", "Visa 1111", "Add card"), (0..4).map { row(it).text(R.id.tvTitle) })
        assertEquals("Expires 12/30", row(2).text(R.id.tvSubtitle))
        assertFalse(row(0).shown(R.id.tvSubtitle) || row(1).shown(R.id.tvSubtitle))
        assertTrue(row(0).image(R.id.ivMethod, R.drawable.icon_cod) && row(1).image(R.id.ivMethod, R.drawable.icon_paypal) &&
            row(2).image(R.id.ivMethod, R.drawable.icon_visa))
        // the selected card, also the saved default, is ticked and reported while binding
        assertTrue(row(3).image(R.id.ivSelect, R.drawable.ic_baseline_done_24))
        assertFalse(row(3).shown(R.id.tvSelect))
        assertTrue(row(2).image(R.id.ivSelect, R.drawable.dot_grey_circle) && row(2).shown(R.id.tvSelect))
        // clicks already holds this pair before any tap, which is the report made while binding.
        assertEquals(3 to methods[3], clicks.first())
        val add = row(4)
        assertTrue(add.image(R.id.ivSelect, R.drawable.ic_baseline_navigate_next_24_black))
        assertFalse(add.shown(R.id.tvSelect) || add.shown(R.id.ivMethod))
        // Cleared so the next check counts only the two taps below.
        clicks.clear()
        row(1).performClick()
        // Tapping tvSelect goes to the default callback, not to clicks.
        row(0).findViewById<View>(R.id.tvSelect).performClick()
        assertEquals(listOf(1 to methods[1]), clicks)
        assertEquals(listOf(0 to methods[0]), defaults)
    }

    @Test
    fun paymentSelectionRules() {
        val methods = arrayListOf(method("cod", "Cash"), method("paypal", "PayPal"), method("stripe", "Visa", token = "tok_1"))
        // Each call sets the shared selection and shows a fresh adapter, which replaces the
        // previous list as the content view.
        fun ticks(selected: PaymentMethod?, showDefault: Boolean = true): List<Boolean> {
            PaymentMethodsAdapter.selectedPaymentMethod = selected
            val row = show(PaymentMethodsAdapter(screen, methods, showDefault, { p, d -> clicks += p to d }, null))
            if (!showDefault) assertFalse((0..2).any { row(it).shown(R.id.tvSelect) })
            return (0..2).map { row(it).image(R.id.ivSelect, R.drawable.ic_baseline_done_24) }
        }
        assertEquals(listOf(true, false, false), ticks(method("COD", "cash")))
        assertEquals(listOf(false, false, false), ticks(method("cod", "Cash on delivery")))
        assertEquals(listOf(false, false, false), ticks(method("", "Cash")))
        assertEquals(listOf(false, false, false), ticks(null, showDefault = false))
        // a selected card that is not the saved default is ticked but not reported
        assertEquals(listOf(false, false, true), ticks(method("stripe", "", token = "tok_1")))
        // clicks covers all five ticks calls, so none of them reported a selection while binding.
        assertTrue(clicks.isEmpty())
        // The selection is shared across adapter instances, so it is reset here to keep it from
        // carrying into other tests.
        PaymentMethodsAdapter.selectedPaymentMethod = null
    }
}
