/*
 * Formats rounded distances and one-decimal numbers, using a comma as the decimal separator.
 */
package app.galrinia.app.util

import kotlin.math.roundToInt

object Formatter {
	fun formatDistance(meters: Double): String {
		// Round to 25m steps
		val metersRounded = (meters / 25).roundToInt() * 25

		// Rounding happens first. For example, 987 m becomes 975 m, and 1012 m becomes 1000 m and
		// shows as "1,0 km". 12340 m becomes 12350 m and shows as "12 km".
		return if (metersRounded < 1000) {
			"$metersRounded m"
		} else {
			val kilometers = metersRounded / 1000.0
			if (kilometers < 10) {
				"${formatSingleDecimal(kilometers)} km"
			} else {
				"${kilometers.roundToInt()} km"
			}
		}
	}

	private fun formatSingleDecimal(number: Double): String {
		return String.format("%.1f", number).replace(".", ",")
	}

	fun formatSingleDecimal(number: Float): String {
		return formatSingleDecimal(number.toDouble())
	}
}
