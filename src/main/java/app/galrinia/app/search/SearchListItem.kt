/*
 * Row types for the search list: a country header or one result.
 */
package app.galrinia.app.search

sealed class SearchListItem {
    data class CountryHeader(val countryCode: String) : SearchListItem()
    data class Result(val searchResult: SearchResult) : SearchListItem()
}
