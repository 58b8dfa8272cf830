package com.alrovik.common

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

/**
 * Finds the device's position with the LocationManager: the newest last known position of an
 * enabled provider, or else the next update of the first enabled provider. Callers hold the
 * location permission.
 */
class MyLocation {
    abstract class LocationResult {
        abstract fun gotLocation(location: Location?)
    }

    @SuppressLint("MissingPermission")
    fun getLocation(context: Context, result: LocationResult) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = manager.getProviders(true)
        // The newest fix across all enabled providers wins; providers with no last fix are
        // skipped.
        val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        // With no enabled provider the result is null at once and nothing is requested.
        if (last != null || providers.isEmpty()) {
            result.gotLocation(last)
            return
        }
        // Zero interval and zero distance, so the first update ends the wait.
        manager.requestLocationUpdates(providers[0], 0L, 0f, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // Removed on the first update, so the result is reported only once.
                manager.removeUpdates(this)
                result.gotLocation(location)
            }
        }, Looper.getMainLooper())
    }
}
