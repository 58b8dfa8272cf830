/*
 * Robolectric tests of the AddressBook screen, driven through the app's navigation against the
 * test server and preferences from AppTest. signIn makes the first customer and restaurant rows
 * current and stores the location "Camden". Each test opens the screen and waits for the list or
 * the empty view, then checks rows, marks, dialogs, toasts, preferences, navigation arguments and
 * the requests the server received. The DeviceGeocoder shadow answers every Geocoder from one
 * static list that place fills and signIn clears, so positions a test registers reach whichever
 * Geocoder the screen creates. answerPermission replies to the screen's permission request the way
 * the platform delivers results.
 */
package com.alrovik

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentAddressesBinding
import com.alrovik.ui.address_book.AddressBook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/**
 * h1200dp gives a tall screen so the RecyclerView lays out every row as a child; rows() reads only
 * laid-out children.
 */
@Config(shadows = [AddressBookTest.DeviceGeocoder::class], qualifiers = "h1200dp")
class AddressBookTest : AppTest() {
    /** The device's geocoder: answers the positions a test registers (Robolectric's keeps answers per instance). */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        /**
         * This replaces Geocoder.getFromLocation. It matches latitude and longitude by exact
         * double equality, so a position must be registered with the very values the screen
         * passes. take then caps the answers at maxResults.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<android.location.Address> =
            places.filter { it.latitude == latitude && it.longitude == longitude }.take(maxResults)

        companion object {
            // Static and shared by every shadow instance, so it must be cleared between tests.
            val places = ArrayList<android.location.Address>()
        }
    }

    /**
     * Each call appends, so a second place at the same position adds a second answer, returned
     * after the first.
     */
    private fun place(lat: Double, lng: Double, line: String?, locality: String?) = DeviceGeocoder.places.add(
        android.location.Address(Locale.UK).apply { latitude = lat; longitude = lng; setAddressLine(0, line); this.locality = locality })

    private lateinit var screen: AddressBook
    /**
     * Fails with a NullPointerException while the screen's binding is still null.
     */
    private val b: FragmentAddressesBinding get() = screen.viewDataBinding!!

    @Before
    fun signIn() {
        DeviceGeocoder.places.clear()
        // The first customer and restaurant rows become the signed-in user and current restaurant.
        // The inserts below use customer_id 1 and restaurant_id 1, and the edit test expects
        // res_id "1".
        prefs.saveLoggedInUserDetails(server.gson.fromJson(server.table("customers").first(), UserDetails::class.java))
        prefs.saveCurrentRestaurantDetail(server.gson.fromJson(server.table("restaurants").first(), BusinessRestaurant::class.java))
        prefs.saveCurrentLocation("Camden")
    }

    private fun openBook(): AddressBook {
        screen = open(R.id.address_book) as AddressBook
        // Either the add row or the no-data view counts as loaded, which covers both a filled and
        // an empty result.
        waitFor("the list") { b.llAddAddress.visibility == View.VISIBLE || b.llNoData.visibility == View.VISIBLE }
        return screen
    }

    private fun rows(): List<View> {
        // Lets pending main-looper and layout work run so the children reflect the latest data.
        idle()
        return (0 until b.rvAddress.childCount).map { b.rvAddress.getChildAt(it) }
    }

    /**
     * first throws NoSuchElementException when no row has the title, which fails the test.
     */
    private fun row(title: String): View = rows().first { it.findViewById<TextView>(R.id.tvTitle).text == title }

    private fun titles() = rows().map { it.findViewById<TextView>(R.id.tvTitle).text.toString() }

    private fun marked(title: String) =
        shadowOf((row(title).findViewById<ImageView>(R.id.ivSelect)).drawable).createdFromResId == R.drawable.ic_address_selected

    /**
     * Reads the row straight from the server table, so its fields match what the list was built
     * from.
     */
    private fun address(id: Int): Address = server.gson.fromJson(server.table("addresses").first { it.get("id").asInt == id }, Address::class.java)

    private val toast: String? get() = ShadowToast.getTextOfLatestToast()
    private val destination get() = host.navController.currentDestination!!.id

    @Test
    fun withoutSignedInUserGoesToLogin() {
        // With no saved user, opening the book must land on login.
        prefs.saveLoggedInUserDetails(null)
        open(R.id.address_book)
        assertEquals(R.id.login, destination)
    }

