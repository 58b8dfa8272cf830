/*
 * Checks that pictures saved in prefs become rows of the gallery list, with images fetched from
 * the test server. Native graphics mode gives real bitmaps, so their size and pixels can be read.
 * The picture helper builds an entry whose image URL is the server's gallery path for its id. The
 * list helper opens the gallery destination and returns its RecyclerView. The first test looks up
 * the row images first, then steps the main looper until they fill, and checks them against the
 * served files.
 */
package com.alrovik

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.data.model.RestaurantGallery
import com.alrovik.ui.info.GalleryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryTest : AppTest() {
    private fun picture(id: Int, title: String) = RestaurantGallery().apply {
        this.id = id
        this.title = title
        image = app.getString(R.string.base_url) + "gallery/$id.png"
    }

    private fun list() = (open(R.id.gallery) as GalleryFragment).requireView().findViewById<RecyclerView>(R.id.rvGallery)

    @Test
    fun eachStoredPictureArrivesInItsRowAndARefusedOneLeavesTheTitle() {
        prefs.saveGallery(arrayListOf(picture(1, "Dining room"), picture(2, "Terrace"), picture(9, "Chef's table")))
        val rows = list()
        // The ImageViews are taken before waiting, so the wait and the checks watch the same
        // views. All three rows must already be laid out.
        val images = (0 until 3).map { rows.getChildAt(it).findViewById<ImageView>(R.id.ivImage) }
        // Picasso hands the decoded pictures to the screen in batches, 200 ms apart on the device's clock
        waitFor("the pictures") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // The third image never gets a drawable, so its part of the wait ends as soon as the
            // server has received its request.
            images[0].drawable != null && images[1].drawable != null && server.received.any { it.path == "gallery/9.png" } }
        idle()
        assertEquals(listOf("Dining room", "Terrace", "Chef's table"), texts(rows))
        // the served placeholders: stubs/server/gallery/1.png and 2.png, one colour each
        for ((image, colour) in listOf(images[0] to Color.rgb(0xC6, 0x28, 0x28), images[1] to Color.rgb(0x15, 0x65, 0xC0))) {
            val bitmap = (image.drawable as BitmapDrawable).bitmap
            // The centre pixel (48, 36) is half of the 96 by 72 size.
            assertEquals(96 to 72, bitmap.width to bitmap.height)
            assertEquals(colour, bitmap.getPixel(48, 36))
        }
        assertNull(images[2].drawable)
    }

    @Test
    fun withNoGalleryTheListStaysEmpty() {
        val rows = list()
        assertTrue(current is GalleryFragment)
        // With nothing saved the adapter may be absent, and the elvis operator counts that as zero
        // items.
        assertEquals(0, rows.adapter?.itemCount ?: 0)
        assertEquals(0, rows.childCount)
    }
}
