/*
 * Stores the chosen map mode in shared preferences as the enum's ordinal.
 */
package app.galrinia.app

import app.galrinia.app.util.SystemHelper

object Settings {

    var mapMode: MapMode
        get() {
            // A missing preferences object, or any stored value other than SATELLITE's ordinal,
            // reads back as STANDARD.
            return if (SystemHelper.sharedPreferences?.getInt(mapModeKey, MapMode.STANDARD.ordinal) == MapMode.SATELLITE.ordinal) {
                MapMode.SATELLITE
            } else {
                MapMode.STANDARD
            }
        }
        set(value) {
            // When preferences are unavailable, the write is silently dropped.
            val prefs = SystemHelper.sharedPreferences ?: return
            with(prefs.edit()) {
                putInt(mapModeKey, value.ordinal)
                apply()
            }
        }

    private const val mapModeKey = "app.galrinia.app.mapMode"

    enum class MapMode {
        /**
         * Values are saved by ordinal, so reordering these constants changes what stored values
         * mean.
         */
        STANDARD, SATELLITE
    }
}
