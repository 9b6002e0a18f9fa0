/*
 * Exercises the map screen in MapActivity under Robolectric: the start camera and cluster markers,
 * loading the user and showing the startup dialogs, taps on clusters and markers with the
 * bottom-sheet panel, rating and favouriting from the panel, the map mode, following the user's
 * location, playground links, and failed loads. Small extension helpers tap the Solgläntan marker,
 * read the bottom sheet's state, find the panel fragment's view and move the camera. views
 * flattens a view tree so snackbars and texts can be searched. Each test starts from startMap and
 * uses waitFor for asynchronous work.
 */
package app.galrinia.app.map

import android.Manifest
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import android.content.pm.PackageManager
import android.location.Location
import android.graphics.Point
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import app.galrinia.app.AppTest
import app.galrinia.app.Flags
import app.galrinia.app.R
import app.galrinia.app.Settings
import app.galrinia.app.data.ApiClient
import app.galrinia.app.data.UserRatingCache
import app.galrinia.app.favorites.FavoriteDataProvider
import app.galrinia.app.field
import app.galrinia.app.map
import app.galrinia.app.mapSurface
import app.galrinia.app.markers
import app.galrinia.app.playground.PlaygroundDataProvider
import app.galrinia.app.playground.PlaygroundDataProviderListener
import app.galrinia.app.setField
import app.galrinia.app.tapMarker
import app.galrinia.app.touch
import app.galrinia.app.map.modetoggle.MapModeToggleFragment
import app.galrinia.app.startup.ReleaseNotesDialogFragment
import app.galrinia.app.startup.ReleaseNotesDialogHelper
import app.galrinia.app.startup.UserFeedbackDialogFragment
import app.galrinia.app.util.SystemHelper
import app.galrinia.app.requestsDone
import app.galrinia.app.waitFor
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

class MapTest : AppTest() {
    private val stockholm = LatLng(59.33, 18.05)
    /**
     * Id of Solgläntans lekplats, the playground most tests tap.
     */
    private val solglantan = "64a1f0c2e4b5d6a7b8c9d001"

    /**
     * Taps the marker at Solgläntan's position, which is expected to carry this title.
     */
    private fun MapActivity.tapSolglantan() = tapMarker(this, LatLng(59.342, 18.04), "Solgläntans lekplats")

    private fun MapActivity.panelState() = BottomSheetBehavior.from(findViewById<View>(R.id.bottomSheet)).state

    private fun MapActivity.panel(): View = supportFragmentManager.findFragmentById(R.id.playground)!!.requireView()

    /**
     * At zoom 15 the map is expected to show single playground markers tagged with ids instead of
     * clusters.
     */
    private fun MapActivity.showArea(latLng: LatLng) {
        map(this)!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
    }

