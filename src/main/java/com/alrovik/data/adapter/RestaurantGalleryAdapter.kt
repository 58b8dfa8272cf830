package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.RestaurantGallery
import com.squareup.picasso.Picasso

/** The restaurant's gallery: one row per picture, the picture loaded from its address, with its title. */
class RestaurantGalleryAdapter(private val galleryList: ArrayList<RestaurantGallery>) :
    RecyclerView.Adapter<RestaurantGalleryAdapter.ViewHolder>() {

    /**
     * Views are looked up once per holder and reused for every row it binds.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val ivImage: ImageView = view.findViewById(R.id.ivImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_restaurant_gallery, parent, false))

    /**
     * Picasso replaces any earlier load for the same ImageView, so a late picture never lands on a
     * reused row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A missing title shows as empty text.
        holder.tvTitle.text = galleryList[position].title
        // a picture that can't be had leaves the image empty (a blank address loads nothing)
        Picasso.get().load(galleryList[position].image?.takeIf { it.isNotBlank() }).into(holder.ivImage)
    }

    override fun getItemCount(): Int = galleryList.size
}
