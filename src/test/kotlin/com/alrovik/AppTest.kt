package com.alrovik

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.stub.StubServer
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Base of the tests: the stand-in server runs on the app's base URL setting, and the app is started
 * as a user starts it (MainActivity, on its start destination).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * A new StubServer is made for each test in startServer and shut down in stopServer.
     */
    lateinit var server: StubServer
    lateinit var activity: MainActivity

    val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * The !! throws if Application has not set myPreferences by the time a test reads it.
     */
    val prefs: MyPreferences get() = Application.myPreferences!!

    @Before
    fun startServer() {
        // a new app process: no receivers of an earlier test's screens in the local broadcast manager
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // Each test gets its own server, started before the test body runs.
        server = StubServer()
        // The server listens on the app's base_url string, so the app's own API client reaches it
        // without other settings.
        server.start(app.getString(R.string.base_url))
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * Runs only the main-looper tasks due now; delayed tasks wait until the clock is moved on, as
     * FeedbackTest does with idleFor.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (requests run on other threads), at most 10 s. */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        // Wall-clock deadline, because answers come from other threads and not from the paused
        // looper.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            // A 20 ms pause between polls leaves time for request threads to post their results.
            Thread.sleep(20)
        }
    }

    fun launch(): MainActivity {
        // Android creates the manifest's providers when the app starts; Robolectric only on first use
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // setup() takes the activity through create, start, resume and visible, as a real launch
        // does.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs work posted during startup, such as the first navigation.
        idle()
        return activity
    }

    /**
     * Throws ClassCastException if nav_host_fragment holds any other fragment.
     */
    val host: NavHostFragment get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** The screen now shown by the navigation host: the last one added, a dialog destination over its screen included. */
    val current: Fragment get() = host.childFragmentManager.fragments.last()

    /** Opens a destination as the app's other screens do, and returns its screen. */
    fun open(destination: Int, args: Bundle? = null): Fragment {
        // Only the first open launches the app; later calls navigate inside the same activity.
        if (!::activity.isInitialized) launch()
        MainActivity.navController.navigate(destination, args)
        idle()
        return current
    }

    /** Switches the device's connection on or off. */
    fun setOnline(online: Boolean) {
        // The shadow's active network is what the app sees when it checks for a connection.
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A Wi-Fi network, subtype 0, marked available; only its connected state changes.
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                if (online) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                if (online) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
            )
        )
    }

    /** The texts shown in a view tree (visible views only), in screen order. */
    fun texts(view: View): List<String> = when {
        // A hidden or gone group hides its whole subtree, even if its children are visible.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        // Children are read depth first, in child order.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The activity that the app started last (e.g. the no-internet screen). */
    fun startedActivity(from: Activity) = shadowOf(from).nextStartedActivity
}
