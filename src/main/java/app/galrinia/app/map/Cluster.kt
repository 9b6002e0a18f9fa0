/*
 * Holds a cluster's coordinates in longitude, latitude order and converts them to LatLng,
 * returning null when they are missing or not exactly two values.
 */
package app.galrinia.app.map

import com.google.android.gms.maps.model.LatLng

class Cluster {
    var coordinates: Array<Float>? = null

    fun getLatLng(): LatLng? {
        return coordinates?.let {
            if (it.size != 2) return null
            LatLng(it[1].toDouble(), it[0].toDouble())
        }
    }
}
