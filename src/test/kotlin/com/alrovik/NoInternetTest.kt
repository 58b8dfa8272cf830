/*
 * Checks the no-internet screen. The app is launched and noInternet is called with its activity.
 * The started intent must name NoInternetActivity, and that activity is then built from the intent
 * under Robolectric. One test closes the screen with the refresh button once online, the other
 * waits for it to close by itself.
 */
package com.alrovik

import com.alrovik.ui.nointernet.NoInternetActivity
import com.alrovik.utils.noInternet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

class NoInternetTest : AppTest() {
    private var controller: ActivityController<NoInternetActivity>? = null

    /** Leaves the screen as the app does (pause, stop, destroy), so its timer is cancelled. */
    @After
    fun leaveScreen() {
        controller?.pause()?.stop()?.destroy()
        idle()
    }

    private fun openNoInternet(): NoInternetActivity {
        launch()
        noInternet(activity)
        val intent = startedActivity(activity)
        assertEquals(NoInternetActivity::class.java.name, intent.component!!.className)
        controller = Robolectric.buildActivity(NoInternetActivity::class.java, intent).setup()
        // The controller is kept so the teardown can end this same activity.
        return controller!!.get().also { idle() }
    }

    @Test
    fun refreshWhileOfflineKeepsTheScreenAndOnceOnlineGoesBack() {
        setOnline(false)
        val screen = openNoInternet()
        screen.findViewById<android.view.View>(R.id.btnRefresh).performClick()
        idle()
        assertFalse(screen.isFinishing)
        setOnline(true)
        screen.findViewById<android.view.View>(R.id.btnRefresh).performClick()
        idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun goesBackByItselfOnceTheConnectionIsBack() {
        setOnline(false)
        val screen = openNoInternet()
        // Real time passes and the looper is run while still offline. The screen must stay open
        // during that time.
        Thread.sleep(1500)
        idle()
        assertFalse(screen.isFinishing)
        setOnline(true)
        // No tap here: once online, the screen must finish by itself.
        waitFor("the screen to close") { screen.isFinishing }
    }
}
