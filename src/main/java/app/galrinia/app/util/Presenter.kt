/*
 * Turns Playground data into display text for names, colored ratings and distances. It hands
 * number formatting to Formatter and color lookup to ColorHelper.
 */
package app.galrinia.app.util

import android.location.Location
import android.text.Html
import android.text.Spanned
import app.galrinia.app.Galrinia
import app.galrinia.app.R
import app.galrinia.app.playground.Playground

object Presenter {
	fun presentPlayground(playground: Playground?): String? {
		val name = playground?.name
		// Blank or missing names fall back to the generic playground string.
		return if (name.isNullOrBlank()) {
			// Unnamed
			Galrinia.shared.applicationContext.getString(R.string.playground)
		} else {
			name
		}
	}

	fun presentRatingColored(playground: Playground?): Spanned? {
		if (playground == null || playground.numberOfRatings == 0) {
			return null
		}

		val orangeColor = ColorHelper.getHtmlColor(R.color.rating_orange)
		val ratingNumber = presentRating(playground.rating)
		// Produces the orange star rating, followed by the rating count in silver.
		val dirtyHtml = "<font color=\"$orangeColor\">$ratingNumber</font> <font color=\"silver\">(${playground.numberOfRatings})</font>"
		return Html.fromHtml(dirtyHtml)
	}

	fun presentDistance(playground: Playground?, userLocation: Location?): String? {
		val playgroundLocation = playground?.location?.getLocation() ?: return null
		if (userLocation == null) {
			return null
		}
		val distanceMeters = userLocation.distanceTo(playgroundLocation)
		// Under 25 m no distance is shown, which also prevents "0 m" after rounding to 25 m steps.
		return if (distanceMeters < 25) {
			null
		} else Formatter.formatDistance(distanceMeters.toDouble())
	}

	fun presentRating(playground: Playground?): String {
		playground ?: return ""
		return presentRating(playground.rating)
	}

	private fun presentRating(rating: Float): String {
		// A rating of exactly 0 gives an empty string. Otherwise 4.5 becomes a star followed by
		// "4,5".
		if (rating == 0f) {
			return ""
		}

		val ratingNumber = Formatter.formatSingleDecimal(rating)
		return "\u2605$ratingNumber"
	}
}
