/*
 * Seeds three favourite ids straight into shared preferences, opens the favourites screen from the
 * map's toolbar button, and checks that it lists their names in order. Tapping the second row
 * sends the screen's nav host to the standalone playground page. Its show-on-map menu item then
 * starts the map with a view intent carrying a playground's share link. The favourites activity is
 * started by hand from the intent the map recorded.
 */
package app.galrinia.app.favorites

import android.content.Intent
import android.net.Uri
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.galrinia.app.AppTest
import app.galrinia.app.R
import app.galrinia.app.map.MapActivity
import app.galrinia.app.util.SystemHelper
import app.galrinia.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class FavoritesTest : AppTest() {
    /** The toolbar's favourite button lists the favourites by name; one opens standalone, then on the map. */
    @Test
    fun favoritesScreen() {
        val ids = listOf("64a1f0c2e4b5d6a7b8c9d001", "64a1f0c2e4b5d6a7b8c9d009", "64a1f0c2e4b5d6a7b8c9d014")
        // The favourites exist only as stored ids, so the screen has to load them from
        // preferences.
        SystemHelper.sharedPreferences!!.edit().putStringSet("FavoriteIds", ids.toSet()).commit()
        val map = startMap()
        map.findViewById<android.view.View>(R.id.favoriteButton).performClick()
        val activity = start(FavoritesActivity::class.java, shadowOf(map).nextStartedActivity)

        val list = activity.findViewById<ListView>(R.id.favoritesListView)
        // Each row is built from the adapter directly rather than taken from laid-out children.
        val names = (0 until list.adapter.count).map {
            list.adapter.getView(it, null, list).findViewById<TextView>(R.id.nameTextView).text.toString()
        }
        // The names come back sorted by name, since the stored set has no order.
        assertEquals(listOf("Skeppsgossens lekpark", "Snöugglans lekpark", "Solgläntans lekplats"), names)

        shadowOf(list).performItemClick(1)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // Navigation and the playground load happen asynchronously, so each one is awaited.
        waitFor { navHost.navController.currentDestination?.id == R.id.standalonePlaygroundFragment2 }
        val shown = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        waitFor { shown.findViewById<TextView>(R.id.nameTextView).text == "Snöugglans lekpark" }

        // Show on map must start MapActivity with a view intent whose data is a playground's share
        // link.
        shadowOf(activity).clickMenuItem(R.id.action_show_on_map)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(MapActivity::class.java.name, intent.component?.className)
        assertEquals(Uri.parse("https://share.example/64a1f0c2e4b5d6a7b8c9d014"), intent.data)
    }
}
