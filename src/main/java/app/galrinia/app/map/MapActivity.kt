/*
 * Hosts a Google map that draws either one marker per playground or one marker per cluster,
 * depending on whether the camera zoom is below MapConstants.CLUSTER_ZOOM_THRESHOLD, and shows the
 * selected playground in a bottom sheet. PlaygroundDataProvider, FavoriteDataProvider and
 * NewsDataProvider push data through listener objects that add, restyle or remove markers, while
 * the `markers` map and each marker's tag link map markers to playground ids. Camera moves go
 * through setMapPosition, which parks a position in MapViewModel until onMapReady runs, and a
 * pending playground id lets a navigation request wait until that playground's marker exists. The
 * follow-user mode, driven by the location button, map gestures and the compass, decides whether
 * location and direction updates move the camera.
 */
package app.galrinia.app.map

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.res.Resources
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import app.galrinia.app.Galrinia
import app.galrinia.app.R
import app.galrinia.app.Settings
import app.galrinia.app.Settings.MapMode
import app.galrinia.app.common.UiHelper
import app.galrinia.app.data.DataHelper
import app.galrinia.app.data.filter.FilterActivity
import app.galrinia.app.databinding.ActivityMapBinding
import app.galrinia.app.favorites.FavoriteDataProvider
import app.galrinia.app.favorites.FavoriteDataProviderListener
import app.galrinia.app.favorites.FavoritesActivity
import app.galrinia.app.location.Compass
import app.galrinia.app.location.LocationHelper
import app.galrinia.app.map.FollowUserMode.Follow
import app.galrinia.app.map.FollowUserMode.FollowWithDirection
import app.galrinia.app.map.FollowUserMode.Off
import app.galrinia.app.map.modetoggle.MapModeToggleViewModel
import app.galrinia.app.news.NewsActivity
import app.galrinia.app.news.NewsDataProvider
import app.galrinia.app.news.NewsDataProviderListener
import app.galrinia.app.playground.Playground
import app.galrinia.app.playground.PlaygroundBottomSheetBehaviorBuilder
import app.galrinia.app.playground.PlaygroundDataProvider
import app.galrinia.app.playground.PlaygroundDataProviderListener
import app.galrinia.app.playground.PlaygroundFragment
import app.galrinia.app.playground.PlaygroundViewModel
import app.galrinia.app.playground.add.AddPlaygroundActivity
import app.galrinia.app.search.SearchResult
import app.galrinia.app.search.SearchViewModel
import app.galrinia.app.startup.DialogQueue
import app.galrinia.app.startup.IntentInterpreter
import app.galrinia.app.startup.ReleaseNotesDialogFragment
import app.galrinia.app.startup.ReleaseNotesDialogHelper
import app.galrinia.app.startup.UserFeedbackDialogFragment
import app.galrinia.app.startup.UserStatus
import app.galrinia.app.user.User
import app.galrinia.app.view.applySafeTopMargin
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import io.sentry.Sentry
import org.matomo.sdk.extra.TrackHelper
import kotlin.math.max

/**
 * Acts as its own LocationSource and as the listener that receives location fixes, so the map's
 * location dot and the follow-user camera are fed from the same stream.
 */
