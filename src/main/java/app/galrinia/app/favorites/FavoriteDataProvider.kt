/*
 * Keeps the user's favorite playgrounds in memory as a set, writes their ids to shared preferences
 * after every change and notifies listeners of each change. updateFavorites replaces the whole
 * set, while toggleFavorite adds or removes one playground; both save before notifying. Favorite
 * instances are refreshed when PlaygroundDataProvider reports an update.
 */
package app.galrinia.app.favorites

import android.util.Log

import app.galrinia.app.data.ListenerManager
import app.galrinia.app.playground.Playground
import app.galrinia.app.playground.PlaygroundDataProvider
import app.galrinia.app.playground.PlaygroundDataProviderListener
import app.galrinia.app.util.SystemHelper

object FavoriteDataProvider: ListenerManager<FavoriteDataProviderListener>() {

    private const val tag = "FavoriteDataProvider"
    private const val PREFERENCES_KEY_FAVORITES = "FavoriteIds"

    private var favorites: Set<Playground> = setOf()

    private val dataProviderListener = object : PlaygroundDataProviderListener {
        // Playgrounds that are not favorites are ignored. For a favorite, the old instance is
        // removed before the new one is added, because adding an element equal to one already in a
        // set keeps the instance that was there.
        override fun onPlaygroundUpdated(playground: Playground) {
            if (!isFavorite(playground)) {
                return
            }

            // replace the stored instance with the updated one
            favorites = favorites.minus(playground).plus(playground)
        }
    }

    init {
        // Runs on first access to this object, so updates are only tracked from then on.
        PlaygroundDataProvider.addListener(dataProviderListener)
    }

    fun getArray(): Array<Playground> {
        return favorites.sortedBy { it.present() }.toTypedArray()
    }

    fun updateFavorites(favorites: Array<Playground>?) {
        // Null becomes an empty set, and duplicate playgrounds collapse into one entry.
        this.favorites = (favorites ?: arrayOf<Playground>()).toSet()
        saveFavorites()
        notifyListeners { it.onFavoritesLoaded() }
    }

    fun isFavorite(playground: Playground): Boolean {
        return favorites.contains(playground)
    }

    fun toggleFavorite(playground: Playground) {
        if (isFavorite(playground)) {
            removeFavorite(playground)
        } else {
            addFavorite(playground)
        }
    }

    private fun addFavorite(playground: Playground) {
        Log.i(tag, "Adding favorite ${playground.id}")
        favorites = favorites.plus(playground)
        saveFavorites()

        notifyListeners { it.onPlaygroundFavoriteStatusChanged(playground) }
    }

    private fun removeFavorite(playground: Playground) {
        Log.i(tag, "Removing favorite ${playground.id}")
        favorites = favorites.minus(playground)
        saveFavorites()

        notifyListeners { it.onPlaygroundFavoriteStatusChanged(playground) }
    }

    fun loadFavoriteIds(): Array<String> {
        // Yields an empty array when the preferences or the key are absent.
        return SystemHelper.sharedPreferences?.getStringSet(PREFERENCES_KEY_FAVORITES, setOf())?.toTypedArray() ?: arrayOf()
    }

    private fun saveFavorites() {
        val prefs = SystemHelper.sharedPreferences ?: return
        val favoriteIds = favorites.map { it.id }

        with (prefs.edit()) {
            putStringSet(PREFERENCES_KEY_FAVORITES, favoriteIds.toSet())
            apply()
        }
    }
}
