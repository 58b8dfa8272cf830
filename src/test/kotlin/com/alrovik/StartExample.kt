package com.alrovik

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.RestaurantGallery
import com.alrovik.data.model.UserDetails
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The start example (see README): starts the app (MainActivity) with the stand-in server running and
 * the demo customer of stubs/server/data.json signed in (its restaurant's gallery stored), opens the
 * destination named by -Dscreen (an id of the navigation graph, e.g. wallet) as the app's home screen
 * would, prints the texts on screen and writes a picture of it to target/start/<screen>.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample : AppTest() {
    @Test
    fun start() {
        // Without -Dscreen the home screen is shown.
        val screen = System.getProperty("screen") ?: "home"
        // The first seeded customer and restaurant act as the signed-in state.
        prefs.saveLoggedInUserDetails(server.gson.fromJson(server.table("customers").first(), UserDetails::class.java))
        prefs.saveCurrentRestaurantDetail(server.gson.fromJson(server.table("restaurants").first(), BusinessRestaurant::class.java))
        // the restaurant's gallery, as its restaurant screen stores it: pictures on the back end
        prefs.saveGallery(ArrayList(server.table("gallery").filter { it.get("restaurant_id").asInt == prefs.currentRestaurantDetail!!.id }
            .map { server.gson.fromJson(it, RestaurantGallery::class.java).apply { image = app.getString(R.string.base_url) + image } }))
        launch()
        // getIdentifier returns 0 for an unknown name, hence the require.
        val id = app.resources.getIdentifier(screen, "id", app.packageName)
        require(id != 0) { "no destination named $screen" }
        // launch() already shows home, so only other destinations are opened.
        if (id != R.id.home) open(id)
        // three seconds pass, on the device's clock too (Picasso hands pictures over in timed batches)
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
        // A showing dialog has its own window and is captured instead of the activity.
        val root: View = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView
        println("== $screen (${host.navController.currentDestination?.label ?: current.javaClass.simpleName})")
        texts(root).forEach { println(it) }
        // createBitmap throws for a zero width or height, so the root must be laid out by now.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start").mkdirs()
        // PNG is lossless, so the quality value of 100 has no effect.
        File("target/start/$screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: target/start/$screen.png")
    }
}