class MapActivity : AppCompatActivity(
), OnMapReadyCallback, LocationSource, LocationSource.OnLocationChangedListener,
    Compass.OnDirectionChangedListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener {

    private val tag = "MapActivity"

    private var map: GoogleMap? = null
    /**
     * The map's own listener, handed over in activate and cleared in deactivate; onLocationChanged
     * forwards each fix to it so the map can draw the user's position.
     */
    private var locationListener: LocationSource.OnLocationChangedListener? = null
    private lateinit var viewModel: MapViewModel
    private lateinit var selectedPlaygroundViewModel: PlaygroundViewModel
    /**
     * Lazily created so the view model is first requested when a setup method or callback touches
     * it, which happens from onCreate onwards.
     */
    private val searchViewModel: SearchViewModel by lazy {
        ViewModelProvider(this)[SearchViewModel::class.java]
    }
    private val mapModeToggleViewModel: MapModeToggleViewModel by lazy {
        ViewModelProvider(this)[MapModeToggleViewModel::class.java]
    }
    private lateinit var dialogQueue: DialogQueue
    private lateinit var compass: Compass
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    private lateinit var playgroundFragment: PlaygroundFragment

    private lateinit var locationButton: AppCompatImageButton
    private lateinit var filterButton: AppCompatImageButton
    /**
     * Whether the camera has been positioned once; later camera moves are animated.
     */
    private var isLocationSet = false
    /**
     * Zoom seen at the last camera idle, used to detect crossing the cluster threshold; it starts
     * at 0f, so the first idle compares the new zoom against zoom 0.
     */
    private var previousZoomLevel = 0f
    /**
     * Gates error snackbars: onError shows one only while this is true and then clears it, and a
     * later successful playground load sets it again, so repeated failures while offline produce a
     * single snackbar.
     */
    private var isConnected = true

    /**
     * Playground markers keyed by playground id; cluster markers are never stored here, and
     * clearMap empties it together with the map so the two stay in sync.
     */
    private val markers = mutableMapOf<String, Marker>()
    /**
     * Created in onMapReady, so icon lookups must not happen before the map is ready; the marker
     * methods only reach it after checking for a map or finding a stored marker.
     */
    private lateinit var markerIconCache: MarkerIconCache

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)
        val binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With edge-to-edge drawing the toolbar would sit under the navigation bar, so its bottom
        // padding is set to that bar's inset while the other paddings are kept.
        ViewCompat.setOnApplyWindowInsetsListener(binding.mapViewToolbar.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.bottom)
            windowInsets
        }

        viewModel = ViewModelProvider(this)[MapViewModel::class.java]
        selectedPlaygroundViewModel = ViewModelProvider(this)[PlaygroundViewModel::class.java]
        dialogQueue = DialogQueue(supportFragmentManager, lifecycle)
        // The listener is added before the initial load so that results from that load can be
        // delivered to this activity; loadInitialData is told whether location permission is
        // already granted.
        PlaygroundDataProvider.addListener(playgroundListener)
        PlaygroundDataProvider.loadInitialData(hasLocationPermission())

        FavoriteDataProvider.addListener(favoriteListener)

        NewsDataProvider.addListener(newsListener)
        NewsDataProvider.loadNews()

        findViewById<AppCompatImageButton>(R.id.newPlaygroundButton).setOnClickListener {
            startActivityWithLocation(AddPlaygroundActivity::class.java)
        }
        findViewById<AppCompatImageButton>(R.id.favoriteButton)?.setOnClickListener {
            startActivityWithLocation(FavoritesActivity::class.java)
        }
        findViewById<View>(R.id.newsButton)?.setOnClickListener {
            startActivity(Intent(applicationContext, NewsActivity::class.java))
        }
        // The filter button's selected state mirrors whether a filter is active;
        // updateFilterButton sets it now and again on every filter update.
        filterButton = findViewById<AppCompatImageButton>(R.id.filterButton).also {
            it.setOnClickListener {
                startActivity(Intent(applicationContext, FilterActivity::class.java))
            }
        }
        updateFilterButton()
        onBackPressedDispatcher.addCallback(this, backPressListener)

        // The order matters: the bottom sheet must exist before an intent can select a playground,
        // and setupFollowUser creates the compass and location button that later observers and
        // callbacks use.
        setupSearchField()
        setupMapModeToggle()
        setupPlaygroundPanel()
        handleSinglePlaygroundIntent(intent)
        setupFollowUser()
        // View models survive recreation, so a playground selected before a configuration change
        // is shown again with the panel state saved by the bottom sheet callback.
        val selectedPlayground = selectedPlaygroundViewModel.playground.value
        if (selectedPlayground != null) {
            showPlayground(selectedPlayground, viewModel.playgroundPanelState)
            updatePlaygroundPanelBackground()
            updatePlaygroundPanelContentVisibility()
        }
        // The map arrives asynchronously in onMapReady; until then `map` is null and camera moves
        // are parked in the view model.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // Release notes are skipped when the activity was opened to show a specific playground, so
        // the dialog doesn't cover it.
        if (viewModel.pendingPlaygroundId == null) {
            showReleaseNotes()
        }
    }

    /**
     * The data providers outlive this activity, so the listeners are removed here to stop
     * callbacks into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        PlaygroundDataProvider.removeListener(playgroundListener)
        FavoriteDataProvider.removeListener(favoriteListener)
        NewsDataProvider.removeListener(newsListener)
    }

    /**
     * Handles a playground link that arrives while this activity is already running, using the
     * same path as the launching intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.i(tag, "Got new intent $intent")
        handleSinglePlaygroundIntent(intent)
    }

    private fun handleSinglePlaygroundIntent(intent: Intent) {
        val intentInterpreter = IntentInterpreter(intent)
        val playgroundId = intentInterpreter.playgroundId ?: return
        Log.i(tag, "Got intent to show $playgroundId")
        navigateToPlayground(playgroundId)
    }

    /**
     * Turns following off so location fixes won't pull the camera away, then either shows the
     * playground at once if the provider already holds it or asks for it to be loaded;
     * addPlaygroundMarkers finishes the job when it arrives with the pending id.
     */
    private fun navigateToPlayground(id: String) {
        // Clear the filter so the playground isn't filtered out
        PlaygroundDataProvider.filter.clear()
        PlaygroundDataProvider.filterUpdated()
        viewModel.followUserMode.value = FollowUserMode.Off
        viewModel.pendingPlaygroundId = id
        val playground = PlaygroundDataProvider.getPlayground(id)
        if (playground != null) {
            gotPendingPlayground(playground)
        } else {
            loadPendingPlayground()
        }
    }

    /**
     * Passes a starting location to the opened screen; when getNewPlaygroundLocation returns null
     * (no map and no known user location) nothing is started.
     */
    private fun startActivityWithLocation(activity: Class<out Activity>) {
        val location = getNewPlaygroundLocation() ?: return
        val intent = Intent(applicationContext, activity)
        intent.putExtra("app.galrinia.app.EXTRA_LOCATION", location)
        startActivity(intent)
    }

    private fun loadPendingPlayground() {
        val id = viewModel.pendingPlaygroundId ?: return
        Log.i(tag, "Loading playground $id")
        PlaygroundDataProvider.loadPlayground(id)
    }

    /**
     * Clears the pending id first so later marker batches don't reopen it, forces a panel refresh
     * even if the same playground is already selected, and centres on it at PLAYGROUND_ZOOM only
     * when it has coordinates.
     */
    private fun gotPendingPlayground(playground: Playground) {
        Log.i(tag, "Pending playground $playground is here")
        viewModel.pendingPlaygroundId = null
        showPlayground(playground, forceUpdate = true)
        val latLng = playground.location?.latLng ?: return
        Log.i(tag, "Setting playground location $latLng")
        val position = CameraPosition.builder()
            .target(latLng)
            .zoom(MapConstants.PLAYGROUND_ZOOM)
            .build()
        setMapPosition(position)
    }

    private fun setupSearchField() {
        applySafeTopMargin(findViewById(R.id.search_fragment))
        // A chosen search result either opens a playground or moves the camera; see navigateTo.
        searchViewModel.selectedResult.observe(this) {
            navigateTo(it)
        }
        // While search results are listed the playground panel is hidden and the map mode toggle
        // is hidden; a null visibility value counts as not visible.
        searchViewModel.isResultsVisible.observe(this) { isVisible ->
            if (isVisible == true) {
                hidePlaygroundPanel()
            }
            mapModeToggleViewModel.setButtonVisible(isVisible != true)
        }
    }

    private fun setupMapModeToggle() {
        applySafeTopMargin(findViewById(R.id.map_mode_toggle_button))
        mapModeToggleViewModel.mapMode.observe(this) { mapMode ->
            setMapMode(mapMode!!)
        }
    }

    /**
     * The location button asks for permission when it is missing and otherwise lets the view model
     * step to the next follow mode, passing whether a compass is available so direction mode can
     * be offered only then.
     */
    private fun setupFollowUser() {
        compass = Compass(applicationContext).also {
            it.listener = this
        }
        locationButton = findViewById<AppCompatImageButton>(R.id.locationButton).also {
            it.setOnClickListener {
                if (!hasLocationPermission()) {
                    setupLocation(forceAsk = true)
                } else {
                    viewModel.toggleFollowUserMode(compass.isAvailable())
                }
            }
        }
        // On every mode change the compass runs only in FollowWithDirection, the camera is
        // re-centred on the last known location if there is one, and the button icon is refreshed.
        viewModel.followUserMode.observe(this) {
            if (viewModel.followUserMode.value == FollowWithDirection) {
                compass.start()
            } else {
                compass.stop()
            }
            val location = selectedPlaygroundViewModel.location.value
            if (location != null) {
                updateCameraOnLocationChange(location)
            }
            updateFollowUserButton()
        }
    }

    private fun setupPlaygroundPanel() {
        playgroundFragment = supportFragmentManager.findFragmentById(R.id.playground) as PlaygroundFragment
        val bottomSheet = findViewById<ConstraintLayout>(R.id.bottomSheet)
        bottomSheetBehavior = PlaygroundBottomSheetBehaviorBuilder.from(bottomSheet)
        // Keep the expanded panel below the status bar and display cutout
        val playgroundScrollView: View = findViewById(R.id.playgroundScrollView)
        // The expanded offset is the larger of the status bar inset and the cutout's safe top
        // inset, e.g. 24 px and 80 px give 80 px; the same value is added as bottom padding to the
        // scroll view, matching the height the offset pushes down.
        ViewCompat.setOnApplyWindowInsetsListener(bottomSheet) { _, insets ->
            val statusBarInset =
                insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val statusBarCompatInset = insets.displayCutout?.safeInsetTop ?: 0
            val expandedOffset = max(statusBarInset, statusBarCompatInset)
            bottomSheetBehavior.expandedOffset = expandedOffset
            playgroundScrollView.setPadding(0, 0, 0, expandedOffset)
            insets
        }
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Content is limited while collapsed; hiding the sheet by swipe deselects the
            // playground without hiding the sheet again, and the background is swapped only when
            // the sheet enters or leaves the fully expanded state.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                updatePlaygroundPanelContentVisibility()
                val wasExpanded = viewModel.playgroundPanelState == BottomSheetBehavior.STATE_EXPANDED
                val isExpanded = newState == BottomSheetBehavior.STATE_EXPANDED
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    deselectPlayground(hidePanel = false)
                }
                if (wasExpanded != isExpanded) {
                    updatePlaygroundPanelBackground()
                }
                // Stored last, after wasExpanded was read from the old value, so it can be
                // compared on the next change and restored by onCreate after recreation.
                viewModel.playgroundPanelState = newState
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    /**
     * The compass is stopped while the activity is not in front and onResume restarts it if
     * direction mode is still on; open search results are dismissed.
     */
    override fun onPause() {
        super.onPause()
        compass.stop()
        searchViewModel.dismissSearch()
    }

    override fun onResume() {
        super.onResume()
        TrackHelper.track().screen("map").title("Map").with(Galrinia.tracker)
        if (viewModel.followUserMode.value == FollowWithDirection) {
            compass.start()
        }
    }

    private val playgroundListener = object : PlaygroundDataProviderListener {
        // Any successful batch means the backend is reachable again, so the error snackbar is
        // re-armed before the markers are added.
        override fun onPlaygroundsAdded(playgrounds: Array<Playground>) {
            Log.i(tag, "${playgrounds.size} playgrounds loaded")
            isConnected = true
            addPlaygroundMarkers(playgrounds)
        }

        // Cluster data only replaces the markers when the camera is zoomed out far enough to show
        // clusters; otherwise it is used the next time onCameraIdle crosses the threshold.
        override fun onClustersLoaded(clusters: Array<Cluster>) {
            if (isAtClusterLevel()) {
                showClusterMarkers()
            }
        }

        override fun onPlaygroundUpdated(playground: Playground) {
            updateMarkerIcon(playground)
        }

        override fun onPlaygroundRemoved(playground: Playground) {
            removePlaygroundMarker(playground)
        }

        override fun onUserLoaded(user: User) {
            // New approvals are checked before the stored user status is updated, so the check
            // compares against the previous status.
            if (UserStatus.hasNewApprovals(user)) {
                dialogQueue.show(UserFeedbackDialogFragment())
            }
            UserStatus.updateUserStatus(user)
        }

        // At cluster level only the button changes, since cluster markers don't depend on the
        // filter; otherwise all playground markers are redrawn and the selection is kept only if
        // the playground is still in the filtered list.
        override fun onFilterUpdated() {
            updateFilterButton()

            if (isAtClusterLevel()) return

            showPlaygroundMarkers()
            val selected = selectedPlaygroundViewModel.playground.value ?: return
            if (PlaygroundDataProvider.playgrounds.contains(selected)) {
                // The selected playground is still visible
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
            } else {
                // The selected playground is no longer visible, dismiss
                Log.i(tag, "The selected playground is no longer visible ${selectedPlaygroundViewModel.playground.value}")
                deselectPlayground()
            }
        }

        override fun onError(error: Exception?) {
            // Only the first error after a success is shown; errors with no user-relevant
            // description are dropped without clearing isConnected.
            if (!isConnected) return
            val message = DataHelper.getUserRelevantErrorDescription(error) ?: return
            val snackbar = Snackbar.make(findViewById<View>(android.R.id.content).rootView, message, 5000)
            snackbar.show()
            isConnected = false
        }
    }

    private val backPressListener = object: OnBackPressedCallback(true) {
        // Back closes open search results first, then the playground panel; otherwise this
        // callback disables itself and re-dispatches so the default back handling runs.
        override fun handleOnBackPressed() {
            if (searchViewModel.isResultsVisible.value == true) {
                searchViewModel.dismissSearch()
            } else if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                hidePlaygroundPanel()
            } else {
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private val favoriteListener = object : FavoriteDataProviderListener {
        // Every favorite's marker is restyled so its icon reflects favorite status; playgrounds
        // without a stored marker are skipped by updateMarkerIcon.
        override fun onFavoritesLoaded() {
            for (playground in FavoriteDataProvider.getArray()) {
                updateMarkerIcon(playground)
            }
        }

        override fun onPlaygroundFavoriteStatusChanged(playground: Playground) {
            updateMarkerIcon(playground)
        }
    }

    private val newsListener = object: NewsDataProviderListener {
        override fun onUnreadNewsLoaded() {
            // The badge view is looked up on every callback and ignored if the layout has none.
            findViewById<View>(R.id.newsBadge)?.visibility = View.VISIBLE
        }

        override fun onNewsRead() {
            findViewById<View>(R.id.newsBadge)?.visibility = View.GONE
        }
    }

    /**
     * Shows nothing when the helper returns no contents; otherwise the dialog waits its turn in
     * the dialog queue.
     */
    private fun showReleaseNotes() {
        val contents = ReleaseNotesDialogHelper.getContents() ?: return
        val dialog = ReleaseNotesDialogFragment.newInstance(contents)
        dialogQueue.show(dialog)
    }

    /**
     * The icon cache is created first because every marker call below uses it; the camera uses a
     * parked position from the view model if one exists, otherwise the initial camera.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        Log.i(tag, "Map ready")
        markerIconCache = MarkerIconCache(applicationContext)
        googleMap.uiSettings.apply {
            isCompassEnabled = false
            isZoomControlsEnabled = false
            isZoomGesturesEnabled = true
            isRotateGesturesEnabled = false
            isMapToolbarEnabled = false
            isMyLocationButtonEnabled = false
        }
        applyMapStyle(googleMap)
        googleMap.mapType = getGoogleMapType()
        googleMap.setOnMarkerClickListener(this)
        googleMap.setOnMapClickListener(this)
        googleMap.setOnCameraMoveStartedListener(this)
        googleMap.setOnCameraIdleListener(this)
        googleMap.setContentDescription(getString(R.string.map_description))

        map = googleMap

        if (viewModel.mapPosition != null) {
            setMapPosition(viewModel.mapPosition!!)
        } else {
            googleMap.moveCamera(MapConstants.INITIAL_CAMERA)
        }

        // When a playground is pending and playgrounds are already loaded, playground markers are
        // drawn whatever the zoom, so addPlaygroundMarkers can find the pending id and open it.
        if (viewModel.pendingPlaygroundId != null && PlaygroundDataProvider.playgrounds.isNotEmpty()) {
            Log.i(tag, "We're waiting for a playground, and playgrounds have been loaded")
            showPlaygroundMarkers()
        } else if (isAtClusterLevel(googleMap.cameraPosition.zoom)) {
            showClusterMarkers()
        } else {
            showPlaygroundMarkers()
        }
        // Location setup runs last because it installs this activity as the map's location source,
        // which needs the map.
        setupLocation()
    }

    private fun hidePlaygroundPanel() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Square corners when fully expanded, rounded otherwise; called from the sheet callback and
     * after restoring a selection.
     */
    private fun updatePlaygroundPanelBackground() {
        val isFullyExpanded = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
        val bottomSheet = findViewById<ConstraintLayout>(R.id.bottomSheet)
        bottomSheet.setBackgroundResource(if (isFullyExpanded) R.drawable.square_dialog else R.drawable.rounded_dialog)
    }

    private fun updatePlaygroundPanelContentVisibility() {
        playgroundFragment.showLimitedContents = bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun showPlayground(playground: Playground, panelState: Int? = null, forceUpdate: Boolean = false) {
        // A saved panel state is reused unless it is missing or a transient dragging or settling
        // state, which falls back to half-expanded; e.g. a state saved mid-drag restores as
        // half-expanded.
        bottomSheetBehavior.state = if (panelState != null && panelState !in arrayOf(BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_SETTLING)) panelState else BottomSheetBehavior.STATE_HALF_EXPANDED
        // The panel state is applied even when the same playground is reselected; only the
        // selection and icon work is skipped.
        if (!forceUpdate && selectedPlaygroundViewModel.playground.value == playground) {
            return
        }
        // The previous playground is deselected first so its icon returns to the unselected look
        // before the new one is marked.
        deselectPlayground(hidePanel = false)
        selectedPlaygroundViewModel.setSelectedPlayground(playground)
        updateMarkerIcon(playground)
    }

    private fun deselectPlayground(hidePanel: Boolean = true) {
        if (hidePanel) {
            hidePlaygroundPanel()
        }
        val playground = selectedPlaygroundViewModel.playground.value
        // The selection is cleared before the old marker is restyled, because the icon cache picks
        // the selected look by comparing against the current selection.
        selectedPlaygroundViewModel.setSelectedPlayground(null)
        Log.i(tag, "Deselecting playground $playground")
        // Reset the icon of the previously selected marker
        playground?.let {
            updateMarkerIcon(it)
        }
    }

    /**
     * Does nothing for playgrounds without a marker, e.g. while clusters are shown; an icon the
     * map rejects with IllegalArgumentException is reported to Sentry and the marker keeps its old
     * look.
     */
    private fun updateMarkerIcon(playground: Playground) {
        val marker = getMarkerForPlayground(playground) ?: return
        try {
            marker.setIcon(getMarkerIcon(playground))
            marker.zIndex = getMarkerZIndex(playground)
        } catch (e: IllegalArgumentException) {
            Sentry.captureException(e)
            Log.w(tag, "Failed to set marker icon $playground $marker $e")
        }
    }

    /**
     * The icon depends on both the playground and the current selection.
     */
    private fun getMarkerIcon(playground: Playground): BitmapDescriptor {
        return markerIconCache.getMarkerIcon(playground, selectedPlaygroundViewModel.playground.value)
    }

    private fun getMarkerZIndex(playground: Playground): Float {
        // Featured playgrounds get their own z-index so they can be stacked differently from
        // ordinary markers.
        return if (playground.isFeaturedOnMap) MapConstants.PROMOTION_MARKER_Z_INDEX else MapConstants.DEFAULT_MARKER_Z_INDEX
    }

    /** Return the map type of the current map mode */
    private fun getGoogleMapType(): Int {
        return getGoogleMapType(Settings.mapMode)
    }

    /** Return the map type for the given map mode */
    private fun getGoogleMapType(mapMode: MapMode): Int {
        return when (mapMode) {
            MapMode.SATELLITE -> GoogleMap.MAP_TYPE_HYBRID
            else -> GoogleMap.MAP_TYPE_NORMAL
        }
    }

    /**
     * Does nothing before the map is ready or when the map already has the requested type.
     */
    private fun setMapMode(mapMode: MapMode) {
        val googleMapType = getGoogleMapType(mapMode)
        if (googleMapType == map?.mapType) return

        map?.mapType = googleMapType
    }

    /**
     * Four looks: no permission, following, following with direction, and not following, which is
     * the only case that sets the selected state.
     */
    private fun updateFollowUserButton() {
        val hasPermission = hasLocationPermission()
        when {
            !hasPermission -> {
                locationButton.setImageResource(R.drawable.baseline_gps_off_24)
                locationButton.isActivated = false
                locationButton.isSelected = false
            }
            viewModel.followUserMode.value == Follow -> {
                locationButton.setImageResource(R.drawable.baseline_gps_fixed_24)
                locationButton.isActivated = true
                locationButton.isSelected = false
            }
            viewModel.followUserMode.value == FollowWithDirection -> {
                locationButton.setImageResource(R.drawable.ic_compass)
                locationButton.isActivated = true
                locationButton.isSelected = false
            }
            else -> {
                locationButton.setImageResource(R.drawable.baseline_gps_not_fixed_24)
                locationButton.isActivated = false
                locationButton.isSelected = true
            }
        }
    }

    private fun updateFilterButton() {
        val isActive = PlaygroundDataProvider.filter.isActive()
        filterButton.isSelected = isActive
    }

    /**
     * Needs a ready map; playgrounds without a location or coordinates get no marker, and the
     * marker's tag and the map entry store the id so clicks and updates find the playground again.
     */
    private fun addPlaygroundMarkers(playgrounds: Array<Playground>) {
        Log.i(tag, "Adding ${playgrounds.size} playground markers")
        val map = this.map ?: return
        for (playground in playgrounds) {
            val location = playground.location ?: continue
            val position = location.latLng ?: continue
            val icon = getMarkerIcon(playground)
            val createdMarker = map.addMarker(MarkerOptions()
                .position(position)
                .icon(icon)
                .anchor(0.5f, markerIconCache.verticalMarkerOffset)
                .zIndex(getMarkerZIndex(playground))
            )
            if (createdMarker != null) {
                createdMarker.tag = playground.id
                markers[playground.id] = createdMarker
            }

            // Completes a pending navigation once the requested playground appears in a loaded
            // batch.
            if (viewModel.pendingPlaygroundId == playground.id) {
                gotPendingPlayground(playground)
            }
        }
    }

    private fun removePlaygroundMarker(playground: Playground) {
        // The selected playground is deselected first so the panel doesn't show a playground whose
        // marker is gone.
        if (playground == selectedPlaygroundViewModel.playground.value) {
            deselectPlayground()
        }
        val marker = getMarkerForPlayground(playground)
        if (marker == null) {
            Log.w(tag, "Removing $playground, but couldn't find a matching marker")
            return
        }
        marker.remove()
        markers.remove(playground.id)
    }

    /**
     * Redraws from scratch: every marker is removed, then each loaded playground gets a new
     * marker.
     */
    private fun showPlaygroundMarkers() {
        Log.i(tag, "Showing ${PlaygroundDataProvider.playgrounds.size} playground markers")
        clearMap()
        addPlaygroundMarkers(PlaygroundDataProvider.playgrounds)
    }

    /**
     * map.clear removes every marker, so the id map is emptied too to avoid holding removed
     * markers.
     */
    private fun clearMap() {
        val map = this.map ?: return
        map.clear()
        markers.clear()
    }

    /**
     * The selection is dropped because clearing the map removes its marker; cluster markers get no
     * tag, which is how onMarkerClick tells them apart.
     */
    private fun showClusterMarkers() {
        Log.i(tag, "Showing ${PlaygroundDataProvider.clusters.size} cluster markers")
        val map = this.map ?: return
        deselectPlayground()
        clearMap()
        for (cluster in PlaygroundDataProvider.clusters) {
            val position = cluster.getLatLng() ?: continue
            map.addMarker(MarkerOptions()
                .position(position)
                .icon(markerIconCache.clusterMarkerIcon)
            )
        }
    }

    /**
     * The style follows dark mode; a style that fails to parse or can't be found is reported and
     * the map keeps its default look.
     */
    private fun applyMapStyle(map: GoogleMap) {
        try {
            val style = if (UiHelper.isDarkMode(resources))
                R.raw.map_style_night
            else
                R.raw.map_style
            val success = map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, style))
            if (!success) {
                Sentry.captureMessage("Map style parsing failed")
                Log.e(tag, "Style parsing failed.")
            }
        } catch (e: Resources.NotFoundException) {
            Sentry.captureException(e)
            Log.e(tag, "Can't find style. Error: ", e)
        }
    }

    private fun getPlaygroundForMarker(marker: Marker): Playground? {
        // Markers whose tag isn't a String, such as cluster markers, map to null.
        val markerId = marker.tag as? String ?: return null
        return PlaygroundDataProvider.getPlayground(markerId)
    }

    private fun getMarkerForPlayground(playground: Playground): Marker? {
        return markers[playground.id]
    }

    /**
     * Does nothing when the mode is null or Off; FollowWithDirection uses the compass heading as
     * bearing, plain follow keeps north up with bearing 0.
     */
    private fun updateCameraOnLocationChange(location: Location) {
        val mode = viewModel.followUserMode.value ?: return
        if (mode == Off) return
        val newPosition = LocationHelper.getLatLng(location)
        val bearing = if (mode == FollowWithDirection) {
            compass.direction
        } else {
            0f
        }
        val position = CameraPosition.Builder()
            .target(newPosition)
            .zoom(MapConstants.USER_ZOOM)
            .bearing(bearing)
            .build()
        setMapPosition(position)
    }

    /**
     * Before the map exists the position is parked and applied by onMapReady; the first real
     * placement jumps, later ones animate.
     */
    private fun setMapPosition(cameraPosition: CameraPosition) {
        val map = this.map ?: run {
            Log.i(tag, "Map not ready yet, will move later")
            viewModel.mapPosition = cameraPosition
            return
        }
        val update = CameraUpdateFactory.newCameraPosition(cameraPosition)
        if (isLocationSet) {
            map.animateCamera(update)
        } else {
            map.moveCamera(update)
            isLocationSet = true
        }
    }

    private fun isAtClusterLevel(): Boolean {
        val zoom = map?.cameraPosition?.zoom ?: return false
        return isAtClusterLevel(zoom)
    }

    /**
     * A strict comparison, so a zoom exactly at CLUSTER_ZOOM_THRESHOLD shows playgrounds.
     */
    private fun isAtClusterLevel(zoom: Float): Boolean {
        return zoom < MapConstants.CLUSTER_ZOOM_THRESHOLD
    }

    /**
     * Prefers the user's location only when it lies in the visible region; without a map it
     * returns the user location, which may be null.
     */
    private fun getNewPlaygroundLocation(): LatLng? {
        val userLocation = LocationHelper.getLatLngMaybe(selectedPlaygroundViewModel.location.value)
        val map = this.map ?: return userLocation
        // Return user location if it is in visible map area, otherwise just use the center of the visible map area
        return if (userLocation == null || !map.projection.visibleRegion.latLngBounds.contains(userLocation))
            map.cameraPosition.target
        else
            userLocation
    }

    /**
     * Empty results are ignored, playground results open that playground, and any other result
     * only moves the camera.
     */
    private fun navigateTo(searchResult: SearchResult?) {
        if (searchResult == null) return
        Log.i(tag, "Selected search result ${searchResult.name}")
        when (searchResult.identifiedType) {
            SearchResult.Type.EMPTY -> return
            SearchResult.Type.PLAYGROUND -> navigateToPlayground(searchResult.id)
            else -> navigateTo(searchResult.location.latLng)
        }
    }

    /**
     * Following is switched off first so the next location fix doesn't pull the camera back from
     * the search result.
     */
    private fun navigateTo(latLng: LatLng) {
        viewModel.followUserMode.value = Off
        // Arguments are target, zoom, tilt and bearing, so the view is flat and north-up.
        val position = CameraPosition(latLng, MapConstants.SEARCH_RESULT_ZOOM_LEVEL, 0f, 0f)
        val update = CameraUpdateFactory.newCameraPosition(position)
        map?.animateCamera(update)
    }

    // Location listener

    override fun onLocationChanged(location: Location) {
        Log.v("Map", "Location changed $location")
        locationListener?.onLocationChanged(location)
        updateCameraOnLocationChange(location)
        selectedPlaygroundViewModel.location.value = location
    }

    /**
     * Called by the map after setLocationSource; UserLocationSource then delivers fixes to
     * onLocationChanged.
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        locationListener = listener
        UserLocationSource.activate(this)
    }

    override fun deactivate() {
        locationListener = null
        UserLocationSource.deactivate()
    }

    /**
     * Returning false for a playground lets the map run its default marker-click handling after
     * the panel opens; a cluster click zooms in to CLUSTER_ZOOM_LEVEL on it and returns true to
     * consume the click.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val playground = getPlaygroundForMarker(marker)
        if (playground != null) {
            showPlayground(playground)
            return false
        } else {
            // Cluster
            val position = CameraPosition(marker.position, MapConstants.CLUSTER_ZOOM_LEVEL, 0f, 0f)
            val update = CameraUpdateFactory.newCameraPosition(position)
            map?.animateCamera(update)
        }
        return true
    }

    /**
     * Tapping empty map closes the panel and clears the selection.
     */
    override fun onMapClick(position: LatLng) {
        deselectPlayground()
    }

    /**
     * Moves started by this code's own camera calls report the developer-animation reason and
     * leave following on; any other start, such as a user gesture, turns following off.
     */
    override fun onCameraMoveStarted(reason: Int) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
            return
        }
        viewModel.followUserMode.value = Off
    }

    /**
     * Switches marker kind only when the zoom crosses the cluster threshold, e.g. idling at a zoom
     * below the threshold after one above it redraws clusters.
     */
    override fun onCameraIdle() {
        val map = this.map ?: return
        val zoom = map.cameraPosition.zoom
        val isClusterLevel = isAtClusterLevel(zoom)
        val wasClusterLevel = isAtClusterLevel(previousZoomLevel)
        if (wasClusterLevel != isClusterLevel) {
            if (wasClusterLevel) {
                Log.i(tag, "Going from clusters to playgrounds")
                showPlaygroundMarkers()
            } else {
                Log.i(tag, "Going from playgrounds to clusters")
                showClusterMarkers()
            }
        }
        previousZoomLevel = zoom
        // Playgrounds near the camera centre are requested only at playground level; results
        // arrive through onPlaygroundsAdded.
        if (!isClusterLevel) {
            val position = map.cameraPosition.target
            PlaygroundDataProvider.loadPlaygroundsNear(position)
        }

        // Outside direction mode any leftover rotation is animated back to north.
        if (viewModel.followUserMode.value != FollowWithDirection && map.cameraPosition.bearing != 0f) {
            val position = CameraPosition.builder(map.cameraPosition)
                .bearing(0f)
                .build()
            val update = CameraUpdateFactory.newCameraPosition(position)
            map.animateCamera(update)
        }
        // Saved so a recreated activity restores this view in onMapReady, and so search can rank
        // results around the visible centre.
        viewModel.mapPosition = map.cameraPosition
        searchViewModel.location = map.cameraPosition.target
    }

    /**
     * Request code and results are not inspected: setupLocation re-checks the permission, and if
     * it is still denied the didAskForPermission flag stops a second prompt.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Log.i(tag, "Got permission results")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        setupLocation()
    }

    private fun hasLocationPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(this, MapConstants.LOCATION_PERMISSION) == PERMISSION_GRANTED
    }

    /**
     * Without permission the dialog is shown once automatically; later automatic calls return
     * early, and only the location button passes forceAsk to prompt again. Request code 1 is not
     * checked on return.
     */
    private fun setupLocation(forceAsk: Boolean = false) {
        Log.i(tag, "Setting up location")
        if (hasLocationPermission()) {
            Log.i(tag, "Has permission")
            map?.setLocationSource(this)
            map?.isMyLocationEnabled = true
            updateFollowUserButton()
        } else {
            if (viewModel.didAskForPermission && !forceAsk) {
                Log.i(tag, "Permission denied")
                return
            }
            Log.i(tag, "Asking for permission")
            viewModel.didAskForPermission = true
            ActivityCompat.requestPermissions(this, arrayOf(MapConstants.LOCATION_PERMISSION), 1)
        }
    }

    /**
     * Heading updates are ignored until the camera has been placed once and while not in direction
     * mode; the camera keeps its target unless a user location is known.
     */
    override fun onDirectionChanged(direction: Float) {
        if (!isLocationSet) return
        if (viewModel.followUserMode.value != FollowWithDirection) return
        val map = this.map ?: return
        val position = CameraPosition.Builder(map.cameraPosition)
            .bearing(direction)
            .zoom(MapConstants.USER_ZOOM)

        val target = LocationHelper.getLatLngMaybe(selectedPlaygroundViewModel.location.value)
        if (target != null) {
            position.target(target)
        }
        val update = CameraUpdateFactory.newCameraPosition(position.build())
        // A short 250 ms animation lets frequent compass updates turn the map smoothly.
        map.animateCamera(update, 250, null)
    }
}
