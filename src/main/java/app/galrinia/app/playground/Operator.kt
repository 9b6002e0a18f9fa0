/*
 * Serializable holder for an operator's name and note, with empty strings as defaults, plus an
 * optional ErrorReporting value.
 */
package app.galrinia.app.playground

import java.io.Serializable

class Operator : Serializable {
    var name: String = ""
    var note: String = ""
    var errorReporting: ErrorReporting? = null
}
