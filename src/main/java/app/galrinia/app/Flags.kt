package app.galrinia.app

import android.net.Uri
import android.util.Patterns

/**
 * 'Feature flags'
 */
object Flags {

    /**
     * Feature values by name
     */
    var features: Map<String?, Any?> = mapOf()

    private const val FEATURE_DONATIONS_URL = "donationsUrl"

    /**
     * If there is a valid URI for donations. If the URI is invalid the feature is considered disabled.
     */
    fun isDonationsEnabled() = !Uri.EMPTY.equals(getDonationsUri())

    /**
     * The URI for donations, or [Uri.EMPTY] if it is missing or invalid.
     */
    fun getDonationsUri(): Uri {
        // A missing or non-string value disables the feature.
        val urlString = features[FEATURE_DONATIONS_URL].let { it as? String } ?: return Uri.EMPTY
        // Uri.parse accepts any text, so the pattern check is what rejects invalid values, e.g.
        // "not a url".
        if (!Patterns.WEB_URL.matcher(urlString).matches()) return Uri.EMPTY
        return Uri.parse(urlString)
    }

    object Debug {
        const val FORCE_WELCOME_SCREEN = false

        const val SHOW_SEARCH_BACKDROP = false

        const val INCLUDE_PREVIEW_PROMOTIONS = false

        const val FORCE_UNREAD_NEWS = false

        const val FORCE_USER_FEEDBACK_DIALOG = false

        const val FORCE_MATOMO_IN_EMULATOR = false

        const val INCLUDE_TEST_NEWS_POSTS = false
    }
}
