package app.galrinia.app

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.galrinia.app.data.ApiClient
import app.galrinia.app.data.UserRatingCache
import app.galrinia.app.map.Cluster
import app.galrinia.app.map.MapActivity
import app.galrinia.app.playground.Playground
import app.galrinia.app.playground.PlaygroundDataProvider
import app.galrinia.app.util.SystemHelper
import app.galrinia.stubs.ApiServer
import com.android.volley.RequestQueue
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.squareup.picasso.PicassoProvider
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** One API replacement for the whole run, on a free port of this machine. */
val apiServer: ApiServer by lazy { ApiServer.start() }

/**
 * Base of the tests that run the app: the API points at the replacement, and the shared data
 * providers, which outlive a test in Robolectric's class loader, start empty.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun pointAtServer() {
        // Android creates the providers that the manifest declares; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "app.galrinia.app.com.squareup.picasso")
        // FileProvider caches the first test's directories, which a later test's files are not in.
        FileProvider::class.java.getDeclaredField("sCache").also { it.isAccessible = true }.get(null).let { (it as MutableMap<*, *>).clear() }
        ApiClient.baseUrl = apiServer.baseUrl
        // An answer that an earlier test's looper dropped leaves its request open for good.
        openRequests().let { synchronized(it) { it.clear() } }
        Flags.features = mapOf()
        PlaygroundDataProvider.allPlaygrounds.clear()
        PlaygroundDataProvider.loadedLocations.clear()
        PlaygroundDataProvider.filter.clear()
        PlaygroundDataProvider.setField("clusters", arrayOf<Cluster>())
        PlaygroundDataProvider.setField("playgrounds", arrayOf<Playground>())
        UserRatingCache.field<MutableMap<*, *>>("playgroundRatings").clear()
    }

    @After
    fun destroyActivities() {
        controllers.forEach { it.pause().stop().destroy() }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { controllers.add(it) }.get()

    /** The controller that started [activity], to pause, resume or recreate it as Android does. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> controllerOf(activity: T): ActivityController<T> = controllers.first { it.get() === activity } as ActivityController<T>

    /** Starts the map and waits until the start's data has arrived and been drawn. */
    fun startMap(intent: Intent? = null): MapActivity =
        start(MapActivity::class.java, intent).also { activity -> waitFor { markers(activity).isNotEmpty() } }
}

/** Runs the main looper until [done] holds, while Volley's threads talk to the server. */
fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "Timed out waiting" }
        Thread.sleep(20)
    }
}

/** The requests of the app's queue that are not yet answered and handed on. */
private fun openRequests(): MutableSet<*> = ApiClient.field<Lazy<RequestQueue>>("queue\$delegate").value.field("mCurrentRequests")

fun requestsDone(): Boolean = openRequests().let { synchronized(it) { it.isEmpty() } }

fun map(activity: MapActivity): GoogleMap? = activity.field("map")

fun markers(activity: MapActivity): List<Marker> = map(activity)?.field<List<Marker>>("markers")?.toList() ?: listOf()

@Suppress("UNCHECKED_CAST")
fun <T> Any.field(name: String): T {
    var type: Class<*>? = javaClass
    while (type != null) {
        type.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(this) as T }
        type = type.superclass
    }
    throw NoSuchFieldException(name)
}

fun Any.setField(name: String, value: Any?) {
    javaClass.getDeclaredField(name).also { it.isAccessible = true }.set(this, value)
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
