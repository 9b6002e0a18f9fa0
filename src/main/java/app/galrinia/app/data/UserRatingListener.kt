/*
 * Callback that UserRatingCache invokes when a playground's cached rating changes.
 */
package app.galrinia.app.data

import app.galrinia.app.playground.Playground

interface UserRatingListener {
    fun onPlaygroundRatingChanged(playground: Playground, rating: Int)
}
