/*
 * Holds the favorites screen's state across configuration changes: the user location, the list
 * state and the favorites array as LiveData.
 */
package app.galrinia.app.favorites

import android.location.Location
import android.os.Parcelable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.galrinia.app.playground.Playground

class FavoritesViewModel(): ViewModel() {
    var userLocation: Location? = null
    var listState: Parcelable? = null
    var favorites = MutableLiveData<Array<Playground>>(arrayOf())
}
