/*
 * Shows a button that opens a popup menu for choosing between the standard and satellite map
 * modes. The button's visibility follows isButtonVisible in the shared view model. A choice goes
 * through setMapMode, which stores it in Settings and updates mapMode for anything observing it.
 */
package app.galrinia.app.map.modetoggle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.galrinia.app.R
import app.galrinia.app.Settings.MapMode
import app.galrinia.app.databinding.FragmentMapModeToggleBinding

class MapModeToggleFragment : Fragment() {

    /**
     * Scoped to the activity, so MapActivity observes the same mode this fragment sets.
     */
    private val viewModel: MapModeToggleViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMapModeToggleBinding.inflate(inflater, container, false)
        binding.mapModeToggleButton.setOnClickListener { showMapModeMenu(it) }
        // Observed with the view's lifecycle, so the observer stops when the view is destroyed,
        // and a recreated view gets the current value at once.
        viewModel.isButtonVisible.observe(viewLifecycleOwner) { isVisible ->
            binding.mapModeToggleButton.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        return binding.root
    }

    private fun showMapModeMenu(anchor: View) {
        val popup = PopupMenu(requireContext(), anchor)
        popup.inflate(R.menu.map_mode_menu)
        // The current mode is shown checked.
        val currentItemId = if (viewModel.mapMode.value == MapMode.SATELLITE) R.id.action_satellite else R.id.action_standard
        popup.menu.findItem(currentItemId)?.isChecked = true
        // Returning true marks the click as handled; an unknown item returns false and changes
        // nothing.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_standard -> viewModel.setMapMode(MapMode.STANDARD)
                R.id.action_satellite -> viewModel.setMapMode(MapMode.SATELLITE)
                else -> return@setOnMenuItemClickListener false
            }
            true
        }
        popup.show()
    }
}
