/*
 * Searches through the map screen's search field and checks the rows shown: playgrounds, cities,
 * and a header row ahead of a city in another country. It then checks that picking a city moves
 * the camera and picking a playground opens its panel. The private helpers type and submit a
 * query, find a row by its text, and collect visible texts.
 */
package app.galrinia.app.search

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.galrinia.app.AppTest
import app.galrinia.app.R
import app.galrinia.app.map
import app.galrinia.app.map.MapActivity
import app.galrinia.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test

class SearchTest : AppTest() {
    @Test
    fun searchListsResultsAndPickMovesCameraOrOpensPlayground() {
        val activity = startMap()
        val list = activity.findViewById<RecyclerView>(R.id.result_list)

        search(activity, "lo")
        // Rows are read as the texts of their visible text views in order, so the header adds two
        // entries, a flag and a country name.
        assertEquals(listOf("Blåklockans lekplats", "Göteborg", "Sandslottets lekplats", "Malmö", "🇳🇴", "Norway", "Oslo"), texts(list))
        row(list, "Oslo").performClick()
        val camera = map(activity)!!.cameraPosition
        // Picking a city zooms to level 13 at its centre, to within 0.001 degrees.
        assertEquals(13f, camera.zoom)
        assertEquals(59.9135, camera.target.latitude, 0.001)
        assertEquals(10.745, camera.target.longitude, 0.001)

        search(activity, "lo")
        row(list, "Sandslottets lekplats").performClick()
        waitFor { activity.findViewById<TextView>(R.id.nameTextView).text == "Sandslottets lekplats" }
        assertEquals(55.59, map(activity)!!.cameraPosition.target.latitude, 0.001)
    }

    private fun search(activity: MapActivity, query: String) {
        activity.findViewById<EditText>(R.id.search_field).apply {
            setText(query)
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        // Searching is asynchronous, so the test waits until the list is shown and has text.
        waitFor { activity.findViewById<View>(R.id.result_list).visibility == View.VISIBLE && texts(activity.findViewById(R.id.result_list)).isNotEmpty() }
    }

    /**
     * Finds the first laid-out child row that contains the text; rows scrolled out of the
     * RecyclerView are not found.
     */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }

    /**
     * Collects texts depth first, skipping any view that is not visible along with its whole
     * subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
