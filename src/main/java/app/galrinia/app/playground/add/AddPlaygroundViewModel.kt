/*
 * Holds the chosen location, which is null until it is set.
 */
package app.galrinia.app.playground.add

import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.model.LatLng

class AddPlaygroundViewModel : ViewModel() {

    var location: LatLng? = null

}
