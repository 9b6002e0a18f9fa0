/*
 * Checks that editing a playground the user has already edited loads that earlier edit into the
 * form, and that submitting changes it rather than adding another. The test posts an edit through
 * ApiClient first and opens the edit screen from the map panel. It then changes one field,
 * submits, and reads back both the edit and the user's edit count.
 */
package app.galrinia.app.playground.edit

import android.view.View
import android.widget.EditText
import app.galrinia.app.AppTest
import app.galrinia.app.R
import app.galrinia.app.data.ApiClient
import app.galrinia.app.data.ResponseListener
import app.galrinia.app.playground.Playground
import app.galrinia.app.apiGet
import app.galrinia.app.progressText
import app.galrinia.app.tapMarker
import app.galrinia.app.startup.InitialData
import app.galrinia.app.waitFor
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class EditPlaygroundTest : AppTest() {
    /**
     * Must be the id of the playground tapped at 59.315, 18.072, because the form is expected to
     * load the edit posted for it.
     */
    private val id = "64a1f0c2e4b5d6a7b8c9d002"

    /** The panel's edit button opens the user's existing edit; submit updates it. */
    @Test
    fun editPlayground() {
        var posted = false
        val existing = Edit().apply { name = "Ekorrbacken"; toilet = "Vid caféet" }
        ApiClient.postEdit(existing, Playground(null).apply { id = this@EditPlaygroundTest.id }, object : ResponseListener<Edit?> {
            override fun onResponse(response: Edit?) { posted = true }
            // Throwing on error makes a failed request fail the test instead of leaving waitFor to
            // wait.
            override fun onError(error: Exception?) = throw AssertionError(error)
        })
        waitFor { posted }
        val map = startMap()
        tapMarker(map, LatLng(59.315, 18.072), "Ekorrbackens lekpark")
        map.findViewById<View>(R.id.editButton).performClick()
        val activity = start(EditPlaygroundActivity::class.java, shadowOf(map).nextStartedActivity)

        // The form fills asynchronously. Its name differs from the marker title, which shows the
        // form took the posted edit, not the playground.
        waitFor { activity.findViewById<EditText>(R.id.nameEditText).text.toString() == "Ekorrbacken" }
        assertEquals("Vid caféet", activity.findViewById<EditText>(R.id.toiletEditText).text.toString())
        activity.findViewById<EditText>(R.id.toiletEditText).setText("Ingen toalett")
        shadowOf(activity).clickMenuItem(R.id.action_submit)
        waitFor { progressText(activity) == activity.getString(R.string.post_edit_success) }

        val edit = apiGet("playgrounds/$id/edit").asJsonObject
        assertEquals("Ekorrbacken", edit["name"].asString)
        assertEquals("Ingen toalett", edit["toilet"].asString)
        // An update, not a second edit: the user has posted one.
        var data: InitialData? = null
        ApiClient.postAppStart(false, arrayOf(), object : ResponseListener<InitialData?> {
            override fun onResponse(response: InitialData?) { data = response }
            override fun onError(error: Exception?) = throw AssertionError(error)
        })
        waitFor { data != null }
        // Still 1 after the first post and the submit, so the submit counted as an update.
        assertEquals(1, data!!.user!!.editsPosted)
    }
}
