package app.galrinia.app.playground

import android.graphics.Point
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.galrinia.app.R
import app.galrinia.app.apiServer
import app.galrinia.app.map
import app.galrinia.app.map.MapActivity
import app.galrinia.app.markers
import app.galrinia.app.util.SystemHelper
import app.galrinia.app.waitFor
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

// Helpers of the panel, add, edit and photo tests (kept here, not in TestSupport.kt).

/**
 * What Android's start gives and Robolectric's runner doesn't: the manifest's providers are created
 * (without PicassoProvider, Picasso.get() throws "context == null" wherever a picture shows), and
 * the app's files stay in one place (FileProvider keeps the roots of the first test's directories
 * in a static cache, so a later test's camera file gets no URI).
 */
fun hostLikeAndroid() {
    Robolectric.setupContentProvider(PicassoProvider::class.java)
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/** A finger down at the first point, moved through the others and lifted at the last. */
fun touch(view: View, vararg points: Point) {
    val time = SystemClock.uptimeMillis()
    points.forEachIndexed { i, p ->
        val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, p.x.toFloat(), p.y.toFloat(), 0))
    }
    val last = points.last()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, last.x.toFloat(), last.y.toFloat(), 0))
}

/** The map view that SupportMapFragment shows inside the container [id]. */
fun mapSurface(activity: FragmentActivity, id: Int): View = activity.findViewById<ViewGroup>(id).getChildAt(0)

/** Zooms the map in on [latLng] as a user would, then taps the marker drawn there: the panel opens. */
fun tapMarker(activity: MapActivity, latLng: LatLng, name: String) {
    val map = map(activity)!!
    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f))
    waitFor { markers(activity).any { it.position.latitude.toFloat() == latLng.latitude.toFloat() } }
    touch(mapSurface(activity, R.id.map), map.projection.toScreenLocation(latLng).apply { y -= 5 })
    waitFor { activity.findViewById<TextView>(R.id.nameTextView).text == name }
}

/** The text of the progress dialog that ProgressTask shows. */
fun progressText(activity: FragmentActivity): String? =
    (activity.supportFragmentManager.findFragmentByTag("progress") as? DialogFragment)?.dialog
        ?.findViewById<TextView>(R.id.text_view)?.text?.toString()

/** A GET on the API replacement as the app's user. */
fun apiGet(path: String): JsonElement = URL(apiServer.baseUrl + path).openConnection()
    .apply { setRequestProperty("Client-Id", SystemHelper.clientId) }
    .getInputStream().reader().use { JsonParser.parseReader(it) }

/** A small JPEG file, 40 by 30 pixels, as a picker would hand it back. */
fun jpegFile(): File = File.createTempFile("picked", ".jpg").also {
    ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", it)
    it.deleteOnExit()
}
