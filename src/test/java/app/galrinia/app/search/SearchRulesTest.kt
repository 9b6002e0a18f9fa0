/*
 * Tests search rules without the map screen. The first test checks how SearchFragment puts country
 * headers into a result list and how country codes become flags. The second checks that
 * SearchViewModel drops a search while another runs, selects a single result by itself, and shows
 * the results for none or for several.
 */
package app.galrinia.app.search

import app.galrinia.app.AppTest
import app.galrinia.app.apiServer
import app.galrinia.app.field
import app.galrinia.app.playground.GeoJsonPoint
import app.galrinia.app.waitFor
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SearchRulesTest : AppTest() {
    @Test
    fun aCountryHeaderMarksEachChangeToAnotherCountryThanTheUsers() {
        fun result(country: String?) = SearchResult("1", "n", GeoJsonPoint.empty, "city", null, 0.0, null, country)
        // The method is private and found by name and parameter types, so renaming it breaks this
        // test only when it runs.
        val transform = SearchFragment::class.java.getDeclaredMethod("transformResultsWithHeaders", List::class.java, String::class.java)
            .apply { isAccessible = true }
        // Traced with user country DE: "de" and "DE" match it ignoring case, so no header; "FR"
        // gets a header; "fr" follows the same country; null gets none; the "FR" after null gets a
        // header again.
        val rows = transform.invoke(SearchFragment(), listOf("de", "DE", "FR", "fr", null, "FR").map { result(it) }, "DE") as List<*>
        assertEquals(listOf("de", "DE", "header FR", "FR", "fr", null, "header FR", "FR"), rows.map {
            if (it is SearchListItem.CountryHeader) "header ${it.countryCode}" else (it as SearchListItem.Result).searchResult.country
        })
        // A two-letter code maps to a flag, while the three-letter "swe" gives an empty string.
        assertEquals(listOf("\uD83C\uDDF8\uD83C\uDDEA", ""), listOf("se", "swe").map { SearchResultAdapter.countryCodeToFlag(it) })
    }

    @Test
    fun oneSearchRunsAtATimeASingleResultIsPickedAndNoneGivesTheNoResultsRow() {
        // Counts searches that reached the server, to prove that a dropped one sent nothing.
        val searches = apiServer.field<Map<*, *>>("searches")
        val before = searches.size
        val viewModel = SearchViewModel().apply { location = LatLng(59.33, 18.06) }
        fun search(query: String) {
            viewModel.setSearchQuery(query)
            viewModel.search()
        }

        search("zzz")
        search("Regnbåg") // dropped: the first search is still running
        waitFor { viewModel.isSearching.value == false }
        assertEquals(Search.noResults, viewModel.search.value)
        assertEquals(true, viewModel.isResultsVisible.value)
        // Picking the no-results row selects nothing.
        viewModel.selectResult(SearchResult.noResults)
        assertNull(viewModel.selectedResult.value)

        search("Regnbåg")
        waitFor { viewModel.isSearching.value == false }
        // A single result is selected at once and the list is hidden.
        assertEquals("Regnbågshuset", viewModel.selectedResult.value?.name)
        assertEquals(false, viewModel.isResultsVisible.value)

        search("lek")
        waitFor { viewModel.isSearching.value == false }
        assertNull(viewModel.selectedResult.value)
        assertEquals(true, viewModel.isResultsVisible.value)
        // Four calls to search, but three new server searches, because the second one was dropped.
        assertEquals(3, searches.size - before)
    }
}
