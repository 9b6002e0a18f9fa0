/*
 * Shows one playground passed in through navigation arguments, with a menu action that opens it on
 * the map. When the view is created, the playground is handed to the activity-scoped
 * PlaygroundViewModel and a menu provider is registered against the view lifecycle. Choosing the
 * map action turns the playground's sharing URL into an intent for MapActivity.
 */
package app.galrinia.app.playground

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.galrinia.app.R
import app.galrinia.app.map.MapActivity

class StandalonePlaygroundFragment: Fragment() {

    private val tag = "StandalonePlaygroundFragment"
    private val args: StandalonePlaygroundFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_standalone_playground, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.i(tag, "Created standalone playground fragment to show ${args.playground}")

        val activity = requireActivity()
        // Scoped to the activity rather than the fragment, so anything else in the same activity
        // gets this same instance and its selected playground.
        val viewModel: PlaygroundViewModel = ViewModelProvider(activity)[PlaygroundViewModel::class.java]

        viewModel.setSelectedPlayground(args.playground)

        // Bound to viewLifecycleOwner at RESUMED, so the menu shows only while this view is
        // resumed and is removed when the view is destroyed.
        activity.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.standalone_playground_menu, menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                R.id.action_show_on_map -> { showPlaygroundOnMap(); true }
                else -> false
            }
        }
    }

    private fun showPlaygroundOnMap() {
        // With no sharing URL, or once the fragment has no context, the action does nothing.
        val uri = args.playground.getSharingUrl() ?: return
        val context = context ?: return
        val intent = Intent(Intent.ACTION_VIEW, uri, context, MapActivity::class.java)
        startActivity(intent)
    }
}
