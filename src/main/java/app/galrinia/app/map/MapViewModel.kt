/*
 * Keeps map screen state in a ViewModel so it outlives configuration changes. Follow mode is held
 * as LiveData for observers. The other fields are plain values, such as the last camera position,
 * panel state, a pending playground id and whether permission was already requested.
 */
package app.galrinia.app.map

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.galrinia.app.Galrinia
import com.google.android.gms.maps.model.CameraPosition
import org.matomo.sdk.extra.TrackHelper

class MapViewModel : ViewModel() {
    var followUserMode =
        MutableLiveData(
            FollowUserMode.Follow,
        )

    /**
     * Without direction support, the mode is forced to Follow. Otherwise Follow becomes
     * FollowWithDirection, and any other value, including Off, becomes Follow. Each toggle records
     * a Matomo event named after the new mode.
     */
    fun toggleFollowUserMode(isDirectionAvailable: Boolean) {
        if (!isDirectionAvailable) {
            followUserMode.value = FollowUserMode.Follow
            return
        }

        followUserMode.value =
            if (followUserMode.value == FollowUserMode.Follow) {
                TrackHelper.track().event("Map", "Follow user").name("With heading").with(Galrinia.tracker)
                FollowUserMode.FollowWithDirection
            } else {
                TrackHelper.track().event("Map", "Follow user").name("Without heading").with(Galrinia.tracker)
                FollowUserMode.Follow
            }
    }

    var mapPosition: CameraPosition? = null

    var playgroundPanelState: Int? = null

    var pendingPlaygroundId: String? = null

    var didAskForPermission = false
}
