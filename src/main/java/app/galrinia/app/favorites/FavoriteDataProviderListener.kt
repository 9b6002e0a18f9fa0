/*
 * Callbacks for a full reload of favorites and for one playground's favorite status changing.
 */
package app.galrinia.app.favorites

import app.galrinia.app.playground.Playground

interface FavoriteDataProviderListener {
    fun onFavoritesLoaded()
    fun onPlaygroundFavoriteStatusChanged(playground: Playground)
}
