package com.alrovik

import androidx.recyclerview.widget.RecyclerView
import com.alrovik.data.model.RestaurantGallery
import com.alrovik.ui.info.GalleryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GalleryTest : AppTest() {
    private fun picture(id: Int, title: String) = RestaurantGallery().apply {
        this.id = id
        this.title = title
        image = "gallery/$id.jpg"
    }

    private fun list() = (open(R.id.gallery) as GalleryFragment).requireView().findViewById<RecyclerView>(R.id.rvGallery)

    @Test
    fun eachStoredPictureShowsAsARow() {
        prefs.saveGallery(arrayListOf(picture(1, "Dining room"), picture(2, "Terrace"), picture(3, "Chef's table")))
        val rows = list()
        assertEquals(3, rows.adapter!!.itemCount)
        assertEquals(
            listOf("Dining room", "gallery/1.jpg", "Terrace", "gallery/2.jpg", "Chef's table", "gallery/3.jpg"),
            texts(rows)
        )
    }

    @Test
    fun withNoGalleryTheListStaysEmpty() {
        val rows = list()
        assertTrue(current is GalleryFragment)
        assertEquals(0, rows.adapter?.itemCount ?: 0)
        assertEquals(0, rows.childCount)
    }
}
