package com.lorrilio.nora

import android.content.Context
import android.location.Location
import android.location.LocationManager

/**
 * Reads the device position once, when created: the last known location of the GPS provider,
 * or of the network provider when GPS has none. canGetLocation() tells whether either provider is
 * enabled; without a cached fix (or without permission) the coordinates stay 0.0.
 */
class GPSTracker(context: Context) {

    private var locationEnabled = false
    private var lat = 0.0
    private var lng = 0.0

    init {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (manager != null) {
            var location: Location? = null
            for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
                if (!manager.isProviderEnabled(provider)) continue
                locationEnabled = true
                if (location == null) {
                    location = try {
                        manager.getLastKnownLocation(provider)
                    } catch (e: SecurityException) {
                        // location permission not granted
                        null
                    }
                }
            }
            if (location != null) {
                lat = location.latitude
                lng = location.longitude
            }
        }
    }

    fun canGetLocation(): Boolean {
        return locationEnabled
    }

    fun getLatitude(): Double {
        return lat
    }

    fun getLongitude(): Double {
        return lng
    }
}