    @Test
    fun listShowsTheActiveAddressesWhileLoadingShowsTheLoadingView() {
        // The loading view must show while the server's monitor is held here, and the list is
        // awaited only after the block releases it.
        synchronized(server) {
            screen = open(R.id.address_book) as AddressBook
            waitFor("the loading view") { b.lodingView.visibility == View.VISIBLE }
        }
        waitFor("the list") { b.llAddAddress.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.lodingView.visibility)
        assertEquals(View.GONE, b.llNoData.visibility)
        assertEquals("Address Book", b.included.tvScreenTitle.text)
        // "true", "1", "True" show; "false" and other restaurants' addresses don't
        assertEquals(listOf("Home", "Work", "Parents"), titles())
        assertEquals("Flat 12, 10 Market Street, London, E1 6AN", row("Home").findViewById<TextView>(R.id.tvAddress).text)
    }

    @Test
    fun statusRuleShowsOnlyTrueOrOneInAnyCase() {
        server.table("addresses").clear()
        // Rows A0 to A5 get these statuses by index: two casings of true, a one, a zero, a word
        // and null.
        for ((i, status) in listOf("TRUE", "1", "0", "no", "tRuE", null).withIndex())
            server.insert("addresses", mapOf("customer_id" to 1, "restaurant_id" to 1, "title" to "A$i", "status" to status))
        openBook()
        // Only "TRUE", "1" and "tRuE" pass, so the status check ignores case and drops null.
        assertEquals(listOf("A0", "A1", "A4"), titles())
    }

    @Test
    fun listErrorShowsNoDataAndOpensNoInternetOnlyWhenOffline() {
        // A restaurant id with no addresses: the no-data view shows, the add row turns INVISIBLE,
        // and no activity starts while online.
        prefs.saveCurrentRestaurantDetail(BusinessRestaurant().apply { id = 99 })
        openBook()
        assertEquals(View.VISIBLE, b.llNoData.visibility)
        assertEquals(View.INVISIBLE, b.llAddAddress.visibility)
        assertEquals(View.GONE, b.lodingView.visibility)
        assertEquals(0, b.rvAddress.adapter!!.itemCount)
        assertNull(startedActivity(activity))

        // Offline and with the server stopped, the failed load opens NoInternetActivity.
        setOnline(false)
        server.shutdown()
        openBook()
        assertEquals(View.VISIBLE, b.llNoData.visibility)
        assertEquals("com.alrovik.ui.nointernet.NoInternetActivity", startedActivity(activity).component!!.className)
    }

    @Test
    fun tappingARowMakesItCurrentAndMarksIt() {
        // Address 1 (Home) starts as current, so its row is marked first.
        prefs.saveCurrentAddress(address(1))
        openBook()
        assertTrue(marked("Home"))
        row("Work").performClick()
        idle()
        assertEquals(2, prefs.currentAddress!!.id)
        // Another idle-and-read pass so the rebound rows show the new mark before it is checked.
        titles()
        assertTrue(marked("Work"))
        assertFalse(marked("Home"))
    }

    @Test
    fun editOpensTheAddressDialogWithTheAddress() {
        openBook()
        // Edit on Work (id 2) passes it as JSON in saved_address, with hideList true and the
        // restaurant id.
        row("Work").findViewById<View>(R.id.tvEdit).performClick()
        idle()
        assertEquals(R.id.address_dialog, destination)
        val args = current.requireArguments()
        assertTrue(args.getBoolean("hideList"))
        assertEquals("1", args.getString("res_id"))
        val sent = server.gson.fromJson(args.getString("saved_address"), Address::class.java)
        assertEquals(2, sent.id)
        assertEquals("22 Station Road, London", sent.address)
    }

    @Test
    fun deleteAsksThenDeletesOnTheServerAndReloads() {
        openBook()
        row("Work").findViewById<View>(R.id.tvDelete).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Are you sure you want to remove this address?", dialog.findViewById<TextView>(R.id.tvMessage).text)
        // Cancel closes the question and leaves all five server addresses in place.
        dialog.findViewById<View>(R.id.tvCancel).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(5, server.table("addresses").size)

        row("Work").findViewById<View>(R.id.tvDelete).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        // Confirm removes id 2 on the server, shows the toast and reloads without Work.
        waitFor("the reload") { titles() == listOf("Home", "Parents") }
        assertTrue(server.table("addresses").none { it.get("id").asInt == 2 })
        assertEquals("Address deleted successfully", toast)

        // the address dialog opens over the book; backing out of it repeats no toast and no request
        val toasts = ShadowToast.shownToastCount()
        // These counts are taken now, so any later toast or request would raise them.
        val requests = server.received.size
        b.tvAddAddress.performClick()
        idle()
        (current as DialogFragment).requireDialog().onBackPressed()
        idle()
        assertEquals(R.id.address_book, destination)
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertEquals(requests, server.received.size)
    }

