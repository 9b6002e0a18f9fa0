package app.galrinia.app.data.filter

import android.util.Log

import app.galrinia.app.data.UserRatingCache
import app.galrinia.app.favorites.FavoriteDataProvider
import app.galrinia.app.playground.Playground

/**
 * Holds the filter settings. With every setting at its default the filter is inactive and filter()
 * returns all playgrounds unchanged.
 */
class PlaygroundFilter {
    private val tag = "PlaygroundFilter"

    var minRating: Float = 0.0f
    var myRated: Boolean = false
    var myUnrated: Boolean = false
    var myFavorites: Boolean = false
    var requireDescription: Boolean = false
    var requirePhotos: Boolean = false
    var requireToiletInfo: Boolean = false
    var recommended: Boolean = false
    var requiredFeatures: Array<Int> = arrayOf()

    /**
     * A minRating of zero or below turns the rating check off.
     */
    fun isActive(): Boolean =
        minRating > 0.0f ||
        myRated ||
        myUnrated ||
        myFavorites ||
        recommended ||
        requireDescription ||
        requirePhotos ||
        requireToiletInfo ||
        requiredFeatures.isNotEmpty()

    fun clear() {
        minRating = 0.0f
        myRated = false
        myUnrated = false
        myFavorites = false
        recommended = false
        requireDescription = false
        requirePhotos = false
        requireToiletInfo = false
        requiredFeatures = arrayOf()
    }

    /**
     * Returns a new array in the collection's iteration order; an empty input gives an empty
     * array.
     */
    fun filter(playgrounds: Collection<Playground>): Array<Playground> {
        if (!isActive()) {
            Log.i(tag, "Filter is inactive")
            return playgrounds.toTypedArray()
        }

        Log.i(tag, "Filter is active")
        return playgrounds.filter { isSatisfiedBy(it) }.toTypedArray()
    }

    private fun isSatisfiedBy(playground: Playground): Boolean {

        // With myRated set, minRating is checked against the user's own cached rating, not the
        // overall one. For example, with minRating 3.0, a playground rated 4.0 overall but 2.0 by
        // the user is dropped.
        if (myRated) {
            val rating = UserRatingCache.getRating(playground)
            if (rating == null) {
                return false // "rated by me" is activated and playground is not rated by me
            }

            if (minRating > 0 && rating < minRating) {
                return false // rating is set higher than the playground's rating
            }
        }
        else // check overall rating for the playground
        {
            if (minRating > 0 && playground.rating < minRating) {
                return false // rating is set higher than the playground's rating
            }
        }

        if (myUnrated && UserRatingCache.hasRating(playground)) {
            return false // "unrated by me" is activated and playground is rated by me
        }

        if (myFavorites && !FavoriteDataProvider.isFavorite(playground)) {
            return false // "only show favorites" is activated and playground is not a favorite
        }

        if (recommended && playground.recommended != true) {
            return false // "only show recommended" is activated and playground is not recommended
        }

        if (requirePhotos && playground.numberOfPhotos == 0) {
            return false // requires at least one photo
        }

        if (requireDescription) {
            if (playground.description == null) {
                return false // requires a description
            }

            // Null is rejected above, so this also rejects a description made only of whitespace.
            if (playground.description?.trim()?.isEmpty() == true) {
                return false // description is blank
            }
        }

        if (requireToiletInfo) {
            // A toilet value of "Nej" counts the same as no value.
            if (playground.toilet == null || playground.toilet == "Nej") {
                return false // requires toilet information
            }

            if (playground.toilet?.trim()?.isEmpty() == true) {
                return false // toilet information is blank
            }
        }

        if (requiredFeatures.isNotEmpty()) {
            // Every required feature must be present. A playground with null features never
            // passes.
            val playgroundFeatures = playground.features ?: return false

            if (!requiredFeatures.all { it -> playgroundFeatures.contains(it) }) {
                return false // one or more required features are not satisfied
            }
        }

        return true
    }
}
