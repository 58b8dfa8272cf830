/*
 * Each test runs once per destination: the e-mail, push and SMS screens. It opens the screen and
 * reads its binding as NotificationSettingsBinding. codes reads the checkbox grid back as one code
 * per row. signIn stores codes in a copy of the first server customer and saves it as the
 * signed-in user. stored reads the codes back from a UserDetails. The tests cover loading, the
 * per-channel switches, a successful update through the server and a refused update.
 */
package com.alrovik

import android.widget.CompoundButton
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.NotificationSettingsBinding
import com.alrovik.stub.NOTIFICATION_EVENTS
import com.alrovik.stub.customer
import com.alrovik.ui.base.BaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The e-mail, push and SMS notification settings screens (each test runs on all three): a grid of
 * 7 events by 3 channels, each event stored as a code "0".."7" = push 1 + SMS 2 + e-mail 4.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class NotificationSettingsTest(private val destination: Int, @Suppress("unused") private val name: String) : AppTest() {
    /**
     * Test names use the second parameter through "{1}", so runs show as email, push or sms.
     */
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
        fun screens() = listOf(
            arrayOf(R.id.email_notification, "email"),
            arrayOf(R.id.push_notification, "push"),
            arrayOf(R.id.sms_notification, "sms")
        )
    }

    /** Codes that shift by one from row to row, so over k = 0..7 every row takes every code. */
    private fun rot(k: Int) = (0..6).map { (it + k) % 8 }

    /** Signs in the demo customer (or another id) with the given codes stored. */
    private fun signIn(codes: List<Int>, id: Int = 1) = prefs.saveLoggedInUserDetails(
        server.gson.fromJson(server.table("customers").first().deepCopy().apply {
            // The id is overridden so a test can sign in as a customer the server refuses, such as
            // 99.
            addProperty("id", id)
            // zip pairs each event with its code, and each code is stored as a string field.
            NOTIFICATION_EVENTS.zip(codes).forEach { (event, code) -> addProperty(event, "$code") }
        }, UserDetails::class.java)
    )

    /**
     * Goes through Gson's JSON tree so each event field is read by name, then parsed from string
     * to Int.
     */
    private fun stored(user: UserDetails) = server.gson.toJsonTree(user).asJsonObject.let { o -> NOTIFICATION_EVENTS.map { o.get(it).asString.toInt() } }

    private fun screen() = open(destination) as BaseFragment<*, *>

    private val BaseFragment<*, *>.grid get() = viewDataBinding as NotificationSettingsBinding

    /** Rows (placed … important update) of [push, SMS, e-mail] boxes. */
    private fun boxes(b: NotificationSettingsBinding): List<List<CompoundButton>> = with(b) {
        // The column order push, SMS, e-mail matches bits 1, 2 and 4. Column ch therefore carries
        // the bit 1 shl ch.
        listOf(
            listOf(cbPushPlaced, cbSmsPlaced, cbEmailplaced), listOf(cbPushAccepted, cbSmsAccepted, cbEmailAccepted),
            listOf(cbPushRejected, cbSmsRejected, cbEmailRejected), listOf(cbPushDelivered, cbSmsDeliverd, cbEmailDelivered),
            listOf(cbPushBooked, cbSmsBooked, cbEmailBooked), listOf(cbPushReservation, cbSmsResevration, cbEmailReservation),
            listOf(cbPushUpdate, cbSmsUpdate, cbEmailUpdate)
        )
    }

    /**
     * A row with push and e-mail checked gives 1 + 4 = 5.
     */
    private fun codes(b: NotificationSettingsBinding) = boxes(b).map { row -> (0..2).sumOf { if (row[it].isChecked) 1 shl it else 0 } }

    private fun switches(b: NotificationSettingsBinding) = listOf(b.switchPush, b.switchSms, b.switchEmail)

    @Test
    fun loadShowsEachStoredCodeAndSwitchesOnForFullChannels() {
        // Cases: the eight rotations, all 7s, and 4,5,6,7,4,5,6. In the last case every row has
        // bit 4 set, so only the e-mail switch should be on.
        for (case in (0..7).map(::rot) + listOf(List(7) { 7 }, listOf(4, 5, 6, 7, 4, 5, 6))) {
            signIn(case)
            val b = screen().grid
            assertEquals(case, codes(b))
            // A channel's switch is expected on only when every row has its bit. rot(0) holds
            // 0..6, so no switch is on there.
            assertEquals((0..2).map { ch -> case.all { it shr ch and 1 == 1 } }, switches(b).map { it.isChecked })
        }
    }

    @Test
    fun switchesCheckAndClearTheirBoxesAndFollowThem() {
        signIn(rot(0))
        val b = screen().grid
        for (ch in 0..2) {
            val column = boxes(b).map { it[ch] }
            // Clears channel ch's bit in every row, so before and after compare only the other
            // channels.
            val others = { codes(b).map { it and (1 shl ch).inv() } }
            val before = others()
            switches(b)[ch].performClick()
            assertTrue(switches(b)[ch].isChecked)
            assertTrue(column.all { it.isChecked })
            // Clearing one box in the column turns the switch off, and checking it again turns the
            // switch back on.
            column[2].performClick()
            assertFalse(switches(b)[ch].isChecked)
            assertEquals(List(7) { it != 2 }, column.map { it.isChecked })
            column[2].performClick()
            assertTrue(switches(b)[ch].isChecked)
            switches(b)[ch].performClick()
            assertTrue(column.none { it.isChecked })
            assertEquals(before, others())
        }
    }

    @Test
    fun updateSendsTheEncodedBoxesStoresTheAnswerAndGoesBack() {
        for (k in 0..7) {
            signIn(rot(k))
            val b = screen().grid
            // For k = 0 the target is 3,4,5,6,7,0,1. Only the boxes that differ from it are
            // clicked.
            val target = rot(k + 3)
            boxes(b).forEachIndexed { r, row ->
                row.forEachIndexed { ch, box -> if (box.isChecked != (target[r] shr ch and 1 == 1)) box.performClick() }
            }
            b.btnUpdate.performClick()
            // A successful update ends back at home.
            waitFor("the screen to go back") { host.navController.currentDestination?.id == R.id.home }
            // The server now holds the codes as numbers, and the prefs copy must match them.
            assertEquals(target, NOTIFICATION_EVENTS.map { server.customer("1")!!.get(it).asInt })
            assertEquals(target, stored(prefs.loggedInUserDetails))
            assertEquals("Notification settings updated successfully", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun refusedUpdateClosesTheProgressAndStays() {
        // Id 99 makes the server refuse the update.
        signIn(rot(0), id = 99)
        val screen = screen()
        screen.grid.btnUpdate.performClick()
        // The progress dialog must have been shown and then closed.
        waitFor("the refused update") { screen.progressDialog in ShadowDialog.getShownDialogs() && !screen.progressDialog.isShowing }
        assertEquals(destination, host.navController.currentDestination?.id)
        // The prefs copy keeps the original codes after the refusal.
        assertEquals(rot(0), stored(prefs.loggedInUserDetails))
    }
}
