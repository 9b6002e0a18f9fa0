/*
 * Holds a playground's editable values and its chosen photo URIs for the edit screen, outliving
 * the fragment's views. populate loads the values from a Playground and clears them all when given
 * null. populateFromEdit loads them from an Edit and sets hasExistingEdit. The fragment reads and
 * writes the plain fields directly, and getEdit and updatePlayground both write the same eight
 * values out through updateEditable.
 */
package app.galrinia.app.playground.edit

import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.galrinia.app.playground.Editable
import app.galrinia.app.playground.Playground

class EditPlaygroundViewModel : ViewModel() {

    /**
     * The fragment reads this each time its view is created, so it must be set before the view is
     * built.
     */
    var isPhotosSectionVisible: Boolean = false

    var playground: Playground? = null
    var hasExistingEdit: Boolean = false

    var name: String? = null
    var description: String? = null
    var features: Array<Int>? = null
    var food: String? = null
    var toilet: String? = null
    var directions: String? = null
    var parking: String? = null
    var recommended: Boolean? = null

    /**
     * Starts as an empty array. addPhotos and removePhotoAt assign a new array rather than
     * changing the old one, so every change notifies observers.
     */
    val photoUris: MutableLiveData<Array<Uri>> = MutableLiveData(arrayOf())

    fun populate(playground: Playground?) {
        this.playground = playground

        name = playground?.name
        description = playground?.description
        food = playground?.food
        toilet = playground?.toilet
        directions = playground?.directions
        parking = playground?.parking
        features = playground?.features
        recommended = playground?.recommended
    }

    fun populateFromEdit(edit: Edit) {
        hasExistingEdit = true

        name = edit.name
        description = edit.description
        food = edit.food
        toilet = edit.toilet
        directions = edit.directions
        parking = edit.parking
        features = edit.features
        recommended = edit.recommended
    }

    fun getEdit(): Edit = Edit().also { updateEditable(it) }

    fun updatePlayground(playground: Playground) = updateEditable(playground)

    private fun updateEditable(editable: Editable) {
        editable.name = name
        editable.description = description
        editable.food = food
        editable.toilet = toilet
        editable.directions = directions
        editable.parking = parking
        editable.features = features
        editable.recommended = recommended
    }

    /**
     * For example, two current URIs plus one picked give a new three-element array; duplicates are
     * kept.
     */
    fun addPhotos(uris: Array<Uri>) {
        val currentUris = photoUris.value ?: arrayOf()
        photoUris.value = currentUris + uris
    }

    /**
     * index must lie within the current list, or removeAt throws IndexOutOfBoundsException;
     * nothing happens when photoUris has no value.
     */
    fun removePhotoAt(index: Int) {
        val currentUris = photoUris.value ?: return
        val mutableUris = currentUris.toMutableList()
        mutableUris.removeAt(index)
        photoUris.value = mutableUris.toTypedArray()
    }

}
