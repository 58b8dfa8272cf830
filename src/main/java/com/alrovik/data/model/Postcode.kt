/*
 * Result of postcode/search, with both coordinates arriving and stored as text.
 */
package com.alrovik.data.model

class Postcode {
    var latitude: String? = null
    var longitude: String? = null
}
