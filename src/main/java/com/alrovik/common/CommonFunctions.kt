package com.alrovik.common

import android.content.Context
import android.location.Geocoder
import android.net.ConnectivityManager
import java.util.Locale

/**
 * Helpers shared across screens; nothing here keeps state between calls.
 */
object CommonFunctions {
    @Suppress("DEPRECATION")
    fun isConnected(context: Context?): Boolean {
        // A null context, or no connectivity service, counts as offline.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        // True only when there is an active network and it reports itself connected.
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** The parts joined into one text, leaving out the missing ones. */
    fun StringAppender(vararg parts: String?): String = parts.filterNotNull().joinToString("")

    /** The first address the device's geocoder finds at a position, or null. */
    @Suppress("DEPRECATION")
    fun getAddressByLocation(context: Context, latitude: Double, longitude: Double): android.location.Address? =
        Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()
}
