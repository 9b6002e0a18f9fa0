/*
 * Converts density-independent pixels to physical pixels, e.g. 16dp at density 1.5 gives 24px.
 */
package app.galrinia.app.common

import android.content.res.Resources
import kotlin.math.roundToInt

object GraphicsHelper {
    fun dpToPx(dp: Int, resources: Resources): Int {
        val density = resources.displayMetrics.density
        return (dp.toFloat() * density).roundToInt()
    }
}
