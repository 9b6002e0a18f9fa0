/*
 * Checks each PlaygroundFilter criterion against four playgrounds that differ in overall rating,
 * the user's own rating, favourite status, recommendation, photos, description, toilet info and
 * features. The user's ratings are seeded into UserRatingCache and one favourite into
 * FavoriteDataProvider, so the filter reads both singletons. The @After hook empties the
 * favourites again.
 */
package app.galrinia.app.data.filter

import app.galrinia.app.AppTest
import app.galrinia.app.data.UserRatingCache
import app.galrinia.app.favorites.FavoriteDataProvider
import app.galrinia.app.playground.Playground
import app.galrinia.app.user.Rating
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class PlaygroundFilterTest : AppTest() {
    @After
    fun forgetFavorites() = FavoriteDataProvider.updateFavorites(null)

    @Test
    fun eachCriterionKeepsOnlyTheMatchingPlaygrounds() {
        fun playground(id: String, rating: Float, init: Playground.() -> Unit) =
            Playground(null).apply { this.id = id; this.rating = rating; init() }
        // Going by the expected results, text that is only whitespace counts as missing, and so
        // does the toilet value "Nej".
        val all = listOf(
            playground("full", 4f) { recommended = true; numberOfPhotos = 1; description = "Fin"; toilet = "Ja"; features = arrayOf(0, 4) },
            playground("blank", 2f) { description = " "; toilet = " "; features = arrayOf(0) },
            playground("nej", 1f) { toilet = "Nej"; recommended = null },
            playground("bare", 0f) {})
        // The user rated "full" (4 overall) 2 and "nej" (1 overall) 3.
        UserRatingCache.populate(listOf("full" to 2, "nej" to 3).map { (id, value) -> Rating().apply { playground = id; rating = value } }.toTypedArray())
        FavoriteDataProvider.updateFavorites(arrayOf(all[1]))
        fun kept(setup: PlaygroundFilter.() -> Unit) = PlaygroundFilter().apply(setup).filter(all).map { it.id }

        // An empty filter keeps every playground, in input order.
        assertEquals(listOf("full", "blank", "nej", "bare"), kept {})
        // With minRating alone, only "full" passes, on its overall rating of 4.
        assertEquals(listOf("full"), kept { minRating = 3f })
        // Combined with myRated, minRating is checked against the user's own rating: "nej" passes
        // with 3 while "full" fails with 2.
        assertEquals(listOf("nej"), kept { myRated = true; minRating = 3f })
        assertEquals(listOf("full", "nej"), kept { myRated = true })
        // myUnrated keeps the two playgrounds that have no entry in the cache.
        assertEquals(listOf("blank", "bare"), kept { myUnrated = true })
        assertEquals(listOf("blank"), kept { myFavorites = true })
        assertEquals(listOf("full"), kept { recommended = true })
        assertEquals(listOf("full"), kept { requirePhotos = true })
        assertEquals(listOf("full"), kept { requireDescription = true })
        assertEquals(listOf("full"), kept { requireToiletInfo = true })
        // requiredFeatures needs every listed feature, in any order: [0] keeps "full" and "blank",
        // while [4, 0] keeps only "full".
        assertEquals(listOf("full", "blank"), kept { requiredFeatures = arrayOf(0) })
        assertEquals(listOf("full"), kept { requiredFeatures = arrayOf(4, 0) })
        // clear() resets every criterion, so the filter is no longer active.
        assertFalse(PlaygroundFilter().apply { myRated = true; requiredFeatures = arrayOf(1); clear() }.isActive())
    }
}
