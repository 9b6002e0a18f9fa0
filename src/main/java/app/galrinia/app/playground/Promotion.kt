/*
 * Holds one promotion's content, its colors for light and dark themes and its publication state;
 * visible decides whether it may be shown.
 */
package app.galrinia.app.playground

import java.io.Serializable

class Promotion : Serializable {
    var code: String? = null
    var url: String? = null
    var imageUrl: String? = null
    var imageUrlDark: String? = null
    var text: String = ""
    var name: String = ""
    var textColor: String? = null
    var textColorDark: String? = null
    var accentColor: String? = null
    var accentColorDark: String? = null
    var fineprint: String? = null
    var callToAction: String? = null // Text content of the call to action button
    var featured: Boolean = false
    var state: PromotionState = PromotionState.PUBLISHED

    /**
     * Published promotions are always returned, drafts only when includeDrafts is true, and
     * archived ones never.
     */
    fun visible(includeDrafts: Boolean): Promotion? {
        when (this.state) {
            PromotionState.PUBLISHED -> return this
            PromotionState.DRAFT -> { if (includeDrafts) { return this } }
            else -> { return null }
        }
        return null
    }
}
