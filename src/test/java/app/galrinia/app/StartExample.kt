/*
 * Starts the map against the local API replacement and reports what it shows: the visible texts,
 * the camera target and zoom, each marker with its tag, and an image of the whole window. startMap
 * returns only once markers exist, so the report reflects the loaded start data. The map and its
 * markers are read from private fields through the reflection helpers.
 */
package app.galrinia.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.galrinia.app.map.MapActivity
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): runs the app as Android would, with the API replacement on this machine,
 * then prints what the map screen shows and saves it as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample : AppTest() {
    @Test
    fun start() {
        val activity = startMap()
        val root = activity.window.decorView
        println("Map screen, with the API replacement at ${apiServer.baseUrl}")
        printTexts(root)
        // The !! fails the test if the activity has no map yet.
        val map = map(activity)!!
        println("Camera: ${map.cameraPosition.target} zoom ${map.cameraPosition.zoom}")
        markers(activity).forEach { println("Marker at ${it.position}${it.tag?.let { tag -> " ($tag)" } ?: ""}") }

        // The bitmap takes the decor view's laid-out size, and the class's native graphics mode
        // makes the drawing produce real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/start.png")
    }

    private fun printTexts(view: View) {
        // A hidden view, or one with no part on screen, is skipped along with everything inside
        // it.
        if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(Rect())) return
        // A blank text falls back to the hint, and a null or blank hint prints nothing.
        if (view is TextView) (view.text.ifBlank { view.hint })?.let { if (it.isNotBlank()) println("Text: $it") }
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
