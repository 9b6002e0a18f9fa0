/*
 * Pairs an optional rating value with an optional playground string.
 */
package app.galrinia.app.user

class Rating {
	var rating: Int? = null
	var playground: String? = null
}
