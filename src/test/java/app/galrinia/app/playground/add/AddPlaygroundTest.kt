/*
 * Drives the add-playground screens under Robolectric as a user would, then checks the result
 * through the API. The first test runs the whole path: the map's new-playground button, a marker
 * drag, Next, a Back that rebuilds the map, the details form with one picked photo, and submit.
 * The second recreates the activity twice, once while the photo picker is open and once right
 * after submit, and expects both the pick and the success message to survive. The third holds a
 * PhotoUriViewHolder's first image stream open with a latch, to show that a late load does not
 * replace a newer bind.
 */
package app.galrinia.app.playground.add

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import app.galrinia.app.AppTest
import app.galrinia.app.R
import app.galrinia.app.field
import app.galrinia.app.playground.add.photo.PhotoUriViewHolder
import app.galrinia.app.playground.edit.EditPlaygroundViewModel
import app.galrinia.app.apiGet
import app.galrinia.app.jpegFile
import app.galrinia.app.mapSurface
import app.galrinia.app.progressText
import app.galrinia.app.touch
import app.galrinia.app.waitFor
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

class AddPlaygroundTest : AppTest() {
    /** New-playground button, drag the marker, Next, details and a photo, submit. */
    @Test
    fun addPlayground() {
        val map = startMap()
        map.findViewById<View>(R.id.newPlaygroundButton).performClick()
        // Robolectric records the intent the button fired instead of launching it, so the test
        // takes it from the map's shadow and starts the activity itself.
        val activity = start(AddPlaygroundActivity::class.java, shadowOf(map).nextStartedActivity)

        val surface = mapSurface(activity, R.id.mapView)
        val addMap = surface.field<GoogleMap>("map")
        // GoogleMap offers no public list of markers, so the list is read from a private field by
        // name, and the test waits until a marker has been placed.
        waitFor { addMap.field<List<Marker>>("markers").isNotEmpty() }
        val marker = addMap.field<List<Marker>>("markers").single()
        val start = marker.position
        // Screen y grows downwards, so y -= 5 starts the touch 5 pixels above the marker's
        // position, on its icon rather than exactly at its anchor point.
        val from = addMap.projection.toScreenLocation(start).apply { y -= 5 }
        // The gesture passes through points 40,20 and 80,40 pixels from where it starts.
        touch(surface, from, Point(from.x + 40, from.y + 20), Point(from.x + 80, from.y + 40))
        val location = marker.position
        assertNotEquals(start, location)

        shadowOf(activity).clickMenuItem(R.id.action_next)
        waitFor { activity.findViewById<View>(R.id.addPhotoIconView) != null }
        // Back at the map, which is built anew, the marker stands where it was dropped.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.findViewById<View>(R.id.mapView) != null }
        val rebuilt = mapSurface(activity, R.id.mapView).field<GoogleMap>("map")
        // A different GoogleMap instance proves the map really was rebuilt, so the matching
        // position must come from state kept outside the old map.
        assertNotSame(addMap, rebuilt)
        waitFor { rebuilt.field<List<Marker>>("markers").singleOrNull()?.position == location }

        shadowOf(activity).clickMenuItem(R.id.action_next)
        waitFor { activity.findViewById<View>(R.id.addPhotoIconView) != null }
        activity.findViewById<EditText>(R.id.nameEditText).setText("Testlekplatsen")
        activity.findViewById<View>(R.id.addPhotoIconView).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        // Answers the picker as the user would, with RESULT_OK and the file URI of a JPEG.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(jpegFile())))
        shadowOf(activity).clickMenuItem(R.id.action_submit)
        waitFor { progressText(activity) == activity.getString(R.string.post_playground_success) }

        // A search near the dropped location, filtered by name, leaves out seeded playgrounds;
        // single fails if there is no match or more than one.
        val stored = apiGet("playgrounds?lat=${location.latitude}&lng=${location.longitude}").asJsonArray
            .map { it.asJsonObject }.single { it["name"].asString == "Testlekplatsen" }
        val coordinates = stored["location"].asJsonObject["coordinates"].asJsonArray
        // GeoJSON stores longitude first. A tolerance of 1e-6 degrees is about 0.1 m of latitude.
        assertEquals(location.longitude, coordinates[0].asDouble, 1e-6)
        assertEquals(location.latitude, coordinates[1].asDouble, 1e-6)
        assertEquals(1, apiGet("playgrounds/${stored["_id"].asString}/photos").asJsonArray.size())
        // Once two seconds of main-looper time pass after the success message, the screen must
        // have closed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.isFinishing)
    }

