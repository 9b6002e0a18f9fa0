/*
 * Holds the thumbnail and full-size photo addresses as strings and parses them into Uri values on
 * each access.
 */
package app.galrinia.app.photo

import android.net.Uri
import java.io.Serializable

class RemotePhoto(private val thumbnail: String, private val photo: String) : Serializable {

    val thumbnailUri: Uri
        get() = Uri.parse(thumbnail)

    val photoUri: Uri
        get() = Uri.parse(photo)
}
