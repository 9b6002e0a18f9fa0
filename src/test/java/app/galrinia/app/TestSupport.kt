package app.galrinia.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.galrinia.app.data.ApiClient
import app.galrinia.app.data.UserRatingCache
import app.galrinia.app.map.Cluster
import app.galrinia.app.map.MapActivity
import app.galrinia.app.playground.Playground
import app.galrinia.app.playground.PlaygroundDataProvider
import app.galrinia.stubs.ApiServer
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.squareup.picasso.PicassoProvider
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
        ApiClient.baseUrl = apiServer.baseUrl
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
