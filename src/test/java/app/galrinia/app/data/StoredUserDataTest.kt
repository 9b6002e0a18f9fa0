/*
 * Checks the app's stored user state through its singletons: the per-playground rating cache and
 * its listeners, the favourites list and the ids it stores, the approval counts behind the
 * new-approvals flag, when release notes are due, and the stored map mode. Each test drives the
 * real singleton and reads the result back either from its getters or from the shared preferences
 * held by SystemHelper. Because these singletons hold shared state, the @After hook empties the
 * favourites so one test's favourites can't leak into the next.
 */
package app.galrinia.app.data

import app.galrinia.app.AppTest
import app.galrinia.app.Settings
import app.galrinia.app.Settings.MapMode.SATELLITE
import app.galrinia.app.Settings.MapMode.STANDARD
import app.galrinia.app.favorites.FavoriteDataProvider
import app.galrinia.app.playground.Playground
import app.galrinia.app.playground.PlaygroundDataProvider
import app.galrinia.app.startup.ReleaseNotesDialogHelper
import app.galrinia.app.startup.UserStatus
import app.galrinia.app.user.Rating
import app.galrinia.app.user.User
import app.galrinia.app.util.SystemHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class StoredUserDataTest : AppTest() {
    /**
     * Builds a bare playground with only an id and an optional name; the tests use the id for
     * identity and the name for sort order.
     */
    private fun playground(id: String, name: String? = null) = Playground(null).apply { this.id = id; this.name = name }
    private val preferences get() = SystemHelper.sharedPreferences!!

    @After
    fun forgetFavorites() = FavoriteDataProvider.updateFavorites(null)

    @Test
    fun ratingCacheSkipsIncompleteEntriesAndNotifiesOnlyChanges() {
        fun rating(id: String?, value: Int?) = Rating().apply { playground = id; rating = value }
        // Of the four ratings, the later "a" wins (4 over 2), and the entry with no playground and
        // the one with no value are both dropped, so "b" stays unrated.
        UserRatingCache.populate(arrayOf(rating("a", 2), rating("a", 4), rating(null, 3), rating("b", null)))
        assertEquals(4, UserRatingCache.getRating(playground("a")))
        assertFalse(UserRatingCache.hasRating(playground("b")))

        val changes = mutableListOf<Int>()
        val listener = object : UserRatingListener {
            override fun onPlaygroundRatingChanged(playground: Playground, rating: Int) { changes += rating }
        }
        UserRatingCache.addListener(listener)
        // Setting "a" to 4 repeats the cached value and fires nothing; "a" to 5 and the new "c" at
        // 1 both fire, giving [5, 1].
        listOf("a" to 4, "a" to 5, "c" to 1).forEach { (id, value) -> UserRatingCache.setRating(playground(id), value) }
        // Removed before the assertion so the listener doesn't outlive the test in the shared
        // cache.
        UserRatingCache.removeListener(listener)
        assertEquals(listOf(5, 1), changes)
    }

    @Test
    fun favoritesAreStoredByIdSortedByNameAndFollowUpdates() {
        fun names() = FavoriteDataProvider.getArray().map { it.name }
        fun storedIds() = FavoriteDataProvider.loadFavoriteIds().toSet()
        // The duplicate id "b" keeps a single entry, and the expected names show the first one
        // (Ek) wins over "Same id"; the list is sorted by name, so Björk comes before Ek.
        FavoriteDataProvider.updateFavorites(arrayOf(playground("b", "Ek"), playground("a", "Björk"), playground("b", "Same id")))
        assertEquals(listOf("Björk", "Ek"), names())
        assertEquals(setOf("a", "b"), storedIds())

        // Toggling "a" removes it by id even though this instance has no name; toggling "c" then
        // adds it.
        FavoriteDataProvider.toggleFavorite(playground("a"))
        FavoriteDataProvider.toggleFavorite(playground("c", "Lind"))
        // Updating "b" through the playground provider renames the favourite to Al, which now
        // sorts before Lind.
        PlaygroundDataProvider.updatePlayground(playground("b", "Al"))
        assertEquals(listOf("Al", "Lind"), names())
        assertEquals(setOf("b", "c"), storedIds())

        FavoriteDataProvider.updateFavorites(null)
        assertEquals(setOf<String>(), storedIds())
    }

    @Test
    fun onlyAGrownApprovalCountIsNew() {
        fun user(playgrounds: Int, edits: Int, photos: Int) =
            User().apply { playgroundsApproved = playgrounds; editsApproved = edits; photosApproved = photos }
        // Before any status is stored, one approved playground already counts as new.
        assertEquals(true, UserStatus.hasNewApprovals(user(1, 0, 0)))
        UserStatus.updateUserStatus(user(1, 2, 3))
        // After storing 1, 2 and 3, the same counts are not new, raising any single count by one
        // is, and a user whose counts all dropped to zero is not, so only growth counts.
        assertEquals(listOf(false, true, true, true, false),
            listOf(user(1, 2, 3), user(2, 2, 3), user(1, 3, 3), user(1, 2, 4), user(0, 0, 0)).map { UserStatus.hasNewApprovals(it) })
    }

    @Test
    fun releaseNotesShowOnceAfterAnUpdateAndNotAfterAFreshInstall() {
        // A fresh install shows no notes, and neither does its second start.
        assertNull(ReleaseNotesDialogHelper.getContents())
        SystemHelper.increaseAppStarts()
        assertNull(ReleaseNotesDialogHelper.getContents())

        // As if the notes last shown were those of an earlier version.
        preferences.edit().putInt("last-releasenotes-version", 29).commit()
        assertNotNull(ReleaseNotesDialogHelper.getContents())
        // Once the dialog is marked shown, the contents are null again, so the notes show only
        // once per update.
        ReleaseNotesDialogHelper.didShowStartupDialog()
        assertNull(ReleaseNotesDialogHelper.getContents())
    }

    @Test
    fun mapModeIsKeptAndAnyOtherStoredValueMeansStandard() {
        assertEquals(STANDARD, Settings.mapMode)
        Settings.mapMode = SATELLITE
        assertEquals(SATELLITE, Settings.mapMode)
        // 7 matches no mode, so the getter falls back to STANDARD rather than failing.
        preferences.edit().putInt("app.galrinia.app.mapMode", 7).commit()
        assertEquals(STANDARD, Settings.mapMode)
    }
}