    /**
     * Depth-first list of the view and all its descendants, with the view itself first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf()

    @Test
    fun startDrawsClustersLoadsTheUserAndShowsFeedbackThenReleaseNotesOnceAfterAnUpdate() {
        val prefs = SystemHelper.sharedPreferences!!
        // With a client id stored, startup loads that user's ratings, and Solgläntan's cached
        // rating is expected to be 4.
        prefs.edit().putString("client-id", "feedc0ffee01").commit()
        val activity = startMap()

        val map = map(activity)!!
        // The first start shows a fixed overview at 63, 17 and zoom 4.8, with one untagged marker
        // per cluster.
        assertEquals(LatLng(63.0, 17.0), map.cameraPosition.target)
        assertEquals(4.8f, map.cameraPosition.zoom)
        assertEquals(PlaygroundDataProvider.clusters.size, markers(activity).size)
        assertTrue(markers(activity).all { it.tag == null })
        assertEquals(4, UserRatingCache.field<Map<String, Int>>("playgroundRatings")[solglantan])
        assertTrue(Flags.isDonationsEnabled())
        // The first start counts as one app start and shows the feedback dialog.
        assertEquals(1, SystemHelper.getNumberOfAppStarts())
        waitFor { activity.supportFragmentManager.findFragmentByTag("Dialog") is UserFeedbackDialogFragment }

        // A later start after the notes of an older version were shown brings up the release
        // notes, and accepting them clears the contents.
        prefs.edit().putInt("app-starts", 2).putInt("last-releasenotes-version", 29).commit()
        val updated = startMap().supportFragmentManager
        val releaseNotes = updated.findFragmentByTag("Dialog") as ReleaseNotesDialogFragment
        (releaseNotes.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { ReleaseNotesDialogHelper.getContents() == null }
    }

    /** Of two startup dialogs, the second waits through a pause and shows once the first is closed. */
    @Test
    fun startupDialogsShowOneAtATime() {
        SystemHelper.sharedPreferences!!.edit().putString("client-id", "feedc0ffee01")
            .putInt("app-starts", 2).putInt("last-releasenotes-version", 29).commit()
        val activity = startMap()
        waitFor { requestsDone() }
        // Pausing and resuming gives the dialogs another chance to show; single() below fails if
        // both appear at once.
        controllerOf(activity).pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val dialogs = { activity.supportFragmentManager.fragments.filter { it.tag == "Dialog" } }
        val first = dialogs().single() as DialogFragment
        first.dismiss()
        // The dialog that follows must be a different fragment, not the dismissed one shown again.
        waitFor { dialogs().singleOrNull()?.let { it !== first } == true }
    }

    @Test
    fun zoomingInDrawsNearbyPlaygroundsAndAFailedLoadShowsOneSnackbar() {
        val activity = startMap()
        activity.showArea(stockholm)
        waitFor { markers(activity).any { it.tag == solglantan } }
        assertTrue(markers(activity).all { it.tag is String })

        var errors = 0
        PlaygroundDataProvider.addListener(object : PlaygroundDataProviderListener {
            override fun onError(error: Exception?) { errors++ }
        })
        // With a base URL that nothing answers, the following area loads fail.
        ApiClient.baseUrl = "http://127.0.0.1:1/"
        activity.showArea(LatLng(57.7, 11.97))
        activity.showArea(LatLng(55.6, 13.0))
        // Two failed areas give two errors but only one snackbar, which carries the no-network
        // text.
        waitFor { errors == 2 }
        val snackbars = views(activity.window.decorView).filterIsInstance<Snackbar.SnackbarLayout>()
        assertEquals(1, snackbars.size)
        assertTrue(views(snackbars[0]).any { it is TextView && it.text == activity.getString(R.string.error_no_network) })
    }

    @Test
    fun tappingAClusterZoomsInAndTappingAMarkerOpensThePanelUntilTheMapIsTapped() {
        val activity = startMap()
        val cluster = markers(activity).first()
        // The tap lands 5 px above the cluster's anchor point, and it is expected to zoom to 13
        // centred on the cluster.
        touch(mapSurface(activity, R.id.map), map(activity)!!.projection.toScreenLocation(cluster.position).apply { y -= 5 })
        assertEquals(13f, map(activity)!!.cameraPosition.zoom)
        assertEquals(cluster.position, map(activity)!!.cameraPosition.target)

        activity.tapSolglantan()
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, activity.panelState())
        assertTrue(activity.panel().findViewById<TextView>(R.id.descriptionTextView).text.isNotBlank())

