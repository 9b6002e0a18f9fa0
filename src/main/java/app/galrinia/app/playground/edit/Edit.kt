package app.galrinia.app.playground.edit

import app.galrinia.app.playground.Editable
import java.io.Serializable

/**
 * The user's suggested changes to a playground. Every field is nullable, as in Editable.
 */
class Edit : Editable, Serializable {
    override var name: String? = null
    override var features: Array<Int>? = null
    override var description: String? = null
    override var directions: String? = null
    override var parking: String? = null
    override var toilet: String? = null
    override var food: String? = null
    override var recommended: Boolean? = null
}
