/*
 * Holds the state of a place search as LiveData for the UI to observe: the query text, the current
 * Search response, the selected result and several visibility flags. search() sends the query and
 * location to ApiClient, then shows the result list or selects the only result directly. Selecting
 * a result hides the list, unfocuses the field and reports the pick back through ApiClient.
 * Backdrop and clear-button visibility are never set from outside; MediatorLiveData recomputes
 * them whenever one of their source flags changes. Every write uses setValue, which LiveData
 * allows only on the main thread.
 */
package app.galrinia.app.search

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.galrinia.app.Galrinia
import app.galrinia.app.data.ApiClient
import app.galrinia.app.data.ResponseListener
import com.android.volley.VolleyError
import com.google.android.gms.maps.model.LatLng
import org.matomo.sdk.extra.TrackHelper

class SearchViewModel : ViewModel() {
    private val tag = "SearchViewModel"

    private val _query = MutableLiveData("")
    private val _search = MutableLiveData<Search?>()
    private val _isSearchFieldFocused = MutableLiveData(false)
    private val _isSearching = MutableLiveData(false)
    private val _isResultsListVisible = MutableLiveData(false)
    /**
     * Visible while the field is focused or the list is shown, for example focused false with list
     * true gives true. A MediatorLiveData only listens to its sources while it has an active
     * observer, so its value can be null or stale until the UI observes it.
     */
    private val _isBackdropVisible: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(_isSearchFieldFocused) { updateBackdropVisibility() }
        addSource(_isResultsListVisible) { updateBackdropVisibility() }
    }
    /**
     * Visible only for a non-empty query with no search running, for example query "park" while
     * searching gives false.
     */
    private val _isClearButtonVisible: MediatorLiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSource(_query) { updateClearButtonVisibility() }
            addSource(_isSearching) { updateClearButtonVisibility() }
        }
    private val _selectedResult = MutableLiveData<SearchResult?>()

    /**
     * Sent with every query and stays at 0,0 until a caller sets it.
     */
    var location: LatLng = LatLng(.0, .0)
    val search: LiveData<Search?> = _search
    val isSearchFieldFocused: LiveData<Boolean> = _isSearchFieldFocused
    val isSearching: LiveData<Boolean> = _isSearching
    val isResultsVisible: LiveData<Boolean> = _isResultsListVisible
    val isBackdropVisible: LiveData<Boolean> = _isBackdropVisible
    val selectedResult: LiveData<SearchResult?>  = _selectedResult
    val query: LiveData<String> = _query
    val isClearButtonVisible: LiveData<Boolean> = _isClearButtonVisible
    fun search() {
        // Ignores repeat calls while a request is in flight, so a double submit starts only one
        // request.
        if (_isSearching.value == true) return
        // Only a null query stops here; an empty string is still sent.
        val query = _query.value ?: return
        Log.i(tag, "Searching for $query")

        // Drops the old list, focus, search and selection before the request, so the UI shows no
        // stale results while waiting.
        dismissSearch()
        clearSearch()
        _isSearching.value = true
        _isSearchFieldFocused.value = false

        ApiClient.search(query, location, object : ResponseListener<Search?> {
            override fun onError(error: Exception?) {
                Log.e(tag, "Search failed", error)
                // Only the spinner flag resets; _search stays null from clearSearch, so no list
                // appears.
                _isSearching.value = false
            }

            override fun onResponse(response: Search?) {
                _isSearching.value = false
                // Stored even when null, replacing the cleared value.
                _search.value = response

                // Counts 0 when either the response or its results are null.
                TrackHelper.track().search(query).category("place").count(response?.results?.size ?: 0).with(Galrinia.tracker)

                // With null results, the list stays hidden.
                val results = response?.results ?: return

                when {
                    results.isEmpty() -> {
                        // An empty list is replaced by Search.noResults and the list is still
                        // shown.
                        _search.value = Search.noResults
                        showSearchResults()
                    }
                    results.size == 1 -> {
                        // User has no control over which result is shown
                        val result = results.first()
                        // If that single result is not selectable, selectResult logs and returns,
                        // leaving the list hidden and nothing selected.
                        selectResult(result)
                    }
                    else -> {
                        showSearchResults()
                    }
                }
            }
        })
    }

    fun clearButtonClicked() {
        hideSearchResults()
        clearQuery()
        clearSearch()
        // Focus is set last, so the backdrop stays visible after the reset.
        focusSearchField()
    }

    private fun clearQuery() {
        _query.value = ""
    }

    private fun showSearchResults() {
        _isResultsListVisible.value = true
    }

    private fun hideSearchResults() {
        _isResultsListVisible.value = false
    }

    fun setSearchFieldFocused(isFocused: Boolean) {
        // Avoid doing unnecessary work
        if (isFocused == isSearchFieldFocused.value) return

        _isSearchFieldFocused.value = isFocused
        // We currently have results but the search field was focused
        if (isFocused && hasSearchResults()) showSearchResults()
    }

    private fun focusSearchField() {
        _isSearchFieldFocused.value = true
    }

    private fun unfocusSearchField() {
        _isSearchFieldFocused.value = false
    }

    private fun clearSearch() {
        _search.value = null
        _selectedResult.value = null
    }

    fun dismissSearch() {
        hideSearchResults()
        unfocusSearchField()
    }

    private fun hasSearchResults(): Boolean {
        val results = _search.value
        // A null search or null results count as size 0.
        val size = if (results != null && results.results != null) results.results!!.size else 0

        // Only return true if we have more than 1 result, otherwise it's always automatically shown
        return size > 1
    }

    fun selectResult(result: SearchResult) {
        // Non-selectable results are rejected before any state changes.
        if (!result.isSelectable) {
            Log.w(tag, "Tried to select non-selectable search result $result")
            return
        }
        Log.i(tag, "Selected result ${result.name}")

        hideSearchResults()
        unfocusSearchField()
        // Runs before _selectedResult is set, while _search still holds the response it must be
        // paired with.
        registerPickedResult(result)

        _selectedResult.value = result
    }

    private fun registerPickedResult(result: SearchResult) {
        val search = _search.value
        // After clearSearch, for example from the clear button, there is no search to pair the
        // pick with.
        if (search == null) {
            Log.w(tag, "Tried to register a picked result for null search")
            return
        }

        if (!result.isSelectable) {
            Log.w(tag, "Tried to register picked result that isn't selectable")
            return
        }

        // The outcome is only logged and never changes UI state.
        ApiClient.registerPickedSearchResult(search, result, object : ResponseListener<Void> {
            override fun onResponse(response: Void?) {
                Log.i(tag, "Registered picked result")
            }

            override fun onError(error: Exception?) {
                Log.e(tag, "Failed to register picked result", error)
            }
        })
    }

    private fun updateBackdropVisibility() {
        _isBackdropVisible.value =
            (_isSearchFieldFocused.value == true) || (_isResultsListVisible.value == true)
    }

    private fun updateClearButtonVisibility() {
        val hasQuery = (_query.value?.length ?: 0) > 0
        val isSearching = _isSearching.value ?: false
        _isClearButtonVisible.value = hasQuery && !isSearching
    }

    fun setSearchQuery(query: String) {
        _query.value = query
    }
}
