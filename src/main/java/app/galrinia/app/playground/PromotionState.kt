/*
 * Publication states, matched to lowercase JSON values by Gson.
 */
package app.galrinia.app.playground

import com.google.gson.annotations.SerializedName

enum class PromotionState {
    @SerializedName("draft")
    DRAFT,

    @SerializedName("published")
    PUBLISHED,

    @SerializedName("archived")
    ARCHIVED
}
