package app.galrinia.app.playground

import java.io.Serializable
import java.util.Date

/**
 * Where a playground's data came from, and when.
 */
class Source : Serializable {
    var name: String? = null
    var date: Date? = null
}
