/*
 * Opens Solgläntan's panel and checks the intent each of its buttons starts. The share button
 * starts a chooser wrapping a send of the share link. The directions button starts a view of a map
 * query with coordinates and name. The error-report button starts a mailto intent.
 */
package app.galrinia.app.playground

import android.content.Intent
import android.view.View
import app.galrinia.app.AppTest
import app.galrinia.app.R
import app.galrinia.app.tapMarker
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PlaygroundActionsTest : AppTest() {
    @Test
    fun shareDirectionsAndEmailReportCarryThePlayground() {
        val activity = startMap()
        tapMarker(activity, LatLng(59.342, 18.04), "Solgläntans lekplats")

        // Clicks a view and returns the intent it started, as Robolectric recorded it.
        fun tap(id: Int): Intent = activity.findViewById<View>(id).performClick().let { shadowOf(activity).nextStartedActivity }

        val share = tap(R.id.shareButton)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://share.example/64a1f0c2e4b5d6a7b8c9d001", send.getStringExtra(Intent.EXTRA_TEXT))

        val directions = tap(R.id.mapsButton)
        assertEquals(Intent.ACTION_VIEW, directions.action)
        // The query holds latitude, longitude and then the name in parentheses.
        assertEquals("http://maps.google.com/maps?q=loc:59.342,18.04 (Solgläntans lekplats)", directions.data.toString())

        val email = tap(R.id.errorReportingEmailButton)
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto", email.data!!.scheme)
        // Only the address part before any query string is compared.
        assertEquals("park@kommun.example", email.data!!.schemeSpecificPart.substringBefore('?'))
    }
}
