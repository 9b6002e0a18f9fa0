/*
 * Shows the favorites screen. It seeds the view model with the current favorites, picks a user
 * location once, and sets up a toolbar with an up button that respects edge-to-edge insets.
 */
package app.galrinia.app.favorites

import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider

import app.galrinia.app.R
import app.galrinia.app.common.UiHelper
import app.galrinia.app.location.LocationHelper
import app.galrinia.app.view.applyNavigationBarPadding

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.MaterialToolbar

class FavoritesActivity: AppCompatActivity() {

    private val tag = "FavoritesActivity"
    private lateinit var viewModel: FavoritesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before the layout is set so content draws behind the system bars; the padding code
        // below then offsets that.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_favorites)

        findViewById<View>(R.id.nav_host).applyNavigationBarPadding()

        viewModel = ViewModelProvider(this).get(FavoritesViewModel::class.java)
        // Refreshed from the provider on every creation, so a recreated activity shows the latest
        // favorites.
        viewModel.favorites.value = FavoriteDataProvider.getArray()

        // The view model outlives recreation, so the location from the launching intent is only
        // read the first time.
        if (viewModel.userLocation == null)
        {
            val location = intent?.getParcelableExtra<LatLng?>("app.galrinia.app.EXTRA_LOCATION")
            viewModel.userLocation = LocationHelper.getLocation(location)
        }

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        // Handle top insets (status bar)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Pads the toolbar by the status bar height so its content sits below the status bar.
            v.updatePadding(top = systemBars.top)
            insets
        }

        UiHelper.showDestinationLabels(this)
    }

    // Handle up button presses
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
