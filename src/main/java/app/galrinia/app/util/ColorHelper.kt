/*
 * Turns a color resource into an HTML hex string.
 */
package app.galrinia.app.util

import androidx.core.content.ContextCompat
import app.galrinia.app.Galrinia

object ColorHelper {
	fun getHtmlColor(resourceId: Int): String {
		// An opaque 0xFFFF8800 formats as "FFFF8800", so dropping the first two characters gives
		// "#FF8800".
		val color: Int = ContextCompat.getColor(Galrinia.shared.applicationContext, resourceId)
		// Remove A from RGB
		return '#' + String.format("%X", color).substring(2)
	}
}
