/*
 * Shows the user's favorite playgrounds as a list, using a FavoritesViewModel scoped to the
 * activity so the data and the saved scroll state outlive this fragment's view. onResume reloads
 * the favorites from FavoriteDataProvider into the view model's LiveData. The observer registered
 * in onViewCreated then rebuilds the adapter and shows or hides the empty indicator. Tapping a row
 * logs an analytics event, stores the list state in the view model and navigates to that
 * playground; the next onResume applies the stored state once.
 */
package app.galrinia.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.galrinia.app.favorites.FavoriteDataProvider
import app.galrinia.app.favorites.FavoritesAdapter
import app.galrinia.app.favorites.FavoritesViewModel
import app.galrinia.app.playground.Playground
import org.matomo.sdk.extra.TrackHelper

/**
 * A fragment which displays a list of the user's favorites.
 */
class FavoritesListFragment : Fragment(), AdapterView.OnItemClickListener {

    private val TAG = "FavoritesListFragment"

    private lateinit var listView: ListView
    private lateinit var noContentIndicator: View
    private lateinit var viewModel: FavoritesViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.let {
            // The view model is only assigned when an activity is attached; later callbacks read
            // this lateinit field and would throw if it were never set.
            viewModel = ViewModelProvider(it).get(FavoritesViewModel::class.java)
        }
        return inflater.inflate(R.layout.fragment_favorites_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView = view.findViewById(R.id.favoritesListView)
        listView.onItemClickListener = this
        noContentIndicator = view.findViewById(R.id.noContentIndicator)
        // The observer ignores its argument and rereads favorites.value, returning early without a
        // context or a value, which leaves the previous adapter in place.
        viewModel.favorites.observe(viewLifecycleOwner) { _: Array<Playground>? ->
            val context = this.context ?: return@observe
            val favorites = viewModel.favorites.value ?: return@observe
            // A new adapter is built on every change, with the userLocation the view model holds
            // at that moment.
            listView.adapter = FavoritesAdapter(favorites, viewModel.userLocation, context)
            noContentIndicator.visibility = if (favorites.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        TrackHelper.track().screen("favorites").title("Favorites").with(Galrinia.tracker)

        // Assigning the value here makes the observer above rebuild the list on every resume.
        viewModel.favorites.value = FavoriteDataProvider.getArray()

        // The saved state is applied once and then cleared, so later resumes without a new tap
        // keep the list's own position.
        viewModel.listState?.let {
            listView.onRestoreInstanceState(it)
            viewModel.listState = null
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position indexes into the same array the adapter was built from.
        val favorites = viewModel.favorites.value ?: return
        val playground = favorites[position]
        TrackHelper.track().event("Favorites", "Playground click").name(playground.present()).with(Galrinia.tracker)

        // save the current list position so we can come back to it if we navigate away and back again
        viewModel.listState = listView.onSaveInstanceState()

        val fm = requireActivity().supportFragmentManager
        // The cast requires the activity to host a NavHostFragment with id nav_host; otherwise it
        // throws.
        val navHostFragment = fm.findFragmentById(R.id.nav_host) as NavHostFragment
        // The generated action carries the tapped Playground as its navigation argument.
        val action = FavoritesListFragmentDirections.actionFavoritesListFragmentToStandalonePlaygroundFragment2(playground)
        navHostFragment.navController.navigate(action)
    }
}
