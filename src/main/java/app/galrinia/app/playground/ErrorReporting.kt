package app.galrinia.app.playground

import java.io.Serializable

/**
 * Where errors in a playground can be reported to its operator. Each field is null when the
 * operator does not offer that way.
 */
class ErrorReporting : Serializable {
    var url: String? = null
    var email: String? = null
    var phone: String? = null
    var app: String? = null
    var facebook: String? = null
}
