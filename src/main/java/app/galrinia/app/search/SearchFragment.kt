/*
 * Runs the search screen: a text field, clear button, spinner, result list and backdrop, all
 * driven by a SearchViewModel shared with the host activity. User input flows into the view model
 * as focus changes, typed text, the search action, clear taps, result taps and backdrop taps.
 * LiveData observers push the view model's state back into view visibility, field focus and field
 * text. Results are interleaved with country headers before they reach the list adapter.
 */
package app.galrinia.app.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galrinia.app.R

class SearchFragment : Fragment() {

    companion object {
        fun newInstance() = SearchFragment()
    }

    private val tag = "SearchFragment"
    /**
     * Scoped to the activity, so other fragments of that activity share this same search state.
     */
    private val viewModel: SearchViewModel by activityViewModels()

    private lateinit var spinner: ProgressBar
    private lateinit var searchField: EditText
    private lateinit var clearButton: ImageView
    private lateinit var resultList: RecyclerView
    private lateinit var backdrop: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_search, container, false)

        searchField = view.findViewById(R.id.search_field)
        spinner = view.findViewById(R.id.spinner)
        clearButton = view.findViewById(R.id.clear_button)
        resultList = view.findViewById(R.id.result_list)
        backdrop = view.findViewById(R.id.backdrop)

        // The setup helpers use the lateinit views and viewLifecycleOwner, so they must run after
        // the findViewById calls above.
        setupSearchField()
        setupClearButton()
        setupResultList()

        viewModel.isClearButtonVisible.observe(viewLifecycleOwner) { isClearButtonVisible ->
            clearButton.visibility = if (isClearButtonVisible) View.VISIBLE else View.GONE
        }

        viewModel.isSearching.observe(viewLifecycleOwner) { isSearching ->
            spinner.visibility = if (isSearching) View.VISIBLE else View.GONE
        }

        viewModel.isBackdropVisible.observe(viewLifecycleOwner) { isBackdropVisible ->
            Log.i(tag, "Backdrop visibility changed to ${isBackdropVisible}")
            backdrop.visibility = if (isBackdropVisible) View.VISIBLE else View.GONE
        }

        // Tapping the backdrop hands dismissal to the view model instead of changing views here.
        backdrop.setOnClickListener {
            Log.i(tag, "Backdrop clicked!")
            viewModel.dismissSearch()
        }

        return view
    }

    private fun setupSearchField() {
        // Focus changes go to the view model, and the isSearchFieldFocused observer below can echo
        // them back.
        searchField.setOnFocusChangeListener { _, hasFocus ->
            viewModel.setSearchFieldFocused(hasFocus)
        }

        viewModel.isSearchFieldFocused.observe(viewLifecycleOwner) { isSearchFieldFocused ->
            if (isSearchFieldFocused) {
                searchField.requestFocus()
            } else {
                // Clearing focus alone does not close the soft keyboard, so it is hidden
                // explicitly; if the fragment has no context, the safe casts make this a no-op.
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as? InputMethodManager
                imm?.hideSoftInputFromWindow(searchField.windowToken, 0)
                searchField.clearFocus()

            }
        }

        searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // This fires on every edit, including the setText in the query observer below, so each
            // keystroke updates the view model's query.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setSearchQuery(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        searchField.setOnEditorActionListener { _, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                // A hardware Enter comes as key down and key up; only the down searches.
                if (event == null || event.action == KeyEvent.ACTION_DOWN) viewModel.search();
                // Returning true consumes the action so the editor skips its default handling;
                // false lets other editor actions through.
                true
            } else {
                false
            }
        }

        // The comparison breaks a loop: setText would fire onTextChanged, call setSearchQuery and
        // update query again. Skipping setText when the text already matches also keeps the cursor
        // where the user left it.
        viewModel.query.observe(viewLifecycleOwner) { query ->
            if (searchField.text.toString() != query) {
                searchField.setText(query)
            }
        }
    }

    private fun setupClearButton() {
        clearButton.setOnClickListener {
            viewModel.clearButtonClicked()
        }
    }

    private fun setupResultList() {
        resultList.layoutManager = LinearLayoutManager(context)

        // Tapping a result row forwards that SearchResult to the view model.
        val adapter = SearchResultAdapter { result ->
            viewModel.selectResult(result)
        }

        resultList.adapter = adapter

        viewModel.search.observe(viewLifecycleOwner) { search ->
            val resultCount = if (search != null && search.results != null)
                search.results.size
            else
                0

            Log.i(tag, "New search with ${resultCount} results detected")

            val listItems = transformResultsWithHeaders(search?.results ?: emptyList(), search?.userCountry)
            adapter.submitList(listItems)
        }

        viewModel.isResultsVisible.observe(viewLifecycleOwner) { isResultsVisible ->
            resultList.visibility = if (isResultsVisible) View.VISIBLE else View.GONE
        }
    }
    
    /**
     * Inserts a CountryHeader before each run of results whose country differs from the previous
     * result's, ignoring case and skipping the user's own country. A country that reappears after
     * a different country or a null country gets a second header.
     */
    private fun transformResultsWithHeaders(results: List<SearchResult>, userCountry: String?): List<SearchListItem> {
        val listItems = mutableListOf<SearchListItem>()
        var lastCountry: String? = null
        
        for (result in results) {
            val currentCountry = result.country

            // For example, with countries US, US, FR, null, FR and userCountry "us", the rows are
            // US, US, header FR, FR, null, header FR, FR.
            if (currentCountry != null && 
                !currentCountry.equals(lastCountry, ignoreCase = true) &&
                !currentCountry.equals(userCountry, ignoreCase = true)) {
                listItems.add(SearchListItem.CountryHeader(currentCountry))
            }

            listItems.add(SearchListItem.Result(result))
            // Null countries also reset lastCountry, so the next non-null country always counts as
            // a change.
            lastCountry = currentCountry
        }
        
        return listItems
    }
}
