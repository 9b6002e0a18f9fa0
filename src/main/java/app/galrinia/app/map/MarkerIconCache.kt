/*
 * Supplies map marker bitmaps for playgrounds and draws each one through MarkerIconFactory only
 * once. The style is chosen from null, featured, selected, favorite, indoor and
 * detailed-information checks. That style name plus the presented rating text forms the key into
 * an in-memory map, so each distinct combination is rendered a single time. The factory's vertical
 * offset and cluster icon are exposed unchanged for map code.
 */
package app.galrinia.app.map

import android.content.Context
import android.util.Log
import app.galrinia.app.favorites.FavoriteDataProvider
import app.galrinia.app.map.MarkerIconFactory.MarkerStyle
import app.galrinia.app.playground.Playground
import app.galrinia.app.util.Presenter
import com.google.android.gms.maps.model.BitmapDescriptor

class MarkerIconCache(context: Context) {
    private val tag = "MarkerIconCache"
    private val factory = MarkerIconFactory(context)
    /**
     * The map grows with every new style-and-rating combination and is never cleared.
     */
    private val cache = mutableMapOf<String, BitmapDescriptor>()
    val verticalMarkerOffset = factory.markerCenterOffsetY
    val clusterMarkerIcon = factory.clusterMarkerIcon

    fun getMarkerIcon(
        playground: Playground?,
        selectedPlayground: Playground?,
    ): BitmapDescriptor {
        val markerStyle = getMarkerStyle(playground, selectedPlayground)
        // The same rating text serves as part of the cache key and as the label drawn on the
        // marker.
        val rating = Presenter.presentRating(playground)
        val markerIconKey = "$markerStyle$rating"
        // On a miss, the icon is rendered, stored and then returned. The return inside run exits
        // getMarkerIcon directly.
        return cache[markerIconKey]
            ?: run {
                val markerIcon = factory.getMarkerIcon(markerStyle, rating)
                cache[markerIconKey] = markerIcon
                return markerIcon
            }
    }

    private fun getMarkerStyle(
        playground: Playground?,
        selectedPlayground: Playground?,
    ): MarkerStyle =
        when {
            // A null playground is logged and shown with the plain no-information style.
            playground == null -> {
                Log.w(tag, "Attempting to get marker for non-existing playground")
                MarkerStyle.NO_INFO
            }
            // Checked before favorites and indoors, so a featured playground always gets a
            // promotion style, whatever its other flags.
            playground.isFeaturedOnMap -> {
                if (playground == selectedPlayground) MarkerStyle.PROMOTION_SELECTED else MarkerStyle.PROMOTION
            }
            else -> {
                // Within each branch, favorite beats indoors, which beats plain. Selection is
                // checked before detailed information.
                val isFavorite = FavoriteDataProvider.isFavorite(playground)
                if (playground == selectedPlayground) {
                    when {
                        isFavorite -> MarkerStyle.FAVORITE_SELECTED
                        playground.isIndoors -> MarkerStyle.INDOORS_SELECTED
                        else -> MarkerStyle.SELECTED
                    }
                } else if (playground.hasDetailedInformation()) {
                    when {
                        isFavorite -> MarkerStyle.FAVORITE_INFO
                        playground.isIndoors -> MarkerStyle.INDOORS_INFO
                        else -> MarkerStyle.INFO
                    }
                } else {
                    when {
                        isFavorite -> MarkerStyle.FAVORITE_NO_INFO
                        playground.isIndoors -> MarkerStyle.INDOORS_NO_INFO
                        else -> MarkerStyle.NO_INFO
                    }
                }
            }
        }
}
