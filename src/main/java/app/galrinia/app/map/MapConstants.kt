/*
 * Fixed values shared by the map package: the starting camera, the location permission, zoom
 * levels and marker z-indexes.
 */
package app.galrinia.app.map

import android.Manifest
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

internal object MapConstants {
    private const val INITIAL_ZOOM = 4.8f
    private val INITIAL_CENTER = LatLng(63.0, 17.0)
    /**
     * Built once from the centre and zoom above, and reused wherever the initial camera is
     * applied.
     */
    val INITIAL_CAMERA: CameraUpdate = CameraUpdateFactory.newLatLngZoom(INITIAL_CENTER, INITIAL_ZOOM)

    const val LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION
    const val CLUSTER_ZOOM_THRESHOLD = 11.5f
    const val CLUSTER_ZOOM_LEVEL = 13.0f
    const val USER_ZOOM = 16.0f
    const val PLAYGROUND_ZOOM = 16.0f
    const val SEARCH_RESULT_ZOOM_LEVEL = 13.0f

    const val DEFAULT_MARKER_Z_INDEX = 0f
    /**
     * Higher than the default z-index, so promotion markers are drawn above overlapping ordinary
     * markers.
     */
    const val PROMOTION_MARKER_Z_INDEX = 10f
}
