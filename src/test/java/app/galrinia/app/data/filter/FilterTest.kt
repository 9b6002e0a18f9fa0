/*
 * Drives the filter screen end to end. The map is zoomed over Stockholm until five markers show,
 * then the filter is opened from the map's button, changed, and left with Apply. The test then
 * checks the map's markers and whether the button is selected. The filter helper builds
 * FilterActivity from the intent the map started, because Robolectric only records that intent and
 * doesn't launch the activity.
 */
package app.galrinia.app.data.filter

import android.view.View
import app.galrinia.app.AppTest
import app.galrinia.app.R
import app.galrinia.app.map
import app.galrinia.app.map.MapActivity
import app.galrinia.app.markers
import app.galrinia.app.waitFor
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class FilterTest : AppTest() {
    @Test
    fun filterHidesPlaygroundsThatDontMatchAndClearResets() {
        val activity = startMap()
        // At zoom 13 over these coordinates, the test expects five single playground markers.
        map(activity)!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(59.33, 18.05), 13f))
        waitFor { markers(activity).size == 5 }
        val button = activity.findViewById<View>(R.id.filterButton)

        filter(activity) { it.findViewById<View>(R.id.recommendedSwitch).performClick() }
        // Only the recommended playground stays, and the button's selected state marks the filter
        // as active.
        assertEquals(listOf("64a1f0c2e4b5d6a7b8c9d003"), markers(activity).map { it.tag })
        assertTrue(button.isSelected)

        filter(activity) { shadowOf(it).clickMenuItem(R.id.action_clear) }
        assertEquals(5, markers(activity).size)
        assertFalse(button.isSelected)
    }

    /** Opens the filter with the map's button, [sets] it and leaves it with Apply. */
    private fun filter(activity: MapActivity, sets: (FilterActivity) -> Unit) {
        activity.findViewById<View>(R.id.filterButton).performClick()
        // The recorded intent is turned into a running FilterActivity by hand.
        val controller = Robolectric.buildActivity(FilterActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        sets(controller.get())
        shadowOf(controller.get()).clickMenuItem(R.id.action_apply)
        // Apply must finish the activity, which is then torn down so it doesn't linger into the
        // next step.
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }
}
