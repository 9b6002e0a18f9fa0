/*
 * Tests how PlaygroundDataProvider loads areas, merges results and applies updates, through a
 * listener that records each callback as a string in events. The listener is added before each
 * test and removed after it, since the provider is a shared singleton. Tests seed allPlaygrounds
 * and the filter directly, then check loadedLocations, allPlaygrounds and the filtered playgrounds
 * list.
 */
package app.galrinia.app.playground

import android.os.Looper
import app.galrinia.app.AppTest
import app.galrinia.app.closedPortUrl
import app.galrinia.app.data.ApiClient
import app.galrinia.app.waitFor
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class PlaygroundDataProviderTest : AppTest() {
    private val provider = PlaygroundDataProvider
    private val events = mutableListOf<String>()
    private val listener = object : PlaygroundDataProviderListener {
        override fun onPlaygroundsAdded(playgrounds: Array<Playground>) { events += "added " + playgrounds.joinToString { it.id } }
        override fun onPlaygroundUpdated(playground: Playground) { events += "updated ${playground.id}" }
        override fun onPlaygroundRemoved(playground: Playground) { events += "removed ${playground.id}" }
        override fun onError(error: Exception?) { events += "error" }
    }

    @Before
    fun listen() = provider.addListener(listener)

    @After
    fun stopListening() = provider.removeListener(listener)

    @Test
    fun anAreaLoadsOnceWithin3KmAndAFailedAreaIsForgottenAfter5s() {
        ApiClient.baseUrl = closedPortUrl()
        // One degree of latitude is about 111 km, so 0.018° is about 2 km and 0.0315° about 3.5 km
        // north of start.
        val (start, at2Km, at3500m) = listOf(59.0, 59.018, 59.0315).map { LatLng(it, 18.0) }
        listOf(start, at2Km, at3500m).forEach { provider.loadPlaygroundsNear(it) }
        // The 2 km point lies within 3 km of start and is skipped, so only start and the 3.5 km
        // point are recorded.
        assertEquals(listOf(start, at3500m), provider.loadedLocations)

        // Both loads fail against the closed port, which gives two error events.
        waitFor { events.size == 2 }
        // At 4.9 s the failed areas are still listed; after another 0.1 s, at 5 s, they are gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_900))
        assertEquals(listOf(start, at3500m), provider.loadedLocations)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf<LatLng>(), provider.loadedLocations)
    }

    @Test
    fun aLoadKeepsLoadedInstancesAndTellsOnlyNewMatchingPlaygrounds() {
        // Stockholm has five seeded playgrounds; ...d001, d003 and d005 have a sandbox (0), and d003 is loaded.
        val loaded = Playground(null).apply { id = "64a1f0c2e4b5d6a7b8c9d003"; features = arrayOf(0) }
        // An instance for d003 is already held; the load must keep this same object.
        provider.allPlaygrounds.add(loaded)
        provider.filter.requiredFeatures = arrayOf(0)
        provider.loadPlaygroundsNear(LatLng(59.33, 18.06))
        waitFor { events.isNotEmpty() }

        // Only new playgrounds that pass the sandbox filter are reported; d003 was already known,
        // and the other two lack feature 0.
        assertEquals(listOf("added 64a1f0c2e4b5d6a7b8c9d001, 64a1f0c2e4b5d6a7b8c9d005"), events)
        // All five are stored whatever the filter says.
        assertEquals(5, provider.allPlaygrounds.size)
        assertSame(loaded, provider.getPlayground(loaded.id))
        // The filtered list keeps the already loaded playground first, followed by the new ones.
        assertEquals(listOf("003", "001", "005"), provider.playgrounds.map { it.id.takeLast(3) })
    }

    @Test
    fun anUpdateReplacesThePlaygroundAndRemovesItWhenTheFilterNoLongerMatches() {
        fun playground(recommended: Boolean) = Playground(null).apply { id = "x"; this.recommended = recommended }
        provider.allPlaygrounds.add(playground(true))
        provider.filter.recommended = true
        // Applying the filter puts x in the visible list before any update.
        provider.filterUpdated()
        val updated = playground(false)

        // The non-recommended replacement drops out of the filtered list, while getPlayground
        // returns the new instance.
        provider.updatePlayground(updated)
        assertSame(updated, provider.getPlayground("x"))
        assertEquals(0, provider.playgrounds.size)
        provider.updatePlayground(playground(true))
        assertEquals(1, provider.playgrounds.size)
        // Two updates yield three events: the removal first, then two updates.
        assertEquals(listOf("removed x", "updated x", "updated x"), events)
    }
}
