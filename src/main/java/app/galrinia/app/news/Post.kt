/*
 * Serializable news post model whose featured image is exposed only as an Android Uri. It falls
 * back to the default object text when the title is blank.
 */
package app.galrinia.app.news

import android.net.Uri
import java.io.Serializable
import java.net.URL
import java.util.Date

class Post : Serializable {
    var id = 0
    var title = ""
    var link: URL? = null
    var excerpt = ""
    var content = ""
    var date: Date? = null
    private var featuredImageUrl: URL? = null
    var categories = emptyArray<String>()

    override fun toString(): String {
        return if (title.isNotBlank()) title else super.toString()
    }

    fun getFeaturedImageUri(): Uri? {
        if (featuredImageUrl == null) {
            return null
        }

        // The java.net.URL is converted through its string form.
        return Uri.parse(featuredImageUrl.toString())
    }
}