    /** Turned while the picker is open and again while the playground goes up, the screen keeps both. */
    @Test
    fun turningTheScreenKeepsThePickAndTheUpload() {
        val map = startMap()
        map.findViewById<View>(R.id.newPlaygroundButton).performClick()
        var activity = start(AddPlaygroundActivity::class.java, shadowOf(map).nextStartedActivity)
        shadowOf(activity).clickMenuItem(R.id.action_next)
        waitFor { activity.findViewById<View>(R.id.addPhotoIconView) != null }
        activity.findViewById<View>(R.id.addPhotoIconView).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // A new activity instance, as after turning the screen; the old reference is not used
        // again.
        activity = controllerOf(activity).recreate().get()
        val photo = Uri.fromFile(jpegFile())
        // The result goes to the new instance under the request code from before the recreation,
        // as the system would deliver it after a rotation.
        activity.activityResultRegistry.dispatchResult(pick.requestCode, Activity.RESULT_OK, Intent().setData(photo))
        // The view model outlives the recreation, so the picked URI must be there exactly once.
        assertArrayEquals(arrayOf(photo), ViewModelProvider(activity)[EditPlaygroundViewModel::class.java].photoUris.value)

        waitFor { activity.findViewById<EditText>(R.id.nameEditText) != null }
        activity.findViewById<EditText>(R.id.nameEditText).setText("Vändlekplatsen")
        shadowOf(activity).clickMenuItem(R.id.action_submit)
        // Recreated again while the upload runs; the success text must then appear on the new
        // instance.
        activity = controllerOf(activity).recreate().get()
        waitFor { progressText(activity) == activity.getString(R.string.post_playground_success) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // After the two-second success delay, no fragment tagged progress may remain.
        assertNull(activity.supportFragmentManager.findFragmentByTag("progress"))
    }

    /** A thumbnail cell bound anew keeps its new photo when the earlier, slower one arrives. */
    @Test
    fun aReboundThumbnailShowsItsNewPhoto() {
        val app = RuntimeEnvironment.getApplication()
        val slow = Uri.parse("content://app.galrinia.app.test/slow.jpg")
        val small = File.createTempFile("small", ".jpg").also { ImageIO.write(BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        val release = CountDownLatch(1)
        val opens = AtomicInteger()
        // Each open of the slow URI is counted and blocks on the latch before returning a 20 by 20
        // JPEG. This lets the test hold the first load past the second bind.
        shadowOf(app.contentResolver).registerInputStreamSupplier(slow) { opens.incrementAndGet(); release.await(); small.inputStream() }
        val holder = PhotoUriViewHolder(LayoutInflater.from(app).inflate(R.layout.thumbnail_gallery_item, null))
        val image = holder.itemView.findViewById<ImageView>(R.id.thumbnailImageView)

        holder.bind(slow, null)
        // The holder is rebound only after the first load has opened its stream and is blocked.
        waitFor { opens.get() == 1 }
        holder.bind(Uri.fromFile(jpegFile()), null)
        waitFor { (image.drawable as? BitmapDrawable)?.bitmap?.width == 40 }
        release.countDown()
        // A second open of the slow URI shows that its load went on after the release. The sleep
        // and idle give any late result time to reach the main thread.
        waitFor { opens.get() == 2 }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // Still 40 pixels wide, not the 20 of the late image.
        assertEquals(40, (image.drawable as BitmapDrawable).bitmap.width)
    }
}
