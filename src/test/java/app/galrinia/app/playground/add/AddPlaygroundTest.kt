package app.galrinia.app.playground.add

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.galrinia.app.AppTest
import app.galrinia.app.R
import app.galrinia.app.field
import app.galrinia.app.apiGet
import app.galrinia.app.jpegFile
import app.galrinia.app.mapSurface
import app.galrinia.app.progressText
import app.galrinia.app.touch
import app.galrinia.app.waitFor
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class AddPlaygroundTest : AppTest() {
    /** Job 13: new-playground button, drag the marker, Next, details and a photo, submit. */
    @Test
    fun addPlayground() {
        val map = startMap()
        map.findViewById<View>(R.id.newPlaygroundButton).performClick()
        val activity = start(AddPlaygroundActivity::class.java, shadowOf(map).nextStartedActivity)

        val surface = mapSurface(activity, R.id.mapView)
        val addMap = surface.field<GoogleMap>("map")
        waitFor { addMap.field<List<Marker>>("markers").isNotEmpty() }
        val marker = addMap.field<List<Marker>>("markers").single()
        val start = marker.position
        val from = addMap.projection.toScreenLocation(start).apply { y -= 5 }
        touch(surface, from, Point(from.x + 40, from.y + 20), Point(from.x + 80, from.y + 40))
        val location = marker.position
        assertNotEquals(start, location)

        shadowOf(activity).clickMenuItem(R.id.action_next)
        waitFor { activity.findViewById<View>(R.id.addPhotoIconView) != null }
        activity.findViewById<EditText>(R.id.nameEditText).setText("Testlekplatsen")
        activity.findViewById<View>(R.id.addPhotoIconView).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(jpegFile())))
        shadowOf(activity).clickMenuItem(R.id.action_submit)
        waitFor { progressText(activity) == activity.getString(R.string.post_playground_success) }

        val stored = apiGet("playgrounds?lat=${location.latitude}&lng=${location.longitude}").asJsonArray
            .map { it.asJsonObject }.single { it["name"].asString == "Testlekplatsen" }
        val coordinates = stored["location"].asJsonObject["coordinates"].asJsonArray
        assertEquals(location.longitude, coordinates[0].asDouble, 1e-6)
        assertEquals(location.latitude, coordinates[1].asDouble, 1e-6)
        assertEquals(1, apiGet("playgrounds/${stored["_id"].asString}/photos").asJsonArray.size())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.isFinishing)
    }
}
