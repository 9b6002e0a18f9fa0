/*
 * Converts between Android Location and Maps LatLng. The nullable variants pass null straight
 * through.
 */
package app.galrinia.app.location

import android.location.Location
import com.google.android.gms.maps.model.LatLng

object LocationHelper {
    /**
     * Null-safe wrapper around getLatLng for callers holding an optional Location.
     */
    fun getLatLngMaybe(location: Location?): LatLng? {
        if (location == null) return null
        return this.getLatLng(location)
    }
    /**
     * @return LatLng form of the location.
     */
    fun getLatLng(location: Location): LatLng {
        return LatLng(location.latitude, location.longitude)
    }

    /**
     * @return Location form of the LatLng.
     */
    fun getLocation(latLng: LatLng?): Location? {
        if (latLng == null) return null

        // Built with an empty provider name. Only latitude and longitude are copied, so every
        // other field keeps its default.
        val location = Location("")
        location.latitude = latLng.latitude
        location.longitude = latLng.longitude
        return location
    }
}
