package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.RestaurantGallery

/** The restaurant's gallery: one row per picture, with its title and its image's address. */
class RestaurantGalleryAdapter(private val galleryList: ArrayList<RestaurantGallery>) :
    RecyclerView.Adapter<RestaurantGalleryAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvImage: TextView = view.findViewById(R.id.tvImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_restaurant_gallery, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvTitle.text = galleryList[position].title
        holder.tvImage.text = galleryList[position].image
    }

    override fun getItemCount(): Int = galleryList.size
}