    @Test
    fun deleteRules() {
        prefs.saveCurrentAddress(address(1))
        openBook()
        // the current address can't be deleted
        val before = ShadowDialog.getLatestDialog()
        // Deleting the current address (Home) only toasts, and the latest dialog stays the one
        // seen before the tap.
        row("Home").findViewById<View>(R.id.tvDelete).performClick()
        idle()
        assertEquals("Default address can't be deleted,please change default address first", toast)
        assertTrue(ShadowDialog.getLatestDialog() === before)

        // an address that became current while the question was open: deleting it clears it
        row("Work").findViewById<View>(R.id.tvDelete).performClick()
        idle()
        // Work becomes current only after its question opened, and confirming must clear the
        // current address at once, before any idle.
        prefs.saveCurrentAddress(address(2))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        assertNull(prefs.currentAddress)
        waitFor("the reload") { titles() == listOf("Home", "Parents") }

        // a failed delete keeps the list, hides the add row, and online opens no no-internet screen
        row("Parents").findViewById<View>(R.id.tvDelete).performClick()
        idle()
        // Removing Parents (id 4) on the server first makes the confirmed delete fail.
        server.table("addresses").removeIf { it.get("id").asInt == 4 }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        waitFor("the failure") { b.llAddAddress.visibility == View.INVISIBLE }
        assertEquals(listOf("Home", "Parents"), titles())
        assertNull(startedActivity(activity))
    }

    @Test
    fun addOpensTheAddressDialogOnceAndItsResultBecomesCurrent() {
        openBook()
        // Two quick taps must push a single dialog, so the entry beneath it is still the book.
        b.tvAddAddress.performClick()
        b.tvAddAddress.performClick()
        idle()
        assertEquals(R.id.address_dialog, destination)
        assertEquals(R.id.address_book, host.navController.previousBackStackEntry!!.destination.id)
        val args = current.requireArguments()
        assertEquals("1", args.getString("res_id"))
        assertFalse(args.getBoolean("hideList"))
        assertTrue(args.getBoolean("cancellable"))

        // the address dialog saves a new address, posts it and goes back
        val gym = server.insert("addresses", mapOf("customer_id" to 1, "restaurant_id" to 1, "title" to "Gym", "status" to "1"))
        // gym.toString() gives the inserted row as JSON text, the form sent under the address key.
        activity.supportFragmentManager.setFragmentResult("deliverable_address", bundleOf("address" to gym.toString()))
        host.navController.popBackStack()
        idle()
        // Re-points screen at the fragment now shown, so b reads that fragment's binding.
        screen = current as AddressBook
        assertEquals("Address added", toast)
        // The posted address becomes current, and after the reload its row carries the mark.
        assertEquals(gym.get("id").asInt, prefs.currentAddress!!.id)
        waitFor("the new row") { titles() == listOf("Home", "Work", "Parents", "Gym") }
        assertTrue(marked("Gym"))
    }

