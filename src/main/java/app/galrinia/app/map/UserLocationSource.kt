/*
 * Singleton LocationSource that feeds the Maps my-location layer from the fused location provider
 * and remembers the newest fix for other callers. activate stores the listener and checks
 * fine-location permission. It then sends the provider's last known location once and requests
 * repeating high-accuracy updates delivered on the main looper. deactivate clears the listener and
 * removes the updates. lastKnownLocation is kept across deactivation.
 */
package app.galrinia.app.map

import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import app.galrinia.app.Galrinia
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.LocationSource.OnLocationChangedListener

object UserLocationSource : LocationSource {
    private const val tag = "UserLocationSource"
    private var lastKnownLocation: Location? = null
    private var listener: OnLocationChangedListener? = null
    /**
     * Looked up from the application instance on each access rather than stored.
     */
    private val context
        get() = Galrinia.shared.applicationContext

    /**
     * Created on first use, which can be either activate or deactivate.
     */
    private val locationClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Asks for updates about every second, and no more often than every half second.
     */
    private val locationRequest: LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000)
            .setMinUpdateIntervalMillis(500)
            .build()

    private val locationCallback =
        object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                Log.v(tag, "Got location update ${locationResult.lastLocation}")
                // Results without a last location are ignored.
                val location = locationResult.lastLocation ?: return
                lastKnownLocation = location
                // After deactivate the listener is null, so updates that still arrive only refresh
                // lastKnownLocation.
                listener?.onLocationChanged(location)
            }
        }

    fun getLastKnownLocation(): Location? {
        return lastKnownLocation
    }

    override fun activate(listener: OnLocationChangedListener) {
        Log.i(tag, "Starting location updates")
        // Stored before the permission check. When permission is missing, the listener is kept but
        // receives nothing until activate runs again with permission granted.
        this.listener = listener
        if (ActivityCompat.checkSelfPermission(
                context,
                MapConstants.LOCATION_PERMISSION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.w(tag, "Location permission not granted!")
            return
        }

        // This success callback uses the listener parameter captured here, not the field.
        locationClient.lastLocation.addOnSuccessListener { location ->
            Log.v(tag, "Got initial location $location")
            if (location != null) {
                lastKnownLocation = location
                listener.onLocationChanged(location)
            }
        }

        // Using the main looper delivers locationCallback on the main thread.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    override fun deactivate() {
        Log.i(tag, "Stopping location updates")
        listener = null
        // Removing the same callback object that activate registered is what stops the updates.
        locationClient.removeLocationUpdates(locationCallback)
    }
}
