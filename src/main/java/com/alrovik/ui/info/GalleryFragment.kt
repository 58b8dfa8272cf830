/*
 * Shows the restaurant gallery stored in preferences as a vertical list. onViewCreated copies the
 * saved items into galleryFeed and binds them to the RecyclerView through
 * RestaurantGalleryAdapter. Failures in either step are caught and printed, so the fragment shows
 * nothing instead of crashing.
 */
package com.alrovik.ui.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.adapter.RestaurantGalleryAdapter
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.RestaurantGallery
import com.alrovik.di.AppModule
import com.alrovik.ui.base.Application

class GalleryFragment : Fragment() {

    private var galleryAdapter: RestaurantGalleryAdapter? = null
    private var rvGallery: RecyclerView? = null
    private val galleryFeed: ArrayList<RestaurantGallery> = ArrayList()
    /**
     * Evaluated when the fragment is constructed, so Application.context must already be set or !!
     * throws.
     */
    private val myPreferences: MyPreferences? = AppModule.providePreferences(Application.context!!)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // Clearing first keeps items from doubling when the view is recreated for the same
            // fragment instance.
            galleryFeed.clear()
            // If the stored gallery is null, this throws before findViewById runs, leaving
            // rvGallery null. The second block then fails too and is also caught.
            galleryFeed.addAll(myPreferences!!.getGallery!!)

            /** set adapter */
            rvGallery = view.findViewById(R.id.rvGallery)
            galleryAdapter = RestaurantGalleryAdapter(galleryFeed)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Vertical, not reversed, so items appear in the stored order from top to bottom.
            rvGallery!!.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            rvGallery!!.adapter = galleryAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
