/*
 * Stores a serializable point in GeoJSON form, with longitude first in the coordinates. It
 * converts the point to a map LatLng, an Android Location and a latitude-first text form.
 */
package app.galrinia.app.playground

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

class GeoJsonPoint(private val coordinates: Array<Double>) : Serializable {

    /**
     * Reorders to GeoJSON's [longitude, latitude]: (59.3, 18.0) is stored as [18.0, 59.3], and
     * toString gives "59.3,18.0".
     */
    constructor(latitude: Double, longitude: Double) : this(arrayOf(longitude, latitude))
    constructor(latLng: LatLng) : this(latLng.latitude, latLng.longitude)

    private val type: String = "Point"
    private val latitude get() = coordinates[1]
    private val longitude get() = coordinates[0]

    val latLng get() = LatLng(latitude, longitude)
    fun getLocation(): Location {
        val location = Location("")
        location.latitude = latitude
        location.longitude = longitude
        return location
    }

    override fun toString() = "$latitude,$longitude"

    companion object {
        val empty = GeoJsonPoint(0.0, 0.0)
    }
}
