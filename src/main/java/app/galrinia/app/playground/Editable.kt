/*
 * Declares the nullable, user-editable descriptive fields of a playground, which Playground
 * implements.
 */
package app.galrinia.app.playground

interface Editable {
    var name: String?
    var features: Array<Int>?
    var description: String?
    var directions: String?
    var parking: String?
    var toilet: String?
    var food: String?
    var recommended: Boolean?
}
