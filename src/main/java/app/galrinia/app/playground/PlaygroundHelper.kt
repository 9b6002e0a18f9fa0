/*
 * Extracts a playground id from a URI whose path is exactly one 24-character segment, otherwise
 * returning null.
 */
package app.galrinia.app.playground

import android.net.Uri

object PlaygroundHelper {
    fun parsePlaygroundId(uri: Uri?): String? {
        if (uri == null) return null
        if (uri.pathSegments.size != 1) return null
        val id = uri.pathSegments[0]
        if (id.length != 24) return null
        return id
    }
}
