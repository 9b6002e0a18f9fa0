/*
 * Checks rules the app applies to values: which donation URL values are accepted, how feature
 * codes become names, from what distance a distance is shown, what a playground link looks like,
 * and how a failed request becomes a message for the user. The last test sends a real request to a
 * closed port and waits for its error on the main looper.
 */
package app.galrinia.app

import android.content.Intent
import android.location.Location
import android.net.Uri
import app.galrinia.app.data.ApiClient
import app.galrinia.app.data.DataHelper
import app.galrinia.app.data.ResponseListener
import app.galrinia.app.playground.Playground
import app.galrinia.app.playground.PlaygroundFeatures
import app.galrinia.app.startup.IntentInterpreter
import app.galrinia.app.util.Presenter
import com.android.volley.AuthFailureError
import com.android.volley.ParseError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.IOException

class ValueRulesTest : AppTest() {
    private fun string(id: Int) = Galrinia.shared.getString(id)

    @Test
    fun donationsNeedAWebUrlString() {
        // Each value is set in turn as the donationsUrl feature, and only the web URL string
        // yields a Uri; the others give Uri.EMPTY.
        val uris = listOf(null, 42, "not a url", "https://donate.example/x").map {
            Flags.features = mapOf<String?, Any?>("donationsUrl" to it)
            Flags.getDonationsUri()
        }
        assertEquals(listOf(Uri.EMPTY, Uri.EMPTY, Uri.EMPTY, Uri.parse("https://donate.example/x")), uris)
    }

    @Test
    fun featureNamesFollowDeclarationOrderWithoutUnknownCodesOrDuplicates() {
        // The codes 4, 3 and 7, plus the unknown 99 and a repeated 4, give three names in
        // declaration order, not input order.
        assertEquals(listOf(R.string.feature_buddy_swing, R.string.feature_climbing, R.string.feature_slide).map { string(it) },
            PlaygroundFeatures.getValues(arrayOf(4, 3, 7, 99, 4)).toList())
        assertEquals(0, PlaygroundFeatures.getValues(null).size)
    }

    @Test
    fun distanceIsShownFrom25mOnly() {
        // Only the latitude differs, so each distance runs along a meridian, about 111 m per 0.001
        // degree.
        val playground = Playground(LatLng(59.0, 18.0))
        fun at(latitude: Double) = Location("").apply { this.latitude = latitude; longitude = 18.0 }
        // About 22 m and 28 m away.
        assertEquals(listOf(null, "25 m"), listOf(59.0002, 59.00025).map { Presenter.presentDistance(playground, at(it)) })
        // No location, or a playground without a position, gives null instead of a distance.
        assertNull(Presenter.presentDistance(playground, null))
        assertNull(Presenter.presentDistance(Playground(null), at(59.1)))
    }

    @Test
    fun aPlaygroundLinkIsASinglePathSegmentOf24Characters() {
        // The id is 24 characters long; a second path segment, one character fewer or an empty
        // path each give null, and so does a null intent.
        val id = "64a1f0c2e4b5d6a7b8c9d001"
        val ids = listOf(id, "$id/x", id.drop(1), "").map {
            IntentInterpreter(Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/$it"))).playgroundId
        }
        assertEquals(listOf(id, null, null, null), ids)
        assertNull(IntentInterpreter(null).playgroundId)
    }

    @Test
    fun aFailedRequestReachesOnErrorWithTheUserRelevantMessage() {
        // TimeoutError gives the no-network text, and ParseError, which has no mapping of its own,
        // gives the general one. IOException is not a VolleyError, so it gives null, as null does.
        assertEquals(listOf(R.string.error_no_network, R.string.error_no_server, R.string.error_no_access, R.string.error).map { string(it) } + listOf(null, null),
            listOf(TimeoutError(), ServerError(), AuthFailureError(), ParseError(), IOException(), null).map { DataHelper.getUserRelevantErrorDescription(it) })

        // The port was bound and then released, so the connection is refused and Volley reports a
        // NoConnectionError, which is a NetworkError.
        ApiClient.baseUrl = closedPortUrl()
        val results = mutableListOf<String?>()
        ApiClient.loadPlayground("64a1f0c2e4b5d6a7b8c9d001", object : ResponseListener<Playground?> {
            override fun onResponse(response: Playground?) { results += "response" }
            override fun onError(error: Exception?) { results += DataHelper.getUserRelevantErrorDescription(error) }
        })
        // The listener is called on the main looper, which waitFor keeps running while Volley's
        // threads fail to connect.
        waitFor { results.isNotEmpty() }
        // onError runs exactly once, with the no-network text, and onResponse never runs.
        assertEquals(listOf(string(R.string.error_no_network)), results)
    }
}
