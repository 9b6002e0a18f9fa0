/*
 * Holds a search response parsed by Gson, with JSON key _id filling id; noResults wraps
 * SearchResult.noResults under id "0".
 */
package app.galrinia.app.search

import com.google.gson.annotations.SerializedName

data class Search(
    @SerializedName("_id") val id: String,
    val results: List<SearchResult>,
    val userCountry: String? = null
) {
    companion object {
        val noResults = Search("0", listOf(
            SearchResult.noResults
        ))
    }
}