        // A tap in the corner, away from the markers, hides the panel.
        touch(mapSurface(activity, R.id.map), Point(5, 5))
        waitFor { activity.panelState() == BottomSheetBehavior.STATE_HIDDEN }
    }

    @Test
    fun ratingFromThePanelIsPostedAndComesBackOnThePlayground() {
        val activity = startMap()
        activity.tapSolglantan()
        val before = PlaygroundDataProvider.getPlayground(solglantan)!!.numberOfRatings
        val ratingBar = activity.panel().findViewById<RatingBar>(R.id.ratingBar)
        // Calls the listener as if the user set 3 stars (fromUser true).
        ratingBar.onRatingBarChangeListener.onRatingChanged(ratingBar, 3f, true)

        // Waits until the rating reaches the cache, then expects the playground's count of ratings
        // to have grown by one.
        waitFor { UserRatingCache.getRating(PlaygroundDataProvider.getPlayground(solglantan)) == 3 }
        assertEquals(before + 1, PlaygroundDataProvider.getPlayground(solglantan)!!.numberOfRatings)
    }

    @Test
    fun favouriteButtonTogglesTheFavouriteItsMarkerAndStoredIds() {
        val activity = startMap()
        activity.tapSolglantan()
        val marker = markers(activity).first { it.tag == solglantan }
        // The marker's icon is read by reflection, so the test can see that favouriting changes
        // it.
        val icon = marker.field<Any>("icon")

        activity.panel().findViewById<View>(R.id.favoriteButton).performClick()
        assertTrue(FavoriteDataProvider.isFavorite(PlaygroundDataProvider.getPlayground(solglantan)!!))
        assertEquals(setOf(solglantan), FavoriteDataProvider.loadFavoriteIds().toSet())
        assertNotEquals(icon, marker.field<Any>("icon"))

        activity.panel().findViewById<View>(R.id.favoriteButton).performClick()
        // A second tap undoes the favourite and empties the stored ids.
        assertTrue(FavoriteDataProvider.loadFavoriteIds().isEmpty())
    }

    @Test
    fun mapModeToggleSwitchesToSatelliteAndKeepsItAcrossStarts() {
        val activity = startMap()
        activity.supportFragmentManager.fragments.first { it is MapModeToggleFragment }.requireView()
            .findViewById<View>(R.id.map_mode_toggle_button).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Satellite is chosen through the popup's listener; it gives a hybrid map and is kept in
        // Settings, so a new map also starts as hybrid.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_satellite))

        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map(activity)!!.mapType)
        assertEquals(Settings.MapMode.SATELLITE, Settings.mapMode)
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map(startMap())!!.mapType)
    }

    @Test
    fun theLocationButtonAsksForPermissionThenTheMapFollowsTheUserUntilAGesture() {
        val activity = startMap()
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        // A first denial arrives, then the recorded request is cleared so the button's own request
        // can be checked by itself.
        activity.onRequestPermissionsResult(1, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(activity).setField("lastRequestedPermission", null)
        activity.findViewById<View>(R.id.locationButton).performClick()
        assertEquals(permission, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
        // Granted both in the shadow and through the callback, so the activity can start location
        // updates.
        activity.onRequestPermissionsResult(1, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_GRANTED))

        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.85; longitude = 17.64; time = System.currentTimeMillis() }
        shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(here)
        // A fresh fix centres the map on it at zoom 16 while it follows the user.
        waitFor { map(activity)!!.cameraPosition.target == LatLng(59.85, 17.64) }
        assertEquals(16f, map(activity)!!.cameraPosition.zoom)

        // A drag from (100, 100) to (200, 250) counts as a gesture and turns following off; the
        // location button turns it back on.
        touch(mapSurface(activity, R.id.map), Point(100, 100), Point(200, 250))
        val viewModel = activity.field<MapViewModel>("viewModel")
        assertEquals(FollowUserMode.Off, viewModel.followUserMode.value)

        activity.findViewById<View>(R.id.locationButton).performClick()
        assertEquals(FollowUserMode.Follow, viewModel.followUserMode.value)
    }

    @Test
    fun aPlaygroundLinkOpensTheMapOnThatPlayground() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/64a1f0c2e4b5d6a7b8c9d008"))
        // The link's last path part picks the playground; its panel opens half expanded, with the
        // camera on it.
        val activity = startMap(link)
        waitFor { activity.panelState() == BottomSheetBehavior.STATE_HALF_EXPANDED }
        assertEquals("Havsörnens lekplats", activity.panel().findViewById<TextView>(R.id.nameTextView).text.toString())
        assertEquals(LatLng(57.7, 11.97), map(activity)!!.cameraPosition.target)
    }
}
