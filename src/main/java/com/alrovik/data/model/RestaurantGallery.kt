package com.alrovik.data.model

/** One picture of the restaurant's gallery. */
class RestaurantGallery {
    var id: Int? = null
    var title: String? = null
    /**
     * Picture address; a null or blank value loads nothing in the gallery.
     */
    var image: String? = null
}
