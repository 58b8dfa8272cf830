/*
 * Exercises the feedback screen through the app's navigation. A user id is saved, the screen is
 * opened, a subject is picked from the subject dialog and the text is sent with the button.
 * Results are read from the screen's binding, from toasts, from the server's feedbacks table and
 * from any activity started. Because the subject row ignores taps for 2 s after its last tap, the
 * helpers advance the main looper clock before tapping it again.
 */
package com.alrovik

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import com.alrovik.data.model.UserDetails
import com.alrovik.ui.feedback.Feedback
import com.alrovik.ui.feedback.FeedbackSubject
import com.alrovik.ui.nointernet.NoInternetActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class FeedbackTest : AppTest() {
    private lateinit var screen: Feedback
    /**
     * A getter, so it always reads the binding of the screen set by openFeedback.
     */
    private val b get() = screen.viewDataBinding
    /**
     * Rows the server has stored; this stays empty until a send succeeds.
     */
    private val feedbacks get() = server.table("feedbacks")

    /**
     * The user is saved before the screen opens; the error test passes 99, an id the server
     * refuses.
     */
    private fun openFeedback(userId: Int = 1) {
        prefs.saveLoggedInUserDetails(UserDetails().apply { id = userId })
        screen = open(R.id.feedback) as Feedback
    }

    /** Taps the subject field (the row re-enables 2 s after its last tap) and returns the subject dialog's list. */
    private fun subjects(): ListView {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        b.rlTextSubject.performClick()
        idle()
        return (current as FeedbackSubject).requireView().findViewById(R.id.lvSubjects)
    }

    private fun pick(subject: String) {
        val list = subjects()
        // first throws NoSuchElementException when the subject is not in the list, which fails the
        // test.
        val i = (0 until list.count).first { list.adapter.getItem(it) == subject }
        list.performItemClick(list.getChildAt(i), i, list.adapter.getItemId(i))
        idle()
        // Picking a subject closes the dialog, so the feedback screen must be on top again.
        assertTrue(current === screen)
    }

    /** Backs out of the subject dialog without choosing. */
    private fun backOut() {
        (current as DialogFragment).requireDialog().onBackPressed()
        idle()
    }

    private fun send(text: String) {
        b.etFeedback.setText(text)
        b.btnSend.performClick()
        idle()
    }

    @Test
    fun pickingASubjectShowsItAndOtherAsksForOne() {
        openFeedback()
        // Two quick taps must open the dialog only once; the entry below it being the feedback
        // screen shows that no second dialog was stacked.
        b.rlTextSubject.performClick()
        b.rlTextSubject.performClick()
        idle()
        assertTrue(current is FeedbackSubject)
        assertEquals(R.id.feedback, host.navController.previousBackStackEntry!!.destination.id)
        val list = (current as FeedbackSubject).requireView().findViewById<ListView>(R.id.lvSubjects)
        assertEquals("Other", list.adapter.getItem(list.count - 1))
        // Nothing has been chosen yet, so no row of the list is checked.
        assertEquals(ListView.INVALID_POSITION, list.checkedItemPosition)
        backOut()

        pick("Delivery")
        assertEquals("Delivery", b.tvSubject.text.toString())
        assertEquals(View.GONE, b.rlEditextSubject.visibility)
        // Reopening the list shows the chosen subject as the checked row.
        val again = subjects()
        assertEquals("Delivery", again.adapter.getItem(again.checkedItemPosition))
        backOut()
        assertEquals("Delivery", b.tvSubject.text.toString())

        pick("Other")
        assertEquals("Other", b.tvSubject.text.toString())
        assertEquals(View.VISIBLE, b.rlEditextSubject.visibility)
        assertEquals("", b.etFeedbackSubject.text.toString())
    }

    @Test
    fun counterShowsLengthAndTurnsRedAbove300() {
        openFeedback()
        // The counter shows the character count against 300; 300 characters stay black and 301
        // turn red.
        b.etFeedback.setText("Tasty")
        assertEquals("5/300", b.tvWordcounter.text.toString())
        assertEquals(app.getColor(R.color.black), b.tvWordcounter.currentTextColor)
        b.etFeedback.setText("x".repeat(301))
        assertEquals("301/300", b.tvWordcounter.text.toString())
        assertEquals(app.getColor(R.color.red), b.tvWordcounter.currentTextColor)
        b.etFeedback.setText("x".repeat(300))
        assertEquals(app.getColor(R.color.black), b.tvWordcounter.currentTextColor)
    }

    @Test
    fun sendingStoresTheFeedbackAndGoesBack() {
        openFeedback()
        pick("Delivery")
        send("Arrived hot and early")
        // The request runs on another thread, so the test waits until the screen has gone back to
        // home.
        waitFor("the screen to go back") { host.navController.currentDestination!!.id == R.id.home }
        val row = feedbacks.single()
        assertEquals(1, row["user_id"].asInt)
        assertEquals("Delivery", row["subject"].asString)
        assertEquals("Arrived hot and early", row["feedback"].asString)
        assertEquals("Feedback posted successfully", ShadowToast.getTextOfLatestToast())
        // The success is reported with exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun eachMissingPartGetsItsMessage() {
        openFeedback()
        // Each send here stops at the first missing part, checked in this order: subject, subject
        // text, feedback text, then length.
        send("Nice")
        assertEquals("Please select feedback subject", ShadowToast.getTextOfLatestToast())

        pick("Other")
        send("Nice")
        assertEquals("Please enter Feedback Subject", b.etFeedbackSubject.error)
        // backing out of the subject list keeps "Other" and its free-text field
        subjects()
        backOut()
        assertTrue(current === screen)
        assertEquals("Other", b.tvSubject.text.toString())
        assertEquals(View.VISIBLE, b.rlEditextSubject.visibility)
        b.etFeedbackSubject.setText("Opening hours")
        // Blank feedback counts as missing, and the subject error is gone once the subject text is
        // filled.
        send(" ")
        assertNull(b.etFeedbackSubject.error)
        assertEquals("Please enter your Feedback", b.etFeedback.error)
        send("x".repeat(301))
        assertEquals("Character  should be less then 300.", b.etFeedback.error)
        // Idling after the refused sends shows that none of them stored a row.
        idle()
        assertTrue(feedbacks.isEmpty())

        send("x".repeat(300))
        waitFor("the feedback to be stored") { feedbacks.isNotEmpty() }
        assertEquals("Opening hours", feedbacks.single()["subject"].asString)
    }

    @Test
    fun aServerErrorShowsItsMessageOnceAndOfflineTheNoInternetScreen() {
        // User 99 makes the server refuse the post.
        openFeedback(userId = 99)
        pick("Payment")
        send("Charged twice")
        waitFor("the error") { ShadowToast.shownToastCount() > 0 }
        assertEquals("Customer not found", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(current === screen)
        assertNull(startedActivity(activity))

        // With the device offline and the server stopped, the same button starts
        // NoInternetActivity instead of showing a toast.
        setOnline(false)
        server.shutdown()
        b.btnSend.performClick()
        var started: Intent? = null
        waitFor("the no-internet screen") { startedActivity(activity)?.also { started = it } != null }
        assertEquals(NoInternetActivity::class.java.name, started!!.component!!.className)
        // nextStartedActivity removes the intent it returns, so a null here means only one
        // activity was started.
        assertNull(startedActivity(activity))
        assertTrue(current === screen)
    }
}