    @Test
    fun addressDataBroadcastMakesTheAddressCurrentAndReloads() {
        openBook()
        // another screen opens over the book and the user comes back to it: one reload a broadcast
        open(R.id.login)
        host.navController.popBackStack()
        // Counts address/list requests while holding the server's monitor, as the loading test
        // does.
        fun lists() = synchronized(server) { server.received.count { it.path == "address/list" } }
        waitFor("the list again") { lists() == 2 && b.llAddAddress.visibility == View.VISIBLE }
        // Makes Old flat (id 3) active on the server so the reload lists it.
        server.table("addresses").first { it.get("id").asInt == 3 }.addProperty("status", "true")
        // The address_data broadcast carries address 3 as JSON under the address key.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
            Intent("address_data").putExtra("address", server.gson.toJson(address(3))))
        waitFor("the reload") { titles() == listOf("Home", "Work", "Old flat", "Parents") }
        // Waits and idles so any extra reload would arrive before counting; exactly one more list
        // request is expected.
        Thread.sleep(300)
        idle()
        assertEquals(3, lists())
        assertEquals(3, prefs.currentAddress!!.id)
        assertTrue(marked("Old flat"))
    }

    @Test
    fun locationCardShowsPostcodeElseStoredNameElseDeviceLocality() {
        // Registers the geocoder's answer for the postcode's position.
        place(51.5, -0.1, "1 High Street, London", "London")
        // Postcode coordinates are Strings, and once parsed they must equal 51.5 and -0.1 exactly
        // for the shadow to match.
        prefs.saveCurrentPostcode(Postcode().apply { latitude = "51.5"; longitude = "-0.1" })
        openBook()
        assertEquals(View.VISIBLE, b.cvCurrentLocation.visibility)
        assertEquals("1 High Street, London", b.tvCurrentLocation.text)
        // a postcode that the geocoder can't place: the book opens without the card
        prefs.saveCurrentPostcode(Postcode().apply { latitude = "10.0"; longitude = "10.0" })
        assertEquals(View.GONE, openBook().viewDataBinding!!.cvCurrentLocation.visibility)

        // Without a postcode, the stored location name shows.
        prefs.saveCurrentPostcode(null)
        openBook()
        assertEquals("Camden", b.tvCurrentLocation.text)

        prefs.saveCurrentLocation(null)
        // With neither a postcode nor a stored name, the device's last known position is geocoded,
        // and its locality is shown and saved.
        shadowOf(app as Application).grantPermissions(LOCATION)
        deviceAt(51.54, -0.1, "Islington")
        openBook()
        assertEquals(View.VISIBLE, b.cvCurrentLocation.visibility)
        assertEquals("Islington", b.tvCurrentLocation.text)
        assertEquals("Islington", prefs.currentLocation)

        // a position without a locality hides the card and stores nothing
        prefs.saveCurrentLocation(null)
        // An empty locality hides the card and saves nothing.
        deviceAt(51.6, -0.2, "")
        openBook()
        assertEquals(View.GONE, b.cvCurrentLocation.visibility)
        assertNull(prefs.currentLocation)
    }

    @Test
    fun locationPermissionRequestsAndRationale() {
        prefs.saveCurrentLocation(null)
        openBook()
        // No postcode, no stored name and no permission: the card stays hidden while a permission
        // request is pending.
        assertEquals(View.GONE, b.cvCurrentLocation.visibility)

        // denied for good: the dialog leads to the app's settings
        answerPermission(PackageManager.PERMISSION_DENIED)
        val settings = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Location permission required", shadowOf(settings).title)
        // The positive button opens the app's details settings through a started-for-result
        // intent.
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)

        // with a rationale due it is explained first and ALLOW asks; denied again: a toast
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(LOCATION, true)
        allowInRationale()
        answerPermission(PackageManager.PERMISSION_DENIED)
        assertEquals("Permission denied.", toast)

        // granted: the device's locality shows and is stored
        deviceAt(51.54, -0.1, "Islington")
        // The rationale shows again, and this time the permission is granted before the result
        // arrives.
        allowInRationale()
        shadowOf(app as Application).grantPermissions(LOCATION)
        answerPermission(PackageManager.PERMISSION_GRANTED)
        assertEquals(View.VISIBLE, b.cvCurrentLocation.visibility)
        assertEquals("Islington", b.tvCurrentLocation.text)
        assertEquals("Islington", prefs.currentLocation)
    }

    private fun allowInRationale() {
        openBook()
        // The rationale shows before any request is started.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        val rationale = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("To access your current postcode we require your location permission, Please allow to continue.",
            shadowOf(rationale).message)
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Answers the screen's pending permission request as the system does. */
    private fun answerPermission(result: Int) {
        // The pending request is a started-for-result intent whose names extra must list exactly
        // the fine location permission.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(listOf(LOCATION), request.getStringArrayExtra(NAMES)!!.toList())
        // Returns one grant result for the one requested name, with RESULT_OK.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
            Intent().putExtra(NAMES, arrayOf(LOCATION)).putExtra(RESULTS, intArrayOf(result)))
        idle()
    }

    private fun deviceAt(lat: Double, lng: Double, locality: String) {
        place(lat, lng, "2 Upper Street", locality)
        // Sets the GPS provider's last known location at the registered position, with a non-zero
        // time.
        shadowOf(activity.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = 1 })
    }

    companion object {
        /**
         * The platform's extra names for permission request intents; the test reads the request
         * and builds its reply with them.
         */
        const val LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
        const val NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }
}
