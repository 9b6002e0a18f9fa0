/*
 * Lets the user edit the shared filter held by PlaygroundDataProvider in place. Each rating bar
 * and switch listener writes its value straight into that filter and sets the view model's
 * isFilterUpdated flag. Feature switches live in a FeatureSwitchesFragment, which reports back
 * through the FeatureSwitchListener callbacks. On creation the form is filled from the filter and
 * the flag is then reset, because filling fires the same listeners. In onDestroy, filterUpdated is
 * called only if the flag is still set, so consumers are notified once for a batch of edits
 * instead of once per toggle.
 */
package app.galrinia.app.data.filter

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.RatingBar
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.galrinia.app.Galrinia
import app.galrinia.app.R
import app.galrinia.app.playground.PlaygroundDataProvider
import app.galrinia.app.playground.edit.FeatureSwitchListener
import app.galrinia.app.playground.edit.FeatureSwitchesFragment
import app.galrinia.app.view.applyNavigationBarPadding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import org.matomo.sdk.extra.TrackHelper

class FilterActivity : AppCompatActivity(),
  FeatureSwitchListener {
  private val tag = FilterActivity::class.simpleName

  private lateinit var viewModel: FilterViewModel

  private lateinit var ratingBar: RatingBar
  private lateinit var myRatedSwitch: SwitchMaterial
  private lateinit var myUnratedSwitch: SwitchMaterial
  private lateinit var myFavoritesSwitch: SwitchMaterial
  private lateinit var recommendedSwitch: SwitchMaterial
  private lateinit var descriptionSwitch: SwitchMaterial
  private lateinit var photosSwitch: SwitchMaterial

  private lateinit var toiletSwitch: SwitchMaterial

  private lateinit var featureSwitches: FeatureSwitchesFragment

  // -------------------------------------------------------------------------------------------------------------------
  // Lifecycle
  // -------------------------------------------------------------------------------------------------------------------
  override fun onCreate(savedInstanceState: Bundle?) {
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_filter)

    // Enable padding for views that only contain scrollable content and need additional bottom padding for the
    // navigation view
    findViewById<View>(R.id.scrollView).applyNavigationBarPadding()

    // View Model
    viewModel = ViewModelProvider(this)[FilterViewModel::class.java]

    // Toolbar
    val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
    setSupportActionBar(toolbar)
    // Under edge-to-edge the toolbar would sit beneath the status bar, so its top inset becomes
    // top padding. The insets are returned unconsumed so other views still receive them.
    ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, insets ->
      val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
      v.updatePadding(top = bars.top)
      insets
    }

    // Tied to the RESUMED state, so the apply and clear items are only present while the activity
    // is resumed.
    addMenuProvider(menuProvider, this, Lifecycle.State.RESUMED)

    // Must run before updateForm, which reads the lateinit views that this call assigns.
    connectComponents()
    updateForm()
    // Cleared after the form is filled, whose switches' listeners mark the filter as changed.
    viewModel.isFilterUpdated = false
  }

  private fun connectComponents() {
    // Minimum rating
    ratingBar = findViewById(R.id.ratingBar)
    // The fromUser check keeps the programmatic rating set in updateForm from writing back or
    // marking a change. The switches have no such check, which is why the flag is reset after
    // filling the form.
    ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
      if (fromUser) {
        PlaygroundDataProvider.filter.minRating = rating
        viewModel.isFilterUpdated = true
      }
    }

    // My rated
    myRatedSwitch = findViewById(R.id.myRatedSwitch)
    myRatedSwitch.setOnCheckedChangeListener { _, isChecked ->
      PlaygroundDataProvider.filter.myRated = isChecked
      // Rated and unrated exclude each other. Checking rated unchecks the unrated switch, whose
      // listener then stores myUnrated = false and sets the flag again.
      if (PlaygroundDataProvider.filter.myRated)
        myUnratedSwitch.isChecked = false

      viewModel.isFilterUpdated = true
    }

    // My unrated
    myUnratedSwitch = findViewById(R.id.myUnratedSwitch)
    myUnratedSwitch.setOnCheckedChangeListener { _, isChecked ->
      PlaygroundDataProvider.filter.myUnrated = isChecked
      if (PlaygroundDataProvider.filter.myUnrated)
        myRatedSwitch.isChecked = false

      viewModel.isFilterUpdated = true
    }

    // My favorites
    myFavoritesSwitch = findViewById(R.id.myFavoritesSwitch)
    myFavoritesSwitch.setOnCheckedChangeListener { _, isChecked ->
      PlaygroundDataProvider.filter.myFavorites = isChecked
      viewModel.isFilterUpdated = true
    }

    // Recommended
    recommendedSwitch = findViewById(R.id.recommendedSwitch)
    recommendedSwitch.setOnCheckedChangeListener { _, isChecked ->
      PlaygroundDataProvider.filter.recommended = isChecked
      viewModel.isFilterUpdated = true
    }

    // Descriptions
    descriptionSwitch = findViewById(R.id.descriptionSwitch)
    descriptionSwitch.setOnCheckedChangeListener { _, isChecked ->
      PlaygroundDataProvider.filter.requireDescription = isChecked
      viewModel.isFilterUpdated = true
    }

    // Photos
    photosSwitch = findViewById(R.id.photosSwitch)
    photosSwitch.setOnCheckedChangeListener { _, isChecked ->
      PlaygroundDataProvider.filter.requirePhotos = isChecked
      viewModel.isFilterUpdated = true
    }

    // Toilet
    toiletSwitch = findViewById(R.id.toiletSwitch)
    toiletSwitch.setOnCheckedChangeListener { _, isChecked ->
      PlaygroundDataProvider.filter.requireToiletInfo = isChecked
      viewModel.isFilterUpdated = true
    }

    // Features Fragment
    featureSwitches = supportFragmentManager.findFragmentById(R.id.featureSwitches) as FeatureSwitchesFragment
    // Routes onViewReady and onSwitchToggled from the fragment to this activity.
    featureSwitches.listener = this
    featureSwitches.useLargeHeadlines = true
  }

  // -------------------------------------------------------------------------------------------------------------------
  // Lifecycle
  // -------------------------------------------------------------------------------------------------------------------
  override fun onResume() {
    super.onResume()
    // Reports a screen view to the Matomo tracker on every resume, not only on first creation.
    TrackHelper.track().screen("map/filter").title("Filter").with(Galrinia.tracker)
  }

  override fun onDestroy() {
    super.onDestroy()

    // Applying the filter means leaving the screen. Notification is deferred until here, so any
    // number of edits produce one filterUpdated call.
    if (viewModel.isFilterUpdated)
      PlaygroundDataProvider.filterUpdated()
  }

  // -------------------------------------------------------------------------------------------------------------------
  // Form
  // -------------------------------------------------------------------------------------------------------------------
  private fun updateForm() {
    val filter = PlaygroundDataProvider.filter

    ratingBar.rating = filter.minRating
    // Example: minRating 3.5 with 5 stars gives "3.5/5". A rating of 0 falls back to the not_set
    // string.
    ratingBar.contentDescription =
      if (filter.minRating > 0)
        "${filter.minRating}/${ratingBar.numStars}"
      else getString(R.string.not_set)
    myRatedSwitch.isChecked = filter.myRated
    myUnratedSwitch.isChecked = filter.myUnrated
    myFavoritesSwitch.isChecked = filter.myFavorites
    recommendedSwitch.isChecked = filter.recommended
    descriptionSwitch.isChecked = filter.requireDescription
    photosSwitch.isChecked = filter.requirePhotos
    toiletSwitch.isChecked = filter.requireToiletInfo
    // This is repeated in onViewReady while the flag is preserved.
    featureSwitches.setFeatures(filter.requiredFeatures)
  }

  private val menuProvider: MenuProvider = object : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
      menuInflater.inflate(R.menu.filter, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem) =
      when (menuItem.itemId) {
        R.id.action_apply -> {
          // Edits are already stored in the filter, so finishing is enough. onDestroy then sends
          // the notification.
          finish()
          true
        }

        R.id.action_clear -> {
          clear()
          true
        }

        else -> false
      }
  }

  /**
   * Marks the filter changed even if it was already clear. updateForm then refills every view from
   * the cleared values.
   */
  private fun clear() {
    PlaygroundDataProvider.filter.clear()
    viewModel.isFilterUpdated = true

    updateForm()
  }

  // -------------------------------------------------------------------------------------------------------------------
  // FeatureSwitchListener
  // -------------------------------------------------------------------------------------------------------------------
  override fun onViewReady() {
    // Filling the switches reports toggles, which leave the filter as it was.
    val isFilterUpdated = viewModel.isFilterUpdated
    // Saved and restored around this call because setFeatures triggers onSwitchToggled, which
    // would otherwise set the flag.
    featureSwitches.setFeatures(PlaygroundDataProvider.filter.requiredFeatures)
    viewModel.isFilterUpdated = isFilterUpdated
  }

  override fun onSwitchToggled() {
    viewModel.isFilterUpdated = true
    // Replaces the whole required set with the fragment's current selection on every toggle.
    PlaygroundDataProvider.filter.requiredFeatures = featureSwitches.getFeatures()
  }
}
