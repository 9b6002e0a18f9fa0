/*
 * Models one search hit read from JSON through Gson, with "_id" mapped to id, and turns its
 * free-form type string into a Type that drives selection and icons. It also supplies a shared
 * placeholder entry for a search that finds nothing.
 */
package app.galrinia.app.search

import app.galrinia.app.Galrinia
import app.galrinia.app.R
import app.galrinia.app.playground.GeoJsonPoint
import com.google.gson.annotations.SerializedName

data class SearchResult(
    @SerializedName("_id") val id: String,
    val name: String,
    val location: GeoJsonPoint,
    val type: String,
    val subtype: String? = null,
    val distance: Double,
    val municipality: String?,
    val country: String? = null) {
    /**
     * This is false only when type parses to EMPTY, as it does for noResults. Unrecognized types,
     * which parse to UNKNOWN, stay selectable.
     */
    val isSelectable: Boolean get() {
        return identifiedType != Type.EMPTY
    }


    /**
     * This is parsed again from the raw string on every access.
     */
    val identifiedType: Type
        get() =  Type.fromString(type)

    enum class Type {
        CITY,
        PLAYGROUND,
        EMPTY,
        UNKNOWN;

        companion object {
            fun fromString(value: String?): Type {
                // Matching ignores case, so "Playground" gives PLAYGROUND. Null or an unmatched
                // string such as "park" falls back to UNKNOWN.
                return entries.find { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
            }
        }
    }

    companion object {
        /**
         * This is built once, on first use of the companion, so its title is read from resources
         * at that moment. Its type "empty" parses back to EMPTY.
         */
        val noResults = SearchResult(
            "0",
            Galrinia.shared.applicationContext.getString(R.string.no_search_results_title),
            GeoJsonPoint.empty,
            Type.EMPTY.name.lowercase(),
            null,
            0.0,
            null,
            null
        )
    }
}
