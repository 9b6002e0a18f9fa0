/*
 * Keeps the gallery's current page index across activity recreation; null means it has not been
 * set yet.
 */
package app.galrinia.app.photo

import androidx.lifecycle.ViewModel

class PhotoGalleryViewModel : ViewModel() {
    var selectedIndex: Int? = null
}
