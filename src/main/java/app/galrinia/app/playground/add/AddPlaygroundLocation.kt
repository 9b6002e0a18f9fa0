/*
 * Shows a hybrid map centred on a location held in a view model shared across the activity, and
 * lets the user drag a marker to change it. When the view is created, the view model is fetched
 * from the activity and, if it has no location yet, filled from the activity's intent extra.
 * onMapReady reads that location, so the view model must be in place before the map callback runs.
 * Dragging the marker writes the new position back to the view model, and the Next menu item
 * navigates to the details screen.
 */
package app.galrinia.app.playground.add

import android.os.Bundle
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
import androidx.navigation.fragment.NavHostFragment

import app.galrinia.app.R

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class AddPlaygroundLocation : Fragment(), OnMapReadyCallback, GoogleMap.OnMarkerDragListener {

    /**
     * The marker on the current map. It is reset with each new view so that onMapReady adds
     * exactly one marker per map.
     */
    private var marker: Marker? = null
    /**
     * Scoped to the activity, so the same instance is returned to any caller that asks the
     * activity's provider, and it outlives this fragment's view.
     */
    private lateinit var viewModel: AddPlaygroundViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_add_playground_location, container, false)

        // Register the map; a new view brings a new map, which has no marker yet
        marker = null
        val mapViewFragment = childFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment?
        mapViewFragment?.getMapAsync(this)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Remember the location passed to this activity
        val activity = requireActivity()
        viewModel = ViewModelProvider(activity)[AddPlaygroundViewModel::class.java]
        // The location is filled only when it is empty, so a position already changed by dragging
        // is not replaced by the intent's value when the view is recreated.
        if (viewModel.location == null) {
            val intent = activity.intent
            viewModel.location = intent?.getParcelableExtra("app.galrinia.app.EXTRA_LOCATION")
        }

        // Register the menu provider
        activity.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * The provider is registered with viewLifecycleOwner at RESUMED, so the Next item appears only
     * while this view is resumed and is removed when it pauses.
     */
    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.add_playground, menu)
        }
        // Returns true only for Next, so every other item is left for other handlers.
        override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
            R.id.action_next -> { next(); true }
            else -> false
        }
    }

    override fun onMapReady(map: GoogleMap) {

        // Show satellite imagery with roads and labels
        map.mapType = GoogleMap.MAP_TYPE_HYBRID

        // Center the location on the map, if we have one
        viewModel.location?.let {
            // The builder starts from the map's current camera, so bearing and tilt are kept and
            // only the target and zoom change.
            val camera = CameraPosition.builder(map.cameraPosition)
                .target(it)
                .zoom(18f)
                .build()
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(camera)
            map.moveCamera(cameraUpdate)

            // Add the draggable marker
            if (marker == null) {
                // With no location there is no marker, so no drag can happen and the location
                // stays null.
                marker = map.addMarker(MarkerOptions()
                    .position(it)
                    .draggable(true))
            }
        }

        // Register the drag listener
        map.setOnMarkerDragListener(this)
    }

    private fun next() {
        val action =
            AddPlaygroundLocationDirections.actionEditPlaygroundDetails()

        val activity = this.getActivity()
        val navHostFragment = activity?.supportFragmentManager?.
            findFragmentById(R.id.nav_host) as NavHostFragment
        navHostFragment.navController.navigate(action)
    }

    // region OnMarkerDragListener

    override fun onMarkerDragStart(marker: Marker) { }
    override fun onMarkerDrag(marker: Marker) { }
    override fun onMarkerDragEnd(marker: Marker) {
        // Only the end of a drag is stored, so the view model holds the position where the marker
        // was dropped.
        viewModel.location = marker.position
    }

    // endregion
}
