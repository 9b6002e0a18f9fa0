/*
 * Maps numeric feature codes to display labels: each entry pairs a code with a string resource,
 * and getValues turns an array of codes into localized strings using the shared application
 * context.
 */
package app.galrinia.app.playground

import app.galrinia.app.Galrinia
import app.galrinia.app.R

enum class PlaygroundFeatures(val value: Int, val stringResource: Int) {
    SANDBOX(0, R.string.feature_sandbox),
    SWINGS(1, R.string.feature_swings),
    BABY_SWING(2, R.string.feature_baby_swing),
    /**
     * Codes need not follow the listing order: BUDDY_SWING carries 7 but sits between 2 and 3, and
     * getValues returns labels in this listing order.
     */
    BUDDY_SWING(7, R.string.feature_buddy_swing),
    CLIMBING(3, R.string.feature_climbing),
    SLIDE(4, R.string.feature_slide),
    ZIPLINE(5, R.string.feature_zipline),
    PLAY_HOUSE(6, R.string.feature_play_house),
    SEESAW(8, R.string.feature_seesaw),
    TRAMPOLINE(9, R.string.feature_trampoline),
    SPLASH_POND(10, R.string.feature_splash_pond),
    SOCCER_FIELD(11, R.string.feature_soccer_field),
    BASKETBALL_COURT(12, R.string.feature_basketball_court),
    PINGPONG_TABLE(13, R.string.feature_pingpong_table),
    SKATEBOARD_RAMP(14, R.string.feature_skateboard_ramp),
    SPRING_RIDER(15, R.string.feature_spring_rider),
    BALANCE_EQUIPMENT(16, R.string.feature_balance_equipment),
    INDOORS(249, R.string.indoors),
    PULK_HILL(250, R.string.feature_pulk_hill),
    ANIMALS(251, R.string.feature_animals),
    BARBEQUE(252, R.string.feature_barbeque),
    BENCH(253, R.string.feature_bench),
    TABLE(254, R.string.feature_table),
    ACCESSIBLE(255, R.string.feature_accessible);

    companion object {
        fun getValues(values: Array<Int>?): Array<String> {
            // Null or empty input returns early, so the application context is never read.
            if (values == null || values.isEmpty()) return emptyArray()

            val context = Galrinia.shared.applicationContext

            // For input [4, 0, 99] the result is the SANDBOX label then the SLIDE label; 99
            // matches no entry and is dropped, and a repeated code still yields one label.
            return entries
                .filter { feature ->
                    values.contains(feature.value)
                }
                .map { it -> context.getString(it.stringResource) }
                .toTypedArray()
        }
    }
}
