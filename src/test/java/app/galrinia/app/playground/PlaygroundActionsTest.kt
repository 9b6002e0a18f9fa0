package app.galrinia.app.playground

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.galrinia.app.AppTest
import app.galrinia.app.R
import app.galrinia.app.map
import app.galrinia.app.markers
import app.galrinia.app.waitFor
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PlaygroundActionsTest : AppTest() {
    @Test
    fun shareDirectionsAndEmailReportCarryThePlayground() {
        val activity = startMap()
        val map = map(activity)!!
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(59.33, 18.05), 13f))
        waitFor { markers(activity).any { it.tag == "64a1f0c2e4b5d6a7b8c9d001" } }
        val point = map.projection.toScreenLocation(LatLng(59.342, 18.04))
        val mapView = activity.supportFragmentManager.findFragmentById(R.id.map)!!.requireView()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, point.x.toFloat(), point.y.toFloat(), 0))
        }
        waitFor { activity.findViewById<TextView>(R.id.nameTextView).text == "Solgläntans lekplats" }

        fun tap(id: Int): Intent = activity.findViewById<View>(id).performClick().let { shadowOf(activity).nextStartedActivity }

        val share = tap(R.id.shareButton)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://share.example/64a1f0c2e4b5d6a7b8c9d001", send.getStringExtra(Intent.EXTRA_TEXT))

        val directions = tap(R.id.mapsButton)
        assertEquals(Intent.ACTION_VIEW, directions.action)
        assertEquals("http://maps.google.com/maps?q=loc:59.342,18.04 (Solgläntans lekplats)", directions.data.toString())

        val email = tap(R.id.errorReportingEmailButton)
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto", email.data!!.scheme)
        assertEquals("park@kommun.example", email.data!!.schemeSpecificPart.substringBefore('?'))
    }
}
